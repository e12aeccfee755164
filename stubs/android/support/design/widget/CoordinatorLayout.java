/* Stand-in: the served SmartRefreshLayout kernel (io.github.scwang90:refresh-layout-kernel 2.1.0) is built against the
 * old support library, which no registry here serves. The kernel only tests views against this type; no view here is one. */
package android.support.design.widget;

public class CoordinatorLayout extends android.widget.FrameLayout {
    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
