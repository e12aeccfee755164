/* Stand-in: the served SmartRefreshLayout kernel (io.github.scwang90:refresh-layout-kernel 2.1.0) is built against the
 * old support library, which no registry here serves. The kernel only tests views against this type; no view here is one. */
package android.support.design.widget;

public class AppBarLayout extends android.widget.LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(android.content.Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
