package app.shim;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.gb_2$h;
import com.inmobi.media.t7_2;

// View.OnTouchListener that hands the event to one of two handlers, chosen by kind.
public final class KindTouchListener implements View.OnTouchListener {

    public final int kind;

    public KindTouchListener(int kind) { this.kind = kind; }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return gb_2$h.a(view, event);
            default:
                return t7_2.a(view, event);
        }
    }

}
