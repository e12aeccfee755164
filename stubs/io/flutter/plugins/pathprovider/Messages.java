// Stand-in for the Flutter path_provider plugin's generated messages (shrunk names): called members only.
package io.flutter.plugins.pathprovider;

import java.util.ArrayList;

public final class Messages {
    public interface a_2 {
    }

    /** The shared-storage folders getExternalStoragePaths is asked for, in the plugin's order. */
    public enum StorageDirectory {
        ROOT, MUSIC, PODCASTS, RINGTONES, ALARMS, NOTIFICATIONS, PICTURES, MOVIES, DOWNLOADS, DCIM, DOCUMENTS
    }

    public static ArrayList<Object> wrapError(Throwable error) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add(null);
        return list;
    }
}
