package com.lorretec.base.utils;

import android.os.SystemClock;
import android.view.View;

/** Click listener that drops a repeated click (same action within a short time) and runs onAction otherwise. */
public abstract class ActionTracker implements View.OnClickListener {
    /** Id of the last action and when it was taken (elapsedRealtime ms). */
    public static int actionCount = 0;
    public static long lastActionTime = 0L;
    private final int actionId;

    public ActionTracker() {
        this(0);
    }

    public ActionTracker(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        if (isRepeatedClick(actionId, 500L)) {
            return;
        }
        onAction();
    }

    public abstract void onAction();

    /** True when action id was already taken less than interval ms ago; else records it and answers false. */
    public static boolean isRepeatedClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        if (id == actionCount && lastActionTime != 0L && now - lastActionTime < interval) {
            return true;
        }
        track(id, now);
        return false;
    }

    /** Records action id at time. */
    public static void track(int id, long time) {
        actionCount = id;
        lastActionTime = time;
    }
}
