package log;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public final class Logs {
    public static boolean initialized;
    public static Logger logger;

    public static void info(String message) {
        logger.info(message);
    }

    public static void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }
}
