package pdfreader.pdfviewer.free.officetool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.locale.LocaleHelper;
import app.locale.PreferenceStore;
import app.recentfiles.AppConfig;
import app.recentfiles.UserConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;

@RunWith(RobolectricTestRunner.class)
public class R3SplashActivityTest {
    private final java.util.Locale startLocale = java.util.Locale.getDefault();

    /** A chosen language changes the JVM's default locale and the config singletons: undo both for the other tests. */
    @After
    public void restoreLocale() {
        java.util.Locale.setDefault(startLocale);
        AppConfig.instance = null;
        PreferenceStore.instance = null;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void backToTheDeviceLanguage() {
        LocaleHelper.setLanguage(app, "default");
    }

    private Intent runSplash() {
        ActivityController<R3SplashActivity> splash = Robolectric.buildActivity(R3SplashActivity.class).setup();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesToLanguageChoiceThenGuide() {
        AppConfig.getInstance(app).newUserShouldShowLangPage = true;
        UserConfig.getInstance(app).canShowNewUserGuide = true;
        Intent next = runSplash();
        assertEquals(R3LanguageChooseAct.class.getName(), next.getComponent().getClassName());

        R3LanguageChooseAct choose = Robolectric.buildActivity(R3LanguageChooseAct.class, next).setup().get();
        View button = choose.findViewById(R.id.tv_language_change);
        assertEquals(View.GONE, button.getVisibility());
        RadioGroup group = choose.findViewById(R.id.rg_language);
        RadioButton french = group.findViewWithTag("fr");
        french.performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, choose.getGuideContainer().getVisibility());
        button.performClick();

        assertEquals("fr", LocaleHelper.getSavedLanguage(app));
        assertFalse(R3LanguageChooseAct.shouldShowLanguageChoose(app));
        Intent guide = shadowOf(choose).getNextStartedActivity();
        assertEquals("pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity",
                guide.getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() {
        AppConfig.getInstance(app).newUserShouldShowLangPage = false;
        UserConfig.getInstance(app).canShowNewUserGuide = false;
        Intent next = runSplash();
        assertEquals(R3MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dueGuideWithoutLanguageChoiceGoesToGuide() {
        AppConfig.getInstance(app).newUserShouldShowLangPage = false;
        UserConfig.getInstance(app).canShowNewUserGuide = true;
        Intent next = runSplash();
        assertEquals("pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity",
                next.getComponent().getClassName());
    }
}
