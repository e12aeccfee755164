/*
 * Wraps an Activity so it can be handed out as an ActivityProvider.
 */
package app.prompt;

import android.app.Activity;

import app.rate.ActivityProvider;

public final class ActivityHolder implements ActivityProvider {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
