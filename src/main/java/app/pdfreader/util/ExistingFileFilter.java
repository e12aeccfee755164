/*
 * Accepts a File only if it exists on disk when checked.
 */
package app.pdfreader.util;

import java.io.File;
import java.io.FileFilter;

public final class ExistingFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.exists();
    }
}
