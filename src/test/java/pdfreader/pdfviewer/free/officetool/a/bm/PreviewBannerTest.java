/*
 * Checks the preview banners in the two document viewers. The PDF viewer is built while the active
 * network reports no capabilities, so its banner marks a pending retry and leaves the slot empty.
 * After the network is put back online, calling the retry binds the ad. The office viewer opens a
 * text file with the AdConfig2 flag for native preview banners set, binds the native banner into
 * the same slot id, and that slot is the banner's container. Each test resets the config
 * singletons and destroys the shared banner's previous ad.
 */
package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorretec.pdfeditor.TestPdfs;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.adconfig.AdConfig2;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;
import pdfreader.pdfviewer.free.officetool.ui.browser.wps.WPSBrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class PreviewBannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A bound slot is visible and has exactly one child that is not the loading animation, which
     * means the ad view replaced the placeholder.
     */
    private static void assertBound(Activity viewer) {
        ViewGroup banner = viewer.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertFalse(banner.getChildAt(0) instanceof R3BaseLoadingAnimation);
    }

    /** The PDF viewer shows the preview banner below the pages; offline it waits and binds on the retry. */
    @Test
    public void pdfViewerBindsThePreviewBanner() throws Exception {
        AppConfig.instance = null;
        AdConfig2.instance = null;
        PreviewBanner banner = PreviewBanner.Companion.getInstance();
        banner.destroyAd();
        // The PDF is made in the rule's temporary folder, so the viewer has a real file to open
        // and the file is removed after the test.
        File pdf = TestPdfs.make(tmp.getRoot(), "one.pdf", 1, null);
        Application app = RuntimeEnvironment.getApplication();
        // The start helper only starts an intent from the application. Reading that intent back
        // lets Robolectric build the viewer with the same extras.
        PDFBrowserActivity.start(app, pdf.getPath(), false, "", "", false);
        Intent intent = shadowOf(app).getNextStartedActivity();

        // Null capabilities mean the active network does not report internet, which sends the
        // banner down its waiting path.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkCapabilities(
                app.getSystemService(ConnectivityManager.class).getActiveNetwork(), null);
        PDFBrowserActivity viewer = Robolectric.buildActivity(PDFBrowserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(banner.getPendingRetry());
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.ad_layout)).getChildCount());

        BackOpenAdLifeCycleTest.online();
        // The retry is called directly with the viewer's own slot after the network is switched
        // on, so this second attempt can load and bind.
        banner.retryPendingShow(viewer, viewer.findViewById(R.id.ad_layout), 0, true);
        ShadowLooper.idleMainLooper();
        assertFalse(banner.getPendingRetry());
        assertBound(viewer);
    }

    /** The office viewer shows the native preview banner when the config asks for it. */
    @Test
    public void officeViewerBindsTheNativePreviewBanner() throws Exception {
        AppConfig.instance = null;
        AdConfig2.instance = null;
        BackOpenAdLifeCycleTest.online();
        PreviewNativeBanner.Companion.getInstance().destroyAd();
        // The flag is set after the reset and before the viewer starts, so the office viewer reads
        // it as true when it picks which banner to show.
        AdConfig2.getInstance(RuntimeEnvironment.getApplication()).previewShowNativeBanner = true;
        File txt = tmp.newFile("note.txt");
        try (FileWriter out = new FileWriter(txt)) {
            out.write("hello");
        }
        // The start helper needs an activity to start from. A bare Activity serves, and the intent
        // it records is the one used to build the viewer.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WPSBrowserActivity.start(caller, txt.getPath(), false, "");
        WPSBrowserActivity viewer = Robolectric.buildActivity(WPSBrowserActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertBound(viewer);
        assertSame(viewer.findViewById(R.id.ad_layout), PreviewNativeBanner.Companion.getInstance().getContainer());
        // Cleared so that the native-banner flag set above does not reach later tests.
        AdConfig2.instance = null;
    }
}
