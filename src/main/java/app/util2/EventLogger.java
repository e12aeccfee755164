package app.util2;

/** Event helper under another name: logged locally through analytics.Analytics. */
public final class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        analytics.Analytics.getInstance().logEvent(message);
    }
}
