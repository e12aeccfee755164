package app.rate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.prompt.PromptHelper;
import app.prompt.RateConfig;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/**
 * The main screen asks for a rating when PromptHelper says so. The scene keys and locale prefix it compares are
 * hidden (blank here), so the test takes the debug screen's rate switch and a recorded scene, as a person could.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatePromptFromHomeTest {
    @After
    public void tearDown() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(app).openDebug = false;
        AppConfig.getInstance(app).debugRateFlag = false;
        RateConfig.getInstance(app).curScene = "";
        RateConfig.getInstance(app).previewCount = 0;
        RateConfig.getInstance(app).rateShowTime = 0;
        PromptHelper.dialogVisible = false;
    }

    @Test
    public void homeAsksThenOpensTheRateSheet() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(app).openDebug = true;
        AppConfig.getInstance(app).debugRateFlag = true;
        RateConfig.getInstance(app).curScene = "file_opened";
        RateConfig.getInstance(app).previewCount = 1; // a user who has opened files, last asked two days ago
        RateConfig.getInstance(app).rateShowTime = System.currentTimeMillis() - 48 * 3600 * 1000L;

        pdfreader.pdfviewer.free.officetool.R3Application.appContext = RuntimeEnvironment.getApplication(); // the app object this host starts is a plain Application
        Robolectric.buildActivity(R3MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RateAskDialog ask = (RateAskDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        ask.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
