/*
 * Drives the image-to-PDF flow from the home screen to the finished file. Three solid red PNGs of
 * different sizes are written to the test image folder. The convert button opens the choose
 * screen, which selects all three and continues to the convert screen, where one image is removed
 * in review before the name is confirmed. The written PDF is then loaded with PDFBox to check its
 * pages. The ImageConvertDataRepository singleton carries the selection from screen to screen, so
 * the test reads it between steps. Background scanning and conversion are awaited by loops that
 * sleep and advance the main looper.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;

/** From the home screen's convert entry: choose an album's images, drop one in review, name, convert, open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = R3Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Img2PdfFromHomeTest {
    private Application app;
    /**
     * The folder returned by ConvertTestImages.reset, set again before every test; putImage writes
     * into it.
     */
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so only the images a test writes itself are there to be scanned
        // and counted.
        dir = ConvertTestImages.reset();
    }

    @After
    public void tearDown() {
        ConvertTestImages.clear();
    }

    /**
     * Every image is the same red PNG. Only the sizes differ, and the page-size asserts depend on
     * them.
     */
    private void putImage(String name, int width, int height) throws Exception {
        ConvertTestImages.putImage(dir, name, width, height, Color.RED, Bitmap.CompressFormat.PNG);
    }

    /**
     * Waits in real time because scanning and conversion run off the main thread. Each pass sleeps
     * 20 ms and advances the main looper's clock by 100 ms, so delayed posts come due faster than
     * the wall clock. For example, idle(300) makes at most about 15 passes.
     */
    private static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The RecyclerView has no view holders until it is measured and laid out. An exact 1080x1920
     * pass makes findViewHolderForAdapterPosition return rows.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void albumImagesBecomeAPdfWithAPagePerKeptImage() throws Exception {
        // After position 0 is removed, the asserts expect page 0 to be b.png (width 120) and page
        // 1 to be c.png (height 90). Each page's media box is expected to match its image's pixel
        // size.
        putImage("a.png", 50, 50);
        putImage("b.png", 120, 40);
        putImage("c.png", 30, 90);

        R3MainActivity home = Robolectric.buildActivity(R3MainActivity.class).setup().get();
        home.findViewById(R.id.iv_main_convert).performClick();
        // Robolectric records the started intent but does not launch it, so the next screen is
        // built from this intent by hand.
        Intent toChoose = shadowOf(app).getNextStartedActivity();
        assertEquals(R3Img2PDFChooseActivity.class.getName(), toChoose.getComponent().getClassName());

        R3Img2PDFChooseActivity choose = Robolectric.buildActivity(R3Img2PDFChooseActivity.class, toChoose).setup().get();
        // Polls up to 250 times until the background scan has listed all three images.
        for (int i = 0; i < 250 && choose.getMAdapter().getItems().size() < 3; i++) idle(20);
        assertEquals(3, choose.getMAdapter().getItems().size());
        choose.findViewById(R.id.selectAllFl).performClick();
        // Select-all writes the choice into the repository singleton, which the convert screen
        // reads later.
        assertEquals(3, ImageConvertDataRepository.INSTANCE.getSelectedImages().getValue().size());
        assertTrue(choose.findViewById(R.id.continueTv).isEnabled());

        choose.findViewById(R.id.continueTv).performClick();
        Intent toConvert = null;
        // Continue starts the convert screen only after asynchronous work, so this polls up to 100
        // times for the started intent.
        for (int i = 0; i < 100 && toConvert == null; i++) {
            idle(50);
            toConvert = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(toConvert);
        assertEquals(R3Img2PDFConvertActivity.class.getName(), toConvert.getComponent().getClassName());

        R3Img2PDFConvertActivity convert = Robolectric.buildActivity(R3Img2PDFConvertActivity.class, toConvert).setup().get();
        assertEquals(3, ImageConvertDataRepository.INSTANCE.getImageList().getValue().size());
        RecyclerView review = convert.findViewById(R.id.confirmRv);
        layout(review);
        // Removes the review row at adapter position 0, which the page asserts below expect to be
        // a.png.
        review.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeIv).performClick();
        assertEquals(2, ImageConvertDataRepository.INSTANCE.getImageList().getValue().size());

        convert.findViewById(R.id.continueTv).performClick();
        // Gives the name dialog time to appear before its OK button is looked up.
        idle(300);
        convert.getNameDialog().findViewById(R.id.dia_enter_file_name_ok).performClick();
        // Polls up to 200 times while the converting flag stays true.
        for (int i = 0; i < 200 && convert.getConverting(); i++) idle(50);
        File pdf = convert.getResultFile();
        assertNotNull(pdf);
        // PDFBox on Android needs this init with a context before PDDocument.load.
        PDFBoxResourceLoader.init(app);
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            // Compared with a tolerance of 0.01, since media box sizes are floats.
            assertEquals(120f, doc.getPage(0).getMediaBox().getWidth(), 0.01f);
            assertEquals(90f, doc.getPage(1).getMediaBox().getHeight(), 0.01f);
        }

        convert.findViewById(R.id.operateOpenTv).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PDFBrowserActivity.class.getName(), open.getComponent().getClassName());
        // The viewer must be opened on the same file the conversion wrote.
        assertEquals(pdf.getAbsolutePath(), open.getData().getPath());
    }
}
