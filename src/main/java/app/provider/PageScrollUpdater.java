package app.provider;

import android.view.View;

/** Runs the reader's next scroll step on the next frame. */
public final class PageScrollUpdater {
    public final View view;
    public final Runnable step;

    public PageScrollUpdater(View view, Runnable step) {
        this.view = view;
        this.step = step;
    }

    public void onScrollChanged() {
        view.postOnAnimation(step);
    }
}
