// Stand-in for the Flutter path_provider plugin's API implementation (shrunk name): its context and the external-storage paths
// com.zaldadex.upgradelib.ResultHandler answers with.
package io.flutter.plugins.pathprovider;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 implements Messages.a_2 {
    public Context a_5;

    /** The app's external files folders of the given kind (ROOT or none: the folders themselves). */
    public List<String> getExternalStoragePaths(Messages.StorageDirectory directory) {
        List<String> paths = new ArrayList<>();
        for (File dir : a_5.getExternalFilesDirs(typeOf(directory))) {
            if (dir != null) {
                paths.add(dir.getAbsolutePath());
            }
        }
        return paths;
    }

    private static String typeOf(Messages.StorageDirectory directory) {
        if (directory == null) {
            return null;
        }
        switch (directory) {
            case MUSIC: return Environment.DIRECTORY_MUSIC;
            case PODCASTS: return Environment.DIRECTORY_PODCASTS;
            case RINGTONES: return Environment.DIRECTORY_RINGTONES;
            case ALARMS: return Environment.DIRECTORY_ALARMS;
            case NOTIFICATIONS: return Environment.DIRECTORY_NOTIFICATIONS;
            case PICTURES: return Environment.DIRECTORY_PICTURES;
            case MOVIES: return Environment.DIRECTORY_MOVIES;
            case DOWNLOADS: return Environment.DIRECTORY_DOWNLOADS;
            case DCIM: return Environment.DIRECTORY_DCIM;
            case DOCUMENTS: return Environment.DIRECTORY_DOCUMENTS;
            default: return null;
        }
    }
}
