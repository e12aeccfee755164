package flattener;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class DefaultFlattener {
    public String flatten(long timeMillis, String level, String tag, String message) {
        return timeMillis + "|" + level + "|" + tag + "|" + message;
    }
}
