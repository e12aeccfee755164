package app.analytics;

/** The event log under another of its names (see analytics.Analytics): events are logged locally. */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        analytics.Analytics.getInstance().logEvent(name);
    }

    public void trackEvent(String name) {
        analytics.Analytics.getInstance().logEvent(name);
    }
}
