package com.lorretec.base.utils;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

/** Click listener that drops repeated clicks (minimal; owner: found-b). */
public abstract class ActionTracker implements View.OnClickListener {
    private static final SparseArray<Long> lastActionTime = new SparseArray<>();
    private final int actionId;

    public ActionTracker() {
        this(-1);
    }

    public ActionTracker(int actionId) {
        this.actionId = actionId;
    }

    public static boolean isRepeatedClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastActionTime.get(id);
        lastActionTime.put(id, now);
        return last != null && now - last < interval;
    }

    public abstract void onAction();

    @Override
    public void onClick(View v) {
        if (actionId >= 0 && isRepeatedClick(actionId, 500L)) return;
        onAction();
    }
}
