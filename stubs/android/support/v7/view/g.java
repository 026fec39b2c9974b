// Stand-in for the support library's menu inflater under its compiled short name.
package android.support.v7.view;

import android.content.Context;
import android.view.MenuInflater;

public class g extends MenuInflater {

    public g(Context context) {
        super(context);
    }
}
