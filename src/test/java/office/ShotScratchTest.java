package office;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.*;
import org.apache.poi.xssf.usermodel.*;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import pdfreader.pdfviewer.free.officetool.ui.browser.wps.WPSBrowserActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w411dp-h800dp-xhdpi")
public class ShotScratchTest {
    void shot(File f, String name) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WPSBrowserActivity.start(caller, f.getPath(), false, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WPSBrowserActivity a = Robolectric.buildActivity(WPSBrowserActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !a.getLoadFinished(); i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream o = new FileOutputStream("/tmp/office-" + name + ".png")) { bmp.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        File x = File.createTempFile("book", ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(x)) {
            XSSFSheet s = wb.createSheet("Prices");
            for (int r = 0; r < 10; r++) { XSSFRow row = s.createRow(r); for (int c = 0; c < 4; c++) row.createCell(c).setCellValue("R" + r + "C" + c); }
            wb.createSheet("Stock").createRow(0).createCell(0).setCellValue("Crates");
            wb.write(out);
        }
        shot(x, "xlsx");
        File p = File.createTempFile("deck", ".pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(p)) {
            show.createSlide().createTextBox().setText("First slide");
            show.createSlide().createTextBox().setText("Second slide");
            show.write(out);
        }
        shot(p, "pptx");
    }
}
