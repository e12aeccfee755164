// Stand-in for Firebase datatransport's SynchronizationException (not served by Maven Central): the type
// ads.nativead.PangleTask catches.
package com.google.android.datatransport.runtime.synchronization;

public final class SynchronizationException extends RuntimeException {
}
