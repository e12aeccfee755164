package printer;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class PrinterSet implements Printer {
    private final Printer[] printers;

    public PrinterSet(Printer[] printers) {
        this.printers = printers;
    }

    @Override
    public void println(String level, String tag, String message) {
        for (Printer printer : printers) {
            printer.println(level, tag, message);
        }
    }
}
