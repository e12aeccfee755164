/*
 * Debounces clicks: a click is passed to onDebouncedClick only when more than one second has
 * passed since the last accepted click.
 */
package app.pdfreader.util;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0L;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
