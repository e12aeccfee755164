package m3;

/** The event log under another of its names (see analytics.Analytics): events are logged locally. */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String name) {
        analytics.Analytics.getInstance().logEvent(name);
    }

    public void sendEvent(String name, String value) {
        analytics.Analytics.getInstance().logEvent(name, value);
    }
}
