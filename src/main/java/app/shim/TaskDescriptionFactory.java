package app.shim;

import android.app.ActivityManager;

// Builds a TaskDescription with a color only (no icon)
public final class TaskDescriptionFactory {

    public static ActivityManager.TaskDescription newTaskDescription(String label, int color) {
        return new ActivityManager.TaskDescription(label, 0, color);
    }

}
