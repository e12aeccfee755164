/*
 * Checks home's bottom banner slot twice within one test. With default configs and a network, the
 * slot is visible and holds one child that is not the loading animation. After debug mode is
 * turned on and the AdConfig2 banner flag is turned off, a fresh home hides the slot and leaves it
 * empty. The config singletons are reset at the start and at the end, so other tests do not
 * inherit these settings.
 */
package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.adconfig.AdConfig2;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    /** Home's bottom banner binds the stand-in's blank ad in place of its loading view; the debug switch turns it off. */
    @Test
    public void homeBannerBindsItsAdAndTheDebugSwitchTurnsItOff() {
        AppConfig.instance = null;
        AdConfig2.instance = null;
        BackOpenAdLifeCycleTest.online();
        // The banner is a shared instance, so any ad left by an earlier test is destroyed first
        // and this home has to load its own.
        HomeBanner.Companion.getInstance().destroyAd();
        R3MainActivity home = Robolectric.buildActivity(R3MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup banner = home.findViewById(R.id.fl_main_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        // A single child that is not the loading animation means the loaded ad view replaced the
        // placeholder.
        assertFalse(banner.getChildAt(0) instanceof R3BaseLoadingAnimation);

        // The ad is destroyed again, so the second home cannot reuse the ad that was bound to the
        // first.
        HomeBanner.Companion.getInstance().destroyAd();
        AppConfig.getInstance(home).openDebug = true;
        AdConfig2.getInstance(home).homeBannerEnabled = false;
        R3MainActivity again = Robolectric.buildActivity(R3MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup off = again.findViewById(R.id.fl_main_banner);
        assertEquals(View.GONE, off.getVisibility());
        assertTrue(off.getChildCount() == 0);
        AppConfig.instance = null;
        AdConfig2.instance = null;
    }
}
