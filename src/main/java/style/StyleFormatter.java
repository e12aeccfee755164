package style;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class StyleFormatter {
    public final int mode;

    public StyleFormatter(int mode) {
        this.mode = mode;
    }
}
