package naming;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public interface FileNameGenerator {
    String getFileName();

    void onClose();
}
