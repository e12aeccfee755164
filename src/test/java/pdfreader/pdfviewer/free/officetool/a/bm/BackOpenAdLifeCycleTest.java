package pdfreader.pdfviewer.free.officetool.a.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.startup.InitializationProvider;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeOpenAdsActivity;

@RunWith(RobolectricTestRunner.class)
public class BackOpenAdLifeCycleTest {

    /** The device has a network with internet (the slots load only then). */
    public static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Home comes back to the front: the open-ad screen opens, loads the stand-in's ad, shows it, and it is dismissed. */
    @Test
    public void openAdOnReturnToHome() {
        // what the androidx.startup provider does in the app's process (Robolectric does not start it)
        online();
        BackOpenAdLifeCycle.Companion.reset(); // prompt dialogs of other tests leave the suppression on
        BackOpenAdLifeCycle.Companion.setSkipNextStart(false);
        Robolectric.setupContentProvider(InitializationProvider.class, "pdfreader.pdfviewer.free.officetool.androidx-startup");
        ActivityController<R3MainActivity> home = Robolectric.buildActivity(R3MainActivity.class).setup();
        shadowOf(home.get()).clearNextStartedActivities();
        home.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.start().resume();

        Intent openAd = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(R3WelcomeOpenAdsActivity.class.getName(), openAd.getComponent().getClassName());
        Robolectric.buildActivity(R3WelcomeOpenAdsActivity.class, openAd).setup();
        ShadowLooper.idleMainLooper();

        BackAppOpenAd ad = BackAppOpenAd.Companion.getInstance();
        assertTrue(ad.getLastShowTime() > 0); // shown, then dismissed
        assertNull(ad.getAdHolder());
        assertTrue(ad.isListening());
    }
}
