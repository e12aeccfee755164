package app.log;

/** The error log's handle; the errors themselves go to the crash log (LogErrorTask, app.crash.CrashReporter). */
public final class ErrorLogger {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }
}
