package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeOpenAdsActivity;

@RunWith(RobolectricTestRunner.class)
public class OpenAdScreenCloseTest {

    /**
     * The open-ad screen (as startIfAdAvailable opens it when no ad is ready) loads the stand-in's ad and shows it;
     * back in front after the ad, it closes itself 100 ms later (app.pdf.tasks.UiTaskRunner kind 15).
     */
    @Test
    public void openAdScreenClosesAfterTheAd() {
        BackAppOpenAd ad = BackAppOpenAd.Companion.getInstance();
        ad.releaseAd(null); // no ad left ready by other tests
        ActivityController<R3WelcomeOpenAdsActivity> controller = Robolectric.buildActivity(R3WelcomeOpenAdsActivity.class).setup();
        R3WelcomeOpenAdsActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(ad.getLastShowTime() > 0); // shown, then dismissed
        // the ad's own screen covered it; back from there
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        boolean[] ran = {false};
        app.share.MainHandler.InstanceHolder.INSTANCE.mainHandler.postDelayed(() -> ran[0] = true, 50); // another part's task
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(ran[0]); // closing the screen drops its own task only
        ad.setLastShowTime(0);
    }
}
