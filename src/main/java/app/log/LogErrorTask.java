/*
 * Runnable that, when run, reports its stored message and throwable through
 * CrashReporter.logException using the application context from R3Application.
 */
package app.log;

import app.crash.CrashReporter;

import pdfreader.pdfviewer.free.officetool.R3Application;

public final class LogErrorTask implements Runnable {
    public final String message;
    public final Throwable error;

    public LogErrorTask(String message, Throwable error) {
        this.message = message;
        this.error = error;
    }

    @Override
    public final void run() {
        CrashReporter.logException(R3Application.getAppContext(), message, error);
    }
}
