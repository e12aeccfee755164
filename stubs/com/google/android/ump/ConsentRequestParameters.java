package com.google.android.ump;

/** Stand-in for UMP's ConsentRequestParameters (not served by any registry): no settings are kept. */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
