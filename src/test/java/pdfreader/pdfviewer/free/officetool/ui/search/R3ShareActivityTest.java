/*
 * Robolectric tests of the screen that receives opened and shared content. The first test resolves
 * a VIEW and a SEND intent through the app's own package manager and checks that both land on
 * R3ShareActivity. The other two build that activity around an intent and then read back what it
 * started. The file test writes a small file to the cache dir and checks ShadowProcess for a kill
 * of the current pid. The text test polls the main looper until a start appears, then inspects the
 * file whose URI was left with SharedUriHandler.
 */
package pdfreader.pdfviewer.free.officetool.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class R3ShareActivityTest {
    /**
     * Fetched once per test instance; Robolectric gives each test a fresh application, so nothing
     * set here carries over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void manifestRoutesViewAndSendToTheShareScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://x/doc.pdf"), "application/pdf");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (Intent intent : new Intent[] {view, send}) {
            // setPackage limits resolution to this app, so another installed handler can't be
            // chosen; a null result would fail on the next line as a NullPointerException rather
            // than an assertion.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
            assertEquals(R3ShareActivity.class.getName(), info.activityInfo.name);
        }
    }

    @Test
    public void openedFileEndsTheProcessAtTheIntegrityCheck() throws Exception {
        // Killed-process records stay in the shadow across calls, so they are cleared first;
        // otherwise the wasKilled check below could pass on an earlier kill.
        ShadowProcess.clearKilledProcesses();
        File pdf = new File(app.getCacheDir(), "doc.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a PDF header is written, so the file exists and is readable without being a
            // full document.
            out.write("%PDF-1.4".getBytes());
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        R3ShareActivity share = Robolectric.buildActivity(R3ShareActivity.class, view).setup().get();
        // Robolectric only records the kill, so the test can go on and inspect the activity
        // afterwards.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Robolectric goes on past the kill: the VIEW/SEND action names are hidden (blank) strings in the build,
        // so the intent is not recognised and the screen reports the failure and returns home
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(R3MainActivity.class.getName(), next.getComponent().getClassName());
        // Masks out the single flag, so any other flags on the intent don't affect the check.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void sharedTextIsWrittenToTheCacheThenOpenedThroughWelcome() {
        // the shared-text branch matches the hidden (blank) action and type as the build has them
        Intent text = new Intent("").setType("");
        R3ShareActivity share = Robolectric.buildActivity(R3ShareActivity.class, text).setup().get();
        // Polls at most 50 rounds of idling both looper views and sleeping 20 ms, about one second
        // in all; the sleep gives work on other threads time to post back. If nothing starts in
        // that time, getNextStartedActivity returns null and the next assertion fails.
        for (int i = 0; i < 50 && shadowOf(share).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(R3WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the share extras' names are hidden (blank) strings, so they share one key; the URI goes to the file list
        Uri uri = SharedUriHandler.INSTANCE.getPendingUri();
        assertEquals("file", uri.getScheme());
        File written = new File(uri.getPath());
        assertTrue(written.isFile());
        // The written file must sit directly in the cache dir, not in a sub-folder of it.
        assertEquals(app.getCacheDir().getAbsolutePath(), written.getParentFile().getAbsolutePath());
    }
}
