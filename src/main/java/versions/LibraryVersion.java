package versions;

import android.content.Context;

/** A library's version as read from the app (app.util3.MiscHelpers reads the target SDK). */
public final class LibraryVersion {
    private LibraryVersion() {
    }

    public interface Extractor {
        String extract(Context context);
    }
}
