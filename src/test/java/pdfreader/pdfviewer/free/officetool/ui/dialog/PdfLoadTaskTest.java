/*
 * Each test places a file in the external Documents folder and starts home through
 * HomeScreenTest.start. It finds the file's entry in the list adapter by name and opens its more
 * sheet. It then polls the main looper with short real sleeps until the sheet's background check
 * has changed the sheet. The first test uses a password-protected PDF from TestPdfs and clears the
 * encrypted flag beforehand, so only the check can set it again. The second writes plain text
 * under a .pdf name and expects one row fewer.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lorretec.pdfeditor.TestPdfs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import pdfreader.pdfviewer.free.officetool.HomeScreenTest;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** A PDF's more sheet checks the file: one with a password gets the lock mark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfLoadTaskTest {
    @Test
    public void theMoreSheetOfALockedPdfShowsTheLock() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        // Made with the password "secret", the same one ListPasswordTest enters to open such a
        // file.
        TestPdfs.make(docs, "locked.pdf", 1, "secret");
        // Set before home is built, since the application object here is a plain Application.
        pdfreader.pdfviewer.free.officetool.R3Application.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        R3MainActivity home = HomeScreenTest.start(true);
        R3DocxFileInfo locked = null;
        // If the file is not listed, locked stays null and the test fails on the next line.
        for (R3DocxFileInfo f : home.getListFragment().getAdapter().files) {
            if (f.getFileName().equals("locked.pdf")) locked = f;
        }
        // Cleared so a true value at the end can only come from the sheet's own check.
        locked.setEncrypted(false);
        MoreDialog sheet = home.getListFragment().showMoreSheet(locked);
        // At most 200 passes of 20 ms sleep each, about 4 s, for the lock icon to show.
        for (int i = 0; i < 200 && sheet.lockIcon.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, sheet.lockIcon.getVisibility());
        assertTrue(locked.isEncrypted());
    }

    /** A PDF that cannot be opened loses a row of the open sheet (UiTaskRunner kind 17). */
    @Test
    public void theMoreSheetOfAnUnreadablePdfDropsARow() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        // Text bytes that do not form a PDF, so opening the file fails.
        java.nio.file.Files.write(new File(docs, "broken.pdf").toPath(), "not a pdf".getBytes());
        pdfreader.pdfviewer.free.officetool.R3Application.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        R3MainActivity home = HomeScreenTest.start(true);
        R3DocxFileInfo broken = null;
        for (R3DocxFileInfo f : home.getListFragment().getAdapter().files) {
            if (f.getFileName().equals("broken.pdf")) broken = f;
        }
        MoreDialog sheet = home.getListFragment().showMoreSheet(broken);
        // Counted right after the sheet opens, before the check ends. The loop then waits for the
        // count to change.
        int rows = sheet.adapter.getItemCount();
        for (int i = 0; i < 200 && sheet.adapter.getItemCount() == rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows - 1, sheet.adapter.getItemCount());
    }
}
