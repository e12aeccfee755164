/*
 * Drives the crash-handling entrance activity under Robolectric. Setting the activity up shows a
 * dialog that asks the user to reinstall. Each of the dialog's two buttons starts an outside
 * activity and then finishes the screen. The helper checks the dialog's message, which depends on
 * the English locale set before each test.
 */
package pdfreader.pdfviewer.free.officetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.locale.LocaleHelper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class R3EntranceCrashHandleActivityTest {

    @Before
    public void english() {
        // The expected dialog message is English text, so the locale is pinned before each
        // activity is built; without it, another language's resources would make the string
        // comparison fail.
        LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), "en");
    }

    /**
     * Takes the most recent dialog that Robolectric recorded, which is the one the activity showed
     * during setup; the activity argument is not read.
     */
    private AlertDialog showDialog(R3EntranceCrashHandleActivity activity) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Program corrupted, please reinstall the app from Google Play.",
                shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void installOpensTheStoreListing() {
        R3EntranceCrashHandleActivity activity =
                Robolectric.buildActivity(R3EntranceCrashHandleActivity.class).setup().get();
        AlertDialog dialog = showDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler may post its work to the main looper, so the looper is drained
        // before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The intent names the store app's package, so the listing opens in that app and not in
        // whichever browser would otherwise take a VIEW intent.
        assertEquals("com.android.vending", sent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                sent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackSendsAnEmailWithDeviceInfo() {
        R3EntranceCrashHandleActivity activity =
                Robolectric.buildActivity(R3EntranceCrashHandleActivity.class).setup().get();
        AlertDialog dialog = showDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("PDF Reader feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the body is checked, because the system details that follow it differ
        // from one host to another.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("System info( App "));
        assertTrue(activity.isFinishing());
    }
}
