/*
 * Starts the convert screen with its input already prepared, skipping the choose screen. A single
 * 20x20 blue PNG is scanned into a group, and its items are put straight into
 * ImageConvertDataRepository. The test then calls onNameEntered directly, waits for the conversion
 * and checks that the result panel's ad container is visible. That container must hold one ad view
 * and not the loading placeholder.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import model.ConvertImageItem;
import model.ConvertImageGroup;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycleTest;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = R3Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Img2PdfResultBannerTest {

    @After
    public void tearDown() {
        ConvertTestImages.clear();
    }

    /** When the PDF is written, the result panel binds the result banner's blank ad below the result. */
    @Test
    public void convertResultBindsTheResultBanner() throws Exception {
        BackOpenAdLifeCycleTest.online();
        File dir = ConvertTestImages.reset();
        ConvertTestImages.putImage(dir, "a.png", 20, 20, Color.BLUE, Bitmap.CompressFormat.PNG);
        // scan reads the folder that reset returned and putImage filled.
        ConvertImageGroup group = ConvertTestImages.scan();
        // Copied into an ArrayList for addImages. The repository must be filled before the
        // activity is built, because the activity is built without an intent.
        ImageConvertDataRepository.addImages(new ArrayList<ConvertImageItem>(group.getImages()));

        R3Img2PDFConvertActivity activity = Robolectric.buildActivity(R3Img2PDFConvertActivity.class).setup().get();
        // Calls the name dialog's outcome directly instead of showing and tapping the dialog.
        activity.onNameEntered("banner", true);
        ConvertTestImages.waitForConvert(activity);
        // After waitForConvert, one more idle runs the UI updates posted when conversion ends,
        // which bind the banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getResultFile());
        ViewGroup banner = activity.findViewById(R.id.layout_ad_bottom_result);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertFalse(banner.getChildAt(0) instanceof R3BaseLoadingAnimation);
    }
}
