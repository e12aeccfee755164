// Stand-in for Firebase datatransport's Priority (not served by Maven Central).
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
