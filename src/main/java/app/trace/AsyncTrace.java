/*
 * Forwards async trace section markers to android.os.Trace with the cookie passed first.
 */
package app.trace;

import android.os.Trace;

public final class AsyncTrace {

    public static void beginAsyncSection(int cookie, String methodName) {
        Trace.beginAsyncSection(methodName, cookie);
    }

    /**
     * The name and cookie must match the ones given to beginAsyncSection.
     */
    public static void endAsyncSection(int cookie,
                                       String methodName) {
        Trace.endAsyncSection(methodName, cookie);
    }
}
