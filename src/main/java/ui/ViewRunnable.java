package ui;

import android.view.View;

/** Work posted to a view, chosen by kind (1: draw the page again at its present size). */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            view.invalidate();
        }
    }
}
