/*
 * Checks that a consent form requested on one screen is taken up by the main screen. The consent
 * state is reset first, so the request starts with no stored answer. Requesting from a bare
 * activity leaves a loaded form in the ConsentFormManager singleton. Starting R3MainActivity and
 * draining the main looper then clears that form and leaves the consent status OBTAINED. The reset
 * has to come before the request, and the looper has to be drained before the last checks.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/** Consent as the program asks for it: the splash's request loads the form, the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentTest {
    @Test
    public void theSplashRequestIsShownOnTheMainScreen() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The consent information is shared by the process, so it is reset here; otherwise an
        // answer stored earlier could decide the outcome of the request.
        UserMessagingPlatform.getConsentInformation(splash).reset();
        ConsentFormManager.getInstance().request(splash, null);
        // The request leaves a loaded form in the singleton, waiting for a screen to show it.
        assertNotNull(ConsentFormManager.getInstance().consentForm);

        Robolectric.buildActivity(R3MainActivity.class).setup();
        // The main screen's use of the form runs as queued main-thread work, so the looper must be
        // drained before the form is seen as cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConsentFormManager.getInstance().consentForm);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(splash).getConsentStatus());
    }
}
