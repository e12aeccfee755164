package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import model.ConvertImageGroup;
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository;
import scan.GroupLoader;
import scan.GroupScanThread;
import scan.ScanFilter;

/** What the images-to-PDF tests share: the device's image table, images put on storage, the album scan, the convert. */
final class ConvertTestImages {
    private ConvertTestImages() {}

    /** MediaStore's image table as the scanner reads it. */
    public static class FakeMediaStore extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** An empty image table, no images chosen, no click debounce left; answers the DCIM folder the images go to. */
    static File reset() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        FakeMediaStore.rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        ImageConvertDataRepository.clearAll();
        com.lorretec.base.utils.ActionTracker.track(0, 0L); // click debounce state left by other tests
        return dir;
    }

    /** After a test: no images chosen, no album scan left listening. */
    static void clear() {
        ImageConvertDataRepository.clearAll();
        GroupLoader.setListener(null);
        GroupLoader.setInstance(null);
    }

    /** Writes a one-colour image into [dir] and lists it in the image table under the album "Camera". */
    static File putImage(File dir, String name, int width, int height, int color, Bitmap.CompressFormat format)
            throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        FakeMediaStore.rows.add(new Object[] {FakeMediaStore.rows.size() + 1, file.getAbsolutePath(), name,
                file.length(), file.lastModified() / 1000, "Camera"});
        return file;
    }

    /** Runs the album scan and answers the album it selects. */
    static ConvertImageGroup scan() throws Exception {
        GroupLoader loader = new GroupLoader();
        GroupLoader.setListener(ImageConvertDataRepository.INSTANCE);
        GroupScanThread thread = new GroupScanThread(RuntimeEnvironment.getApplication(), new ScanFilter(), loader);
        loader.setScanThread(thread);
        thread.start();
        thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        return ImageConvertDataRepository.INSTANCE.getSelectedGroup().getValue();
    }

    /** Waits (up to 20 s) until the convert screen has finished writing its PDF. */
    static void waitForConvert(R3Img2PDFConvertActivity activity) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (activity.getConverting() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
