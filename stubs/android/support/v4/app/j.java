// Stand-in for the support library's fragment manager under its compiled short name: hands on to
// the framework's FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

public class j {

    private final FragmentManager manager;

    public j(FragmentManager manager) {
        this.manager = manager;
    }

    public boolean a(String name, int flags) {
        return manager.popBackStackImmediate(name, flags);
    }

    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public o a() {
        return new o(manager.beginTransaction());
    }

    public void b() {
        manager.popBackStack();
    }
}
