/*
 * Keeps a dropped count and reason but, unlike the library class, has no getters.
 */
package com.google.android.datatransport.runtime.firebase.transport;

/** Stand-in for Firebase datatransport's LogEventDropped (not served here): only the members the app calls. */
public final class LogEventDropped {
    public enum Reason {
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3), MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5), SERVER_ERROR(6);

        private final int number;

        Reason(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    private final long eventsDroppedCount;
    private final Reason reason;

    public LogEventDropped(long eventsDroppedCount, Reason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
