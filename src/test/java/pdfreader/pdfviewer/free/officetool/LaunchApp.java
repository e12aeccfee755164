package pdfreader.pdfviewer.free.officetool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: `mvn -B test -Pstart [-Dstorage=DIR] [-Dopen=FILE] [-Dclicks=id,id]`. With -Dstorage, storage
 * access is granted (as a person does in the system's settings) and DIR's files are put on the device's storage.
 * Starts the launcher (or, with -Dopen, the activity that takes another app's VIEW intent for FILE), follows each
 * activity it starts,
 * clicks the views named by -Dclicks (following again after each), prints the visible texts and writes
 * target/screenshots/launch.png. Not a *Test class: plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        String storage = System.getProperty("storage", "");
        if (!storage.isBlank()) {
            HomeScreenTest.setStorageAccess(true);
            File root = android.os.Environment.getExternalStorageDirectory();
            for (File f : new File(storage).getAbsoluteFile().listFiles()) {
                if (f.isFile()) java.nio.file.Files.copy(f.toPath(), new File(root, f.getName()).toPath());
            }
        }
        String open = System.getProperty("open", "");
        Intent intent = open.isBlank() ? Starter.launcherIntent() : Starter.openIntent(new File(open).getAbsoluteFile());
        Starter starter = new Starter();
        starter.run(intent);
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isBlank()) continue;
            starter.log.add("click " + id);
            starter.click(id);
            starter.run(starter.follow(starter.shown));
        }
        starter.log.forEach(System.out::println);
        if (starter.shown == null) throw new AssertionError("no screen was shown");
        View root = starter.shown.getWindow().getDecorView();
        System.out.println("Shown: " + starter.shown.getClass().getName() + "; visible texts:");
        for (String t : Starter.texts(root, new ArrayList<>())) System.out.println("  " + t);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top; visible texts:");
            for (String t : Starter.texts(dialog.getWindow().getDecorView(), new ArrayList<>())) System.out.println("  " + t);
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
