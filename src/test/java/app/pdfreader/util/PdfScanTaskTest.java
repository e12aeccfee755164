/*
 * Writes five files under the emulated external storage, then runs FasterFileUtil.collectFilePaths
 * once. Only the non-empty upper-case PDF in an ordinary subfolder may come back; the zero-byte
 * PDF, the text file, the file in a dot-folder and the file under the package-named folder are all
 * dropped. The shared counter must also read zero when the call returns.
 */
package app.pdfreader.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.lorretec.pdfeditor.viewer.utils.FasterFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The disk pass walks storage one folder at a time through PdfScanTask: non-empty PDFs, any case, outside hidden folders and the app's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfScanTaskTest {
    /**
     * Creates any missing parent folders and writes size zero bytes, so a size of 0 leaves an
     * empty file.
     */
    private static void put(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[size]);
        }
    }

    @Test
    public void theDiskPassKeepsNonEmptyPdfsOutsideSkippedFolders() throws Exception {
        put("Documents/a/REPORT.PDF", 10);
        put("Documents/empty.pdf", 0);
        put("Documents/notes.txt", 10);
        put(".hidden/b.pdf", 10);
        put("pdf.reader.pdfviewer.pdfeditor/c.pdf", 10);
        // A singleton list pins the count as well: exactly one path, compared as the full absolute
        // path string.
        assertEquals(Collections.singletonList(new File(Environment.getExternalStorageDirectory(), "Documents/a/REPORT.PDF").getPath()),
                FasterFileUtil.INSTANCE.collectFilePaths(RuntimeEnvironment.getApplication()));
        assertEquals(0, FasterFileUtil.INSTANCE.getCounter().get());
    }
}
