// Stand-in for the support library's RecyclerView: a scrolling list handed on to the framework's
// ListView; its adapter's c() refreshes the rows.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A ListView lays its rows out in one column already. */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setItemAnimator(ai itemAnimator) {
    }

    public abstract static class a extends BaseAdapter {

        public final void c() {
            notifyDataSetChanged();
        }
    }
}
