/* Stand-in: the served SmartRefreshLayout kernel (io.github.scwang90:refresh-layout-kernel 2.1.0) is built against the
 * old support library, which no registry here serves; this forwards to the AndroidX class of the same role. */
package android.support.v7.widget;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(android.content.Context context) {
        super(context);
    }
}
