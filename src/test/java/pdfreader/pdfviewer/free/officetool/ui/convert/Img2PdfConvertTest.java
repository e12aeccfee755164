/*
 * Checks the images-to-PDF flow end to end. Images are written into the cache DCIM folder and
 * listed in the fake image table, the album scan picks them up, and
 * ImageConvertDataRepository.addImages selects them before R3Img2PDFConvertActivity is built. A
 * convert starts either through the name dialog or directly through onNameEntered. waitForConvert
 * then pumps the main looper until getConverting() turns false, after which the result is opened
 * with PDFBox and checked page by page. Further tests cover the single-image preview, files
 * dropped by the scan, empty storage, refused names, an unreadable image and the prompt shown when
 * leaving mid-convert.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import java.io.FileOutputStream;

import app.pdfreader.util.PdfStorage;
import model.ConvertImageGroup;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;
import pdfreader.pdfviewer.free.officetool.ui.dialog.EnterFileNameDialog;

/** Images put on the device (files listed by a MediaStore provider) become a PDF with one page each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Img2PdfConvertTest {
    private Application app;
    /**
     * The DCIM folder answered by reset(), renewed before each test.
     */
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = ConvertTestImages.reset();
    }

    @After
    public void tearDown() {
        ConvertTestImages.clear();
    }

    /**
     * All images here are solid blue; only the size and format vary between tests.
     */
    private File putImage(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
        return ConvertTestImages.putImage(dir, name, width, height, Color.BLUE, format);
    }

    private ConvertImageGroup scan() throws Exception {
        return ConvertTestImages.scan();
    }

    /**
     * Skips the dialog and hands the name straight to the screen. It returns when converting ends
     * or after the 20 s limit, so callers still check getResultFile.
     */
    private R3Img2PDFConvertActivity convert(String name) throws Exception {
        R3Img2PDFConvertActivity activity = Robolectric.buildActivity(R3Img2PDFConvertActivity.class).setup().get();
        activity.onNameEntered(name, true);
        ConvertTestImages.waitForConvert(activity);
        return activity;
    }

    @Test
    public void imagesOnDeviceBecomeOnePagePerImage() throws Exception {
        // The second image is a 120x40 JPEG. Since pages follow selection order, page index 1 must
        // carry a 120x40 media box, which shows one page per image sized to its pixels.
        putImage("a.png", 60, 80, Bitmap.CompressFormat.PNG);
        putImage("b.jpg", 120, 40, Bitmap.CompressFormat.JPEG);
        putImage("c.png", 30, 30, Bitmap.CompressFormat.PNG);
        ConvertImageGroup group = scan();
        assertEquals("Camera", group.getName());
        assertEquals(3, group.getImages().size());
        // The images are selected before the screen is built; the screen reads the selection when
        // it starts.
        ImageConvertDataRepository.addImages(group.getImages());

        R3Img2PDFConvertActivity activity = Robolectric.buildActivity(R3Img2PDFConvertActivity.class).setup().get();
        activity.findViewById(R.id.continueTv).performClick();
        EnterFileNameDialog dialog = activity.getNameDialog();
        assertTrue(dialog.isShowing());
        // Two seconds of looper time pass between the continue tap and the OK tap, keeping the two
        // clicks apart for the click debounce that reset() clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.dia_enter_file_name_ok).performClick();
        ConvertTestImages.waitForConvert(activity);
        File pdf = activity.getResultFile();
        assertNotNull(pdf);
        // The PDF is written directly into the PdfStorage base folder, not into a subfolder.
        assertEquals(new File(PdfStorage.getBaseDir()), pdf.getParentFile());
        // The Android PDFBox port needs its resource loader initialised before PDDocument.load.
        PDFBoxResourceLoader.init(app);
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(3, doc.getNumberOfPages());
            assertEquals(120f, doc.getPage(1).getMediaBox().getWidth(), 0.01f);
            assertEquals(40f, doc.getPage(1).getMediaBox().getHeight(), 0.01f);
        }

        // Open passes the PDF's absolute path as the intent data. Share wraps an ACTION_SEND in a
        // chooser whose stream is a content URI ending in the file name, not a file URI.
        activity.findViewById(R.id.operateOpenTv).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PDFBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), open.getData().getPath());

        activity.findViewById(R.id.operateShareTv).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(pdf.getName()));
    }

    @Test
    public void previewShowsTheChosenImageAndSelectsIt() throws Exception {
        putImage("a.png", 10, 10, Bitmap.CompressFormat.PNG);
        putImage("b.png", 10, 10, Bitmap.CompressFormat.PNG);
        ConvertImageGroup group = scan();
        // The id of the second scanned image selects which image the preview opens; the title "2 /
        // 2" gives its position within the album.
        long id = group.getImages().get(1).id;
        Intent intent = new Intent(app, R3ImgPreviewActivity.class).putExtra("", id);
        R3ImgPreviewActivity activity = Robolectric.buildActivity(R3ImgPreviewActivity.class, intent).setup().get();
        assertEquals("2 / 2", activity.titleView.getText().toString());
        // checkIv toggles the shown image: the first tap marks the item and adds it to the
        // repository's selection, and the second tap undoes both.
        activity.findViewById(R.id.checkIv).performClick();
        assertTrue(group.getImages().get(1).selected);
        assertEquals(1, ImageConvertDataRepository.INSTANCE.getSelectedImages().getValue().size());
        activity.findViewById(R.id.checkIv).performClick();
        assertFalse(group.getImages().get(1).selected);
        assertEquals(0, ImageConvertDataRepository.INSTANCE.getSelectedImages().getValue().size());
    }

    @Test
    public void missingOrEmptyFilesAreNotListed() throws Exception {
        putImage("a.png", 10, 10, Bitmap.CompressFormat.PNG);
        File gone = putImage("gone.png", 10, 10, Bitmap.CompressFormat.PNG);
        // The row for gone.png stays in the image table after its file is deleted. The scan must
        // drop it, leaving only a.png.
        gone.delete();
        ConvertImageGroup group = scan();
        assertEquals(1, group.getImages().size());
        assertEquals("a.png", group.getImages().get(0).name);
    }

    @Test
    public void noImagesGivesTheDefaultGroup() throws Exception {
        // With an empty image table the scan still answers a non-null group, just without images.
        ConvertImageGroup group = scan();
        assertNotNull(group);
        assertTrue(group.getImages().isEmpty());
    }

    @Test
    public void takenOrEmptyNameIsRefused() throws Exception {
        putImage("a.png", 10, 10, Bitmap.CompressFormat.PNG);
        ImageConvertDataRepository.addImages(scan().getImages());
        new File(PdfStorage.getBaseDir()).mkdirs();
        // An existing taken.pdf makes the name "taken" collide. The refusal of "taken" without an
        // extension shows the check is made against the name with .pdf added.
        new File(PdfStorage.getBaseDir(), "taken.pdf").createNewFile();
        R3Img2PDFConvertActivity activity = Robolectric.buildActivity(R3Img2PDFConvertActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.continueTv).isEnabled());
        activity.onNameEntered("taken", true);
        assertFalse(activity.getConverting());
        // A blank name is refused too: no result file and no convert started.
        activity.onNameEntered("  ", true);
        assertNull(activity.getResultFile());
        assertFalse(activity.getConverting());

        activity.findViewById(R.id.continueTv).performClick();
        EnterFileNameDialog dialog = activity.getNameDialog();
        ((TextView) dialog.findViewById(R.id.dia_enter_file_name_et)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.dia_enter_file_name_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wrong_ll).getVisibility());
        TextView tip = dialog.findViewById(R.id.wrong_tv);
        assertEquals("Please enter a file name", tip.getText().toString());
        ((TextView) dialog.findViewById(R.id.dia_enter_file_name_et)).setText("taken.pdf");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.dia_enter_file_name_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("A file with this name already exists", tip.getText().toString());
        assertFalse(activity.getConverting());
    }

    @Test
    public void unreadableImageFailsWithoutLeavingAFile() throws Exception {
        // Four bytes that are no image, listed by hand with a date of 0. The file exists and is
        // not empty, so the scan keeps it and the failure happens at convert time.
        File bad = new File(dir, "bad.png");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        ConvertTestImages.FakeMediaStore.rows.add(new Object[] {1, bad.getAbsolutePath(), "bad.png", bad.length(), 0L, "Camera"});
        ImageConvertDataRepository.addImages(scan().getImages());
        R3Img2PDFConvertActivity activity = convert("bad");
        // A failed convert leaves no result file and no partial bad.pdf, and continue is enabled
        // again for a retry.
        assertNull(activity.getResultFile());
        assertFalse(new File(PdfStorage.getBaseDir(), "bad.pdf").exists());
        assertTrue(activity.findViewById(R.id.continueTv).isEnabled());
    }

    @Test
    public void leavingWhileConvertingAsksFirst() throws Exception {
        putImage("a.png", 60, 80, Bitmap.CompressFormat.PNG);
        ImageConvertDataRepository.addImages(scan().getImages());
        R3Img2PDFConvertActivity activity = Robolectric.buildActivity(R3Img2PDFConvertActivity.class).setup().get();
        // Converting is forced on without starting a convert. Back must then show the
        // OperateInterceptDialog instead of finishing, and only its quit button closes the screen.
        activity.setConverting(true);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof pdfreader.pdfviewer.free.officetool.ui.dialog.OperateInterceptDialog);
        ask.findViewById(R.id.dia_intercept_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
