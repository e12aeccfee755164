package filename;

import naming.FileNameGenerator;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class NamedFileGenerator implements FileNameGenerator {
    private final String name;

    public NamedFileGenerator(String name, int mode) {
        this.name = name;
    }

    @Override
    public String getFileName() {
        return name;
    }

    @Override
    public void onClose() {
    }
}
