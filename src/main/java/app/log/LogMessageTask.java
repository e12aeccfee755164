/*
 * Runnable that, when run, passes its stored message to CrashReporter.logInfo with the application
 * context from R3Application.
 */
package app.log;

import app.crash.CrashReporter;

import pdfreader.pdfviewer.free.officetool.R3Application;

public final class LogMessageTask implements Runnable {
    public final String message;

    public LogMessageTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        CrashReporter.logInfo(R3Application.getAppContext(), message);
    }
}
