// Stand-in for the support library's LinearLayoutManager: the ListView that stands in for
// RecyclerView lays its rows out in one column by itself.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
