/*
 * Contract for a view plugged into SmartRefreshLayout. It inherits state-change notifications from
 * OnStateChangedListener and exposes its View, its SpinnerStyle and a way to set primary colors.
 */
package gd;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

public interface a_2 extends OnStateChangedListener {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * Declared as varargs, so callers may pass any number of colors, including none.
     */
    void setPrimaryColors(int... colors);

    void i(SmartRefreshLayout.RefreshKernelImpl refreshLayout, int from, int to);

    void b(float y, int current, int peak, int range, boolean dragging);

    void c(d_2 kernel, int refreshHeight, int maxDragHeight);

    void e(d_2 kernel, int headerHeight, int maxDragHeight);

    void g(int y, float offset, int height);

    boolean d();

    int h(d_2 kernel, boolean success);
}
