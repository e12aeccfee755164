/*
 * Opens the new-user guide activity on a network with reset configs. It checks that the guide
 * banner's loaded view is the only child of the guide's ad container. The shared banner instance
 * is read after the looper drains, when the load posted during setup has completed.
 */
package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.adconfig.AdConfig2;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation;
import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity;

@RunWith(RobolectricTestRunner.class)
public class NewUserGuideBannerTest {

    /** The guide's banner slot binds the stand-in's blank ad in place of its loading view. */
    @Test
    public void guideBannerBindsItsAd() {
        AppConfig.instance = null; // no debug settings left by other tests: the remote defaults decide
        AdConfig2.instance = null;
        BackOpenAdLifeCycleTest.online();
        R3NewUserGuideActivity guide = Robolectric.buildActivity(R3NewUserGuideActivity.class).setup().get();
        ViewGroup container = guide.findViewById(R.id.ad_container);
        ShadowLooper.idleMainLooper();
        NewUserGuideBanner banner = NewUserGuideBanner.Companion.getInstance();
        assertNotNull(banner.getLoadedView());
        assertEquals(1, container.getChildCount());
        // Checking sameness, not only the child count, ties the view in the container to the
        // banner's own loaded view rather than to some other view.
        assertSame(banner.getLoadedView(), container.getChildAt(0));
        assertFalse(container.getChildAt(0) instanceof R3BaseLoadingAnimation);
    }
}
