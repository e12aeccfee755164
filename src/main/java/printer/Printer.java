package printer;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public interface Printer {
    void println(String level, String tag, String message);
}
