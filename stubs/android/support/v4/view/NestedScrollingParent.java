/* Stand-in: the served SmartRefreshLayout kernel (io.github.scwang90:refresh-layout-kernel 2.1.0) is built against the
 * old support library, which no registry here serves; this forwards to the AndroidX class of the same role. */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
