package app.crypto;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/** Posted when home shows its empty tips: the type pages stop swiping while the tips are up. */
public final class MainActivityDelayedTask implements Runnable {
    public final R3MainActivity activity;

    public MainActivityDelayedTask(R3MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setEnableScroll(false);
    }
}
