/*
 * Checks ShareIntents.shareFile from a plain activity. For an existing file it returns true and
 * starts a chooser wrapping a send intent that grants read access to the file's uri. For a missing
 * file or a null info it returns false and starts nothing.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentsTest {

    /**
     * Wraps a file in the info object shareFile takes; only the path is set.
     */
    private static R3DocxFileInfo info(File file) {
        R3DocxFileInfo info = new R3DocxFileInfo();
        info.setFilePath(file.getPath());
        return info;
    }

    @Test
    public void shareFileStartsAChooserCarryingTheFileUri() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(app.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes of a PDF header, enough for the file to exist and be non-empty.
            out.write(new byte[]{'%', 'P', 'D', 'F'});
        }

        assertTrue(ShareIntents.shareFile(app, info(file)));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The read grant lets whichever app receives the share open the uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // extra keys are hidden strings (blank): the file's uri is the last value put under the blank key
        assertEquals(FileUtils.getFileUri(app, file), send.getParcelableExtra(""));
        // Comparing the uri's path as well ties the shared uri to this exact file.
        assertEquals(file.getPath(), ((Uri) send.getParcelableExtra("")).getPath());
    }

    @Test
    public void shareOfAMissingFileStartsNothing() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(ShareIntents.shareFile(app, info(new File(app.getCacheDir(), "gone.pdf"))));
        assertFalse(ShareIntents.shareFile(app, null));
        // Neither failing call left a started activity behind.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
