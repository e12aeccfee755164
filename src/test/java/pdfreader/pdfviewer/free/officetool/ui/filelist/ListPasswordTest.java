/*
 * Covers two routes to EnterPasswordDialog for a password-protected PDF in the home list: tapping
 * its row and the more sheet's print action. Each route enters "wrong", expects the error tip,
 * then enters "secret". For the tap route, the correct password starts PDFBrowserActivity, which
 * builds its page adapter without a password dialog of its own. For print, it clears the list's
 * passwordDialog field. The waits poll the main looper with 10 ms sleeps, because the password
 * work finishes off the main thread.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.pdfeditor.TestPdfs;
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfreader.pdfviewer.free.officetool.HomeScreenTest;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;

/** A PDF with a password tapped in the home list asks for it: a wrong one is refused, the right one opens it, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPasswordTest {
    @Test
    public void anEncryptedPdfFromTheListAsksForItsPassword() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        TestPdfs.make(docs, "locked.pdf", 2, "secret");
        Application app = RuntimeEnvironment.getApplication();
        pdfreader.pdfviewer.free.officetool.R3Application.appContext = app;

        R3MainActivity home = HomeScreenTest.start(true);
        PRTFileListFragment list = home.getListFragment();
        List<String> names = new ArrayList<>();
        // Names are collected in adapter order, so indexOf gives the row's adapter position for
        // the click.
        for (R3DocxFileInfo f : list.getAdapter().files) names.add(f.getFileName());
        RecyclerView rv = list.recyclerView;
        // Raw ints carry no mode bits, so they are UNSPECIFIED MeasureSpecs. The layout pass is
        // what creates the row holders.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // a fresh tap, not a repeat
        rv.findViewHolderForAdapterPosition(names.indexOf("locked.pdf")).itemView.performClick();
        // Waits until the dialog exists and its view has been created, up to 300 passes of 10 ms.
        for (int i = 0; i < 300 && (list.passwordDialog == null || list.passwordDialog.getView() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EnterPasswordDialog dialog = list.passwordDialog;
        assertNotNull(dialog);
        // Nothing opens until a password has been accepted.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0xFFC4CEE4, dialog.passwordInput.getCurrentHintTextColor()); // f_2 kind 2

        dialog.passwordInput.setText("wrong");
        dialog.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong password shows the error tip and still starts nothing.
        assertEquals(View.VISIBLE, dialog.getErrorTipLayout().getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());

        dialog.passwordInput.setText("secret");
        dialog.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the correct password starts the viewer, and it carries the file to open.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFBrowserActivity.class.getName(), started.getComponent().getClassName());
        // the viewer opens with the password the list checked and does not ask again
        PDFBrowserActivity viewer = org.robolectric.Robolectric.buildActivity(PDFBrowserActivity.class, started).setup().get();
        // pageAdapter stays null until the viewer has loaded the document.
        for (int i = 0; i < 300 && viewer.pageAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(viewer.pageAdapter);
        assertNull(viewer.passwordDialog);
    }

    /** The more sheet's print of a locked PDF asks for its password (PdfPasswordCheckTask): a wrong one is refused, the right one closes the dialog. */
    @Test
    public void printingALockedPdfAsksForItsPassword() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        TestPdfs.make(docs, "locked.pdf", 1, "secret");
        pdfreader.pdfviewer.free.officetool.R3Application.appContext = RuntimeEnvironment.getApplication();
        R3MainActivity home = HomeScreenTest.start(true);
        PRTFileListFragment list = home.getListFragment();
        R3DocxFileInfo locked = null;
        for (R3DocxFileInfo f : list.getAdapter().files) {
            if (f.getFileName().equals("locked.pdf")) locked = f;
        }
        // Marked encrypted directly, so the print action treats the file as protected without
        // waiting for a load check.
        locked.setEncrypted(true);
        // Calls the sheet's print callback directly instead of tapping its row.
        list.showMoreSheet(locked).listener.onPrint(locked);
        shadowOf(Looper.getMainLooper()).idle();
        EnterPasswordDialog dialog = list.passwordDialog;
        // The dialog and its view are already there after a single idle.
        assertNotNull(dialog.getView());

        dialog.passwordInput.setText("wrong");
        dialog.getPositiveButton().performClick();
        // Polls up to 300 passes until the wrong password's error tip becomes visible.
        for (int i = 0; i < 300 && dialog.getErrorTipLayout().getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dialog.getErrorTipLayout().getVisibility());

        dialog.passwordInput.setText("secret");
        dialog.getPositiveButton().performClick();
        // The correct password leads the list to null its passwordDialog field, which this loop
        // waits for.
        for (int i = 0; i < 300 && list.passwordDialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(list.passwordDialog);
    }
}
