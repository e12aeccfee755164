package log;

import android.util.Log;

import printer.Printer;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class Logger {
    private final LogConfiguration config;
    private final Printer printer;

    public Logger(LogConfiguration config, Printer printer) {
        this.config = config;
        this.printer = printer;
    }

    public void info(String message) {
        printer.println("I", config.tag, message);
    }

    public void error(String message, Throwable throwable) {
        printer.println("E", config.tag, message + "\n" + Log.getStackTraceString(throwable));
    }
}
