// Stand-in for Firebase datatransport's EventInternal (not served by Maven Central): called members only; an event
// is its metadata map.
package com.google.android.datatransport.runtime;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final Map<String, String> metadata = new HashMap<>();

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static final class Builder {
        final Map<String, String> metadata = new HashMap<>();

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventInternal build() {
            EventInternal event = new EventInternal();
            event.metadata.putAll(metadata);
            return event;
        }
    }
}
