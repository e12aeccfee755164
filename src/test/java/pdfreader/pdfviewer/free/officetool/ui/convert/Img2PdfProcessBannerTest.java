/*
 * Checks the process banner on the image-to-PDF choose screen. With the banner switch on, the
 * bottom container holds one ad view and not the loading placeholder. With
 * AdConfig2.imgToPdfProcessBannerOpen false, the container stays empty. After a result comes back
 * from the preview screen, the container is filled again. The AppConfig and AdConfig2 singletons
 * are nulled so that getInstance builds fresh objects, and the Img2PdfProcessBanner singleton is
 * released for each activity the tests build.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.adconfig.AdConfig2;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycleTest;
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfProcessBanner;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;

@RunWith(RobolectricTestRunner.class)
@Config(application = R3Application.class)
public class Img2PdfProcessBannerTest {

    @After
    public void tearDown() {
        ConvertTestImages.clear();
        // Nulling the static instances makes the next getInstance build new config objects, so
        // flags such as openDebug set here do not reach later tests.
        AppConfig.instance = null;
        AdConfig2.instance = null;
    }

    /** The choose screen binds the process banner's blank ad at its bottom; the debug switch turns it off. */
    @Test
    public void chooseScreenBindsTheProcessBanner() {
        Application app = RuntimeEnvironment.getApplication();
        BackOpenAdLifeCycleTest.online();
        ConvertTestImages.reset();
        AppConfig.instance = null;
        AdConfig2.instance = null;
        // Set on the freshly built AppConfig before the activity is created, so the screen sees it
        // during setup.
        AppConfig.getInstance(app).openDebug = true;
        Intent intent = new Intent(app, R3Img2PDFChooseActivity.class)
                .putExtra(R3Img2PDFChooseActivity.ActivityLauncher.getExtraAutoStart(), true);
        R3Img2PDFChooseActivity choose = Robolectric.buildActivity(R3Img2PDFChooseActivity.class, intent).setup().get();
        // Runs the main-looper tasks posted during setup, which include binding the banner.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = choose.findViewById(R.id.layout_ad_bottom);
        assertEquals(1, banner.getChildCount());
        // The ad view must have replaced the loading animation placeholder.
        assertFalse(banner.getChildAt(0) instanceof R3BaseLoadingAnimation);
        Img2PdfProcessBanner.Companion.getInstance().release(choose);

        // Changes the same AdConfig2 object that getInstance just built. The second activity then
        // reads the switch as off.
        AdConfig2.getInstance(app).imgToPdfProcessBannerOpen = false;
        R3Img2PDFChooseActivity off = Robolectric.buildActivity(R3Img2PDFChooseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) off.findViewById(R.id.layout_ad_bottom)).getChildCount());
        Img2PdfProcessBanner.Companion.getInstance().release(off);
    }

    /** Back from a preview (previewLauncher's result through CallbackAdapter kind 13), the choose screen loads the banner again. */
    @Test
    public void returnFromPreviewReloadsTheBanner() {
        Application app = RuntimeEnvironment.getApplication();
        BackOpenAdLifeCycleTest.online();
        ConvertTestImages.reset();
        Intent intent = new Intent(app, R3Img2PDFChooseActivity.class)
                .putExtra(R3Img2PDFChooseActivity.ActivityLauncher.getExtraAutoStart(), true);
        R3Img2PDFChooseActivity choose = Robolectric.buildActivity(R3Img2PDFChooseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = choose.findViewById(R.id.layout_ad_bottom);
        // Emptying the container means any child found later can only come from the reload after
        // the preview result.
        banner.removeAllViews();
        choose.getPreviewLauncher().launch(new Intent(app, R3ImgPreviewActivity.class));
        // receiveResult hands RESULT_OK to the launcher's callback, as if the preview screen had
        // finished.
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        Img2PdfProcessBanner.Companion.getInstance().release(choose);
    }
}
