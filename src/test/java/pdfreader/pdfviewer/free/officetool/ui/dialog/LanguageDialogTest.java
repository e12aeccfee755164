/*
 * Opens the language dialog from the home screen and picks French. The dialog is taken from
 * ShadowDialog, and its list is laid out so the "fr" row exists before it is clicked and applied.
 * The test then checks the saved language in LocaleHelper and AppConfig, the locale of a wrapped
 * context, and a restart intent for the home screen with FLAG_ACTIVITY_CLEAR_TASK. The JVM default
 * Locale is saved when the test object is created and restored afterwards, because applying a
 * language may change it for later tests.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Locale;

import app.locale.LocaleHelper;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/** From home's language entry: picking a language and applying it saves it, and the home screen starts again in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageDialogTest {
    /**
     * Captured when JUnit creates the test instance, before the test body runs.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void chosenLanguageIsAppliedAndHomeRestarts() {
        ShadowEnvironment.addExternalDir("primary");
        R3Application.appContext = RuntimeEnvironment.getApplication(); // the app object this host starts is a plain Application
        R3MainActivity home = Robolectric.buildActivity(R3MainActivity.class).setup().get();
        home.findViewById(R.id.iv_main_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();

        RecyclerView list = dialog.findViewById(R.id.dia_select_language_list_view);
        assertNotNull(list);
        // 0 is an UNSPECIFIED MeasureSpec. The tall 4000px layout then creates rows far enough
        // down the list to include French.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The test relies on the supported-language list order matching the adapter positions.
        int fr = LocaleHelper.getSupportedLanguages().indexOf("fr");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(fr);
        assertNotNull(row);
        row.itemView.performClick();
        dialog.findViewById(R.id.dia_language_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", LocaleHelper.getSavedLanguage(home));
        assertEquals("fr", AppConfig.getInstance(home).language);
        // The wrapped context's first locale reflects the saved choice.
        assertEquals("fr", LocaleHelper.wrapContext(home).getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(R3MainActivity.class.getName(), restart.getComponent().getClassName());
        // A bitmask test: the restart must clear the task, not just add a new home screen on top.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
