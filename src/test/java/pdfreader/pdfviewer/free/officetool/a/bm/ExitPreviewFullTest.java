/*
 * Tests the exit-preview full-screen ad slot. A home screen on a network loads the ad. Opening a
 * PDF through the file opener then starts the viewer, shows and dismisses the ad and stores its
 * show time. A second case shows an ad whose load time is set far in the past, and it reports that
 * it was not shown. The AppConfig and AdConfig2 singletons are reset before and after each test,
 * so debug settings made in one test do not reach another.
 */
package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.adconfig.AdConfig2;
import app.recentfiles.AppConfig;
import app.share.FileOpener;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitPreviewFullTest {

    @After
    public void tearDown() {
        AppConfig.instance = null;
        AdConfig2.instance = null;
    }

    /** Home on a network, with the exit-preview ad loaded (debug settings, so its expiry is the debug one). */
    private static R3MainActivity homeWithTheAdLoaded() {
        BackOpenAdLifeCycleTest.online();
        R3MainActivity home = Robolectric.buildActivity(R3MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Debug mode is switched on after home's setup and before the load, so the load below is
        // the step that runs with debug settings.
        AppConfig.getInstance(home).openDebug = true;
        ExitPreviewFull.Companion.getInstance().loadFullAd(home);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** A PDF opened from a list with its full-screen ad: the viewer starts and the loaded exit-preview ad is shown, then dismissed. */
    @Test
    public void openingAFileShowsTheLoadedExitPreviewAd() throws Exception {
        AppConfig.instance = null;
        AdConfig2.instance = null;
        R3MainActivity home = homeWithTheAdLoaded();
        ExitPreviewFull ad = ExitPreviewFull.Companion.getInstance();
        assertTrue(ad.canShow(home));
        // A one-element array lets the lambda set a flag that the test reads afterwards, because
        // Java lambdas can capture only effectively final locals.
        boolean[] dismissed = {false};
        ad.setOnDismiss(() -> { dismissed[0] = true; return kotlin.Unit.INSTANCE; });

        File pdf = new File(home.getCacheDir(), "a.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // The file holds only the PDF header bytes, which is enough to give the item a real
            // path and a nonzero size.
            out.write("%PDF-1.4".getBytes());
        }
        R3DocxFileInfo item = new R3DocxFileInfo();
        item.setFilePath(pdf.getAbsolutePath());
        item.setFileSize(pdf.length());
        item.setMimeType(5);
        // Intents started during home's setup are cleared, so the next read returns the one the
        // file opener starts.
        shadowOf(home).clearNextStartedActivities();
        FileOpener.openFile(home, item, true, "");
        ShadowLooper.idleMainLooper();

        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(AdConfig2.getInstance(home).lastExitFullShowTime > 0);
        assertTrue(dismissed[0]);
        // Once shown, the ad is no longer available; showing it again would need a new load.
        assertFalse(ad.canShow(home));
    }

    /** An ad loaded too long ago is released when it is asked to show, and the asker hears that it wasn't shown. */
    @Test
    public void anExpiredAdReportsThatItWasNotShown() {
        R3MainActivity home = homeWithTheAdLoaded();
        ExitPreviewFull ad = ExitPreviewFull.Companion.getInstance();
        // A load time of 1 ms after the epoch makes the ad older than any expiry window, so the
        // show call takes the expired path.
        ad.setLoadedAtMillis(1L);
        java.util.List<Boolean> results = new java.util.ArrayList<>();
        ad.setOnResult(shown -> { results.add(shown); return kotlin.Unit.INSTANCE; });
        ad.showWithCallbacks(home);
        // The single false entry shows that the callback ran exactly once and reported the ad as
        // not shown.
        assertEquals(java.util.Collections.singletonList(false), results);
    }
}
