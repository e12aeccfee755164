package fileprinter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import flattener.DefaultFlattener;
import naming.FileNameGenerator;
import printer.Printer;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class FilePrinter implements Printer {
    private final Builder builder;

    public FilePrinter(Builder builder) {
        this.builder = builder;
    }

    /** Appends one flattened line to the file the name generator names, in the builder's folder. */
    @Override
    public synchronized void println(String level, String tag, String message) {
        File dir = new File(builder.folderPath);
        dir.mkdirs();
        try (Writer writer = new FileWriter(new File(dir, builder.fileNameGenerator.getFileName()), true)) {
            writer.write(builder.flattener.flatten(System.currentTimeMillis(), level, tag, message));
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        public final String folderPath;
        public FileNameGenerator fileNameGenerator;
        public Object backupStrategy;
        public Object cleanStrategy;
        public DefaultFlattener flattener;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }
    }
}
