/*
 * Before each test, builds a themed host activity, asks PromptHelper for its prompt and takes the
 * shown RateDialog from the shadow dialog list. Stars and then the rate button are tapped by view
 * id, and each tap idles the main looper so posted click work has run before the checks. Five
 * stars lead to a store view intent, a set rateFlag and a thank-you dialog. Three stars start the
 * feedback screen, leave rateFlag false and stamp rateTime.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.prompt.PromptHelper;
import app.prompt.RateConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.ui.search.MyFeedbackAct;

/** The rate sheet as PromptHelper shows it: the chosen stars decide between the store page and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateDialogTest {
    /**
     * setTheme comes before super.onCreate so AppCompat's setup and the dialog's inflated views
     * see the app theme instead of the default one.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private Host host;
    private RateDialog dialog;

    @Before
    public void setUp() {
        // dialogVisible is static and outlives each test, so it is cleared before the prompt is
        // requested.
        PromptHelper.dialogVisible = false;
        host = Robolectric.buildActivity(Host.class).setup().get();
        // The cast below fails the test at once if the prompt shown for these arguments is not a
        // RateDialog.
        PromptHelper.INSTANCE.showPrompt(false, host);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    /**
     * Clicks the view inside the dialog and drains the main looper so anything the click posted
     * runs before the next step.
     */
    private void tap(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        tap(R.id.rate_iv_star_5);
        tap(R.id.rate_tv_rate);
        // The store intent is started from the host's context, so the host's shadow records it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data must be the store details page for the host's own package, and the intent is
        // limited to the store app's package.
        assertEquals("https://play.google.com/store/apps/details?id=" + host.getPackageName(),
                intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(RateConfig.getInstance(host).rateFlag);
        assertFalse(dialog.isShowing());
        // Once the store page opens, the latest dialog is a thank-you sheet whose ok button closes
        // it.
        RateThankDialog thanks = (RateThankDialog) ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.tv_ok).performClick();
        assertFalse(thanks.isShowing());
    }

    @Test
    public void fewerStarsOpenFeedback() {
        tap(R.id.rate_iv_star_3);
        tap(R.id.rate_tv_rate);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MyFeedbackAct.class.getName(), intent.getComponent().getClassName());
        assertFalse(RateConfig.getInstance(host).rateFlag);
        // A low rating stamps rateTime with a positive time while rateFlag stays unset.
        assertTrue(RateConfig.getInstance(host).rateTime > 0);
        assertFalse(dialog.isShowing());
        // No further dialog follows a low rating: the latest dialog is still the now-closed rate
        // sheet.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void rateButtonWaitsForAStar() {
        View rate = dialog.findViewById(R.id.rate_tv_rate);
        // The rate button starts disabled, and the first star tap enables it and sets the rating
        // to that star's number; the bubble arrow then tracks the rating, shown at one star and
        // hidden at five.
        assertFalse(rate.isEnabled());
        tap(R.id.rate_iv_star_1);
        assertTrue(rate.isEnabled());
        assertEquals(1, dialog.getRating());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_bubble_arrow).getVisibility());
        tap(R.id.rate_iv_star_5);
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_bubble_arrow).getVisibility());
    }
}
