package internal;

import android.util.Log;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class Platform {
    public static final Platform current = new Platform();

    public void warnAlreadyInitialized() {
        Log.w("Logs", "Logs is already initialized");
    }
}
