package androidx.appcompat.widget;

import android.view.View;

/**
 * The app's own lambda runnable merged into this library package (not an appcompat class): new f1(target, kind).
 * Kind 18 (guide layout animation start): redraws the target view.
 */
public final class f1 implements Runnable {
    private final Object target;
    private final int kind;

    public f1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18 && target instanceof View) {
            ((View) target).postInvalidate();
        }
    }
}
