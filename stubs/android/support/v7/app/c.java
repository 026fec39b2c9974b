// Stand-in for the support library's activity base under its compiled short name: hands on to the
// framework's Activity and its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.j;

public class c extends Activity {

    public j f() {
        return new j(getFragmentManager());
    }
}
