// Stand-in for the support library's default item animator under its compiled short name; the
// ListView that stands in for RecyclerView does not animate rows.
package android.support.v7.widget;

public class ai {
}
