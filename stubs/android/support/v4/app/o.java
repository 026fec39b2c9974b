// Stand-in for the support library's fragment transaction under its compiled short name: hands on
// to the framework's FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class o {

    private final FragmentTransaction transaction;

    o(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public o a(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public o a(int containerViewId, e fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public o a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
