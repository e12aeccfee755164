package formatter;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class ModeFormatter {
    public final int mode;

    public ModeFormatter(int mode) {
        this.mode = mode;
    }
}
