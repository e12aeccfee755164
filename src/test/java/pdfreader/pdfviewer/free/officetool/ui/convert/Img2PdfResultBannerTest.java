package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import model.ConvertImageItem;
import model.ConvertImageGroup;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository;
import scan.GroupLoader;
import scan.GroupScanThread;
import scan.ScanFilter;

@RunWith(RobolectricTestRunner.class)
@Config(application = R3Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Img2PdfResultBannerTest {

    @After
    public void tearDown() {
        ImageConvertDataRepository.clearAll();
        GroupLoader.setListener(null);
    }

    /** When the PDF is written, the result panel binds the result banner's blank ad below the result. */
    @Test
    public void convertResultBindsTheResultBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        File dir = new File(app.getCacheDir(), "DCIM");
        dir.mkdirs();
        Img2PdfConvertTest.FakeMediaStore.rows.clear();
        Robolectric.setupContentProvider(Img2PdfConvertTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        ImageConvertDataRepository.clearAll();
        File file = new File(dir, "a.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        Img2PdfConvertTest.FakeMediaStore.rows.add(new Object[] {1, file.getAbsolutePath(), "a.png", file.length(),
                file.lastModified() / 1000, "Camera"});
        GroupLoader loader = new GroupLoader();
        GroupLoader.setListener(ImageConvertDataRepository.INSTANCE);
        GroupScanThread thread = new GroupScanThread(app, new ScanFilter(), loader);
        loader.setScanThread(thread);
        thread.start();
        thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        ConvertImageGroup group = ImageConvertDataRepository.INSTANCE.getSelectedGroup().getValue();
        ImageConvertDataRepository.addImages(new ArrayList<ConvertImageItem>(group.getImages()));

        R3Img2PDFConvertActivity activity = Robolectric.buildActivity(R3Img2PDFConvertActivity.class).setup().get();
        activity.onNameEntered("banner", true);
        long end = System.currentTimeMillis() + 20000;
        while (activity.getConverting() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getResultFile());
        ViewGroup banner = activity.findViewById(R.id.layout_ad_bottom_result);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertFalse(banner.getChildAt(0) instanceof R3BaseLoadingAnimation);
    }
}
