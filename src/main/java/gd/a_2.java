package gd;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import jd.f_2;

public interface a_2 extends f_2 {

    View getView();

    hd.b_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void i(SmartRefreshLayout.h_2 refreshLayout, int from, int to);

    void b(float y, int current, int peak, int range, boolean dragging);

    void c(d_2 kernel, int refreshHeight, int maxDragHeight);

    void e(d_2 kernel, int headerHeight, int maxDragHeight);

    void g(int y, float offset, int height);

    boolean d();

    int h(d_2 kernel, boolean success);
}
