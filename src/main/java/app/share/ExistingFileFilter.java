/*
 * File filter that keeps only the entries that exist on disk when checked.
 */
package app.share;

import java.io.File;
import java.io.FileFilter;

public final class ExistingFileFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return file.exists();
	}
}
