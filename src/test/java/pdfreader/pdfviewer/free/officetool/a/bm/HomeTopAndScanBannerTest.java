/*
 * Sets up home once, with reset configs and a network. It then checks that the top banner slot and
 * the scan native banner slot each hold one view that is not the loading animation. The scan
 * banner's callback records every code it reports, so the test can check their order. The callback
 * is cleared at the end because the banner is a shared instance.
 */
package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.adconfig.AdConfig2;
import app.recentfiles.AppConfig;
import kotlin.Unit;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;

@RunWith(RobolectricTestRunner.class)
public class HomeTopAndScanBannerTest {

    /** Home's top banner and scan native banner each bind the stand-in's blank ad in place of their loading view. */
    @Test
    public void homeTopAndScanBannersBindTheirAds() {
        AppConfig.instance = null;
        AdConfig2.instance = null;
        BackOpenAdLifeCycleTest.online();
        // Both banners are shared instances. Destroying their earlier ads makes this home load
        // fresh ones, so the callback sees a load as well as a show.
        HomeTopBanner.Companion.getInstance().destroyAd();
        HomeScanNativeBanner scan = HomeScanNativeBanner.Companion.getInstance();
        scan.destroyAd();
        List<Integer> reported = new ArrayList<>();
        scan.setCallback(code -> { reported.add(code); return Unit.INSTANCE; });

        R3MainActivity home = Robolectric.buildActivity(R3MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.ll_main_top_banner, R.id.fl_main_scan_banner}) {
            ViewGroup banner = home.findViewById(id);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(1, banner.getChildCount());
            assertFalse(banner.getChildAt(0) instanceof R3BaseLoadingAnimation);
        }
        // the scan banner tells its listener: loaded (2), then shown (1)
        assertEquals(Arrays.asList(2, 1), reported);
        // Removing the callback stops later tests' home screens from adding codes to this test's
        // list.
        scan.setCallback(null);
    }
}
