/*
 * Drives the splash screen under Robolectric and checks which screen it hands off to. The choice
 * depends on two first-run flags held in the AppConfig and UserConfig singletons, so each test
 * sets them before runSplash. runSplash builds the splash, advances the main looper by 2.5 s, and
 * returns the intent the splash started. The first-run test then walks on through the language
 * chooser and the new-user guide, and finally runs the splash again to see it go straight home.
 * The @After methods reset the saved language, the default locales and the singletons, so the next
 * test starts from the device language with fresh flags.
 */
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

import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import app.locale.LocaleHelper;
import app.locale.PreferenceStore;
import app.recentfiles.AppConfig;
import app.recentfiles.UserConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity;

@RunWith(RobolectricTestRunner.class)
public class R3SplashActivityTest {
    /**
     * Read when the test instance is built, before any test changes the default, so restoreLocale
     * can put back the locale the run began with. JUnit builds a new instance for each test
     * method.
     */
    private final java.util.Locale startLocale = java.util.Locale.getDefault();

    /**
     * The language choice is kept by a process-wide preference store and the JVM's default locale; later tests
     * expect the device language they started with.
     */
    @After
    public void restoreLocale() {
        LocaleHelper.setLanguage(org.robolectric.RuntimeEnvironment.getApplication(), "default");
        java.util.Locale.setDefault(startLocale);
        android.os.LocaleList.setDefault(new android.os.LocaleList(startLocale));
        // Clearing the static instances keeps flags set by one test from being seen by the next
        // through the same objects.
        AppConfig.instance = null;
        PreferenceStore.instance = null;
    }

    /**
     * The Robolectric application, used both for the config singletons and for the saved language.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void backToTheDeviceLanguage() {
        LocaleHelper.setLanguage(app, "default");
    }

    private Intent runSplash() {
        // setup() runs the splash through create, start and resume. Nothing may have been started
        // yet, because the handoff is delayed.
        ActivityController<R3SplashActivity> splash = Robolectric.buildActivity(R3SplashActivity.class).setup();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Moves the main looper 2500 ms forward in virtual time so the splash's delayed navigation
        // runs. If the delay were longer, the isFinishing check below would fail.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesToLanguageChoiceThenGuide() {
        // Both flags on is a first start: the language page is due and so is the guide.
        AppConfig.getInstance(app).newUserShouldShowLangPage = true;
        UserConfig.getInstance(app).canShowNewUserGuide = true;
        Intent next = runSplash();
        assertEquals(R3LanguageChooseAct.class.getName(), next.getComponent().getClassName());

        // The chooser is built from the splash's own intent, so it sees whatever extras the splash
        // passed.
        R3LanguageChooseAct choose = Robolectric.buildActivity(R3LanguageChooseAct.class, next).setup().get();
        android.view.ViewGroup languageAd = choose.findViewById(R.id.fl_language_ad); // its native slot's blank ad
        assertEquals(View.VISIBLE, languageAd.getVisibility());
        // The ad slot is shown and holds exactly one child view.
        assertEquals(1, languageAd.getChildCount());
        View button = choose.findViewById(R.id.tv_language_change);
        // The confirm button stays hidden until a language is picked.
        assertEquals(View.GONE, button.getVisibility());
        RadioGroup group = choose.findViewById(R.id.rg_language);
        // Radio buttons are looked up by their language-code tag, here "fr".
        RadioButton french = group.findViewWithTag("fr");
        french.performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, choose.getGuideContainer().getVisibility());
        button.performClick();

        // Confirming stores the picked code, and the chooser then reports that it no longer needs
        // to show.
        assertEquals("fr", LocaleHelper.getSavedLanguage(app));
        assertFalse(R3LanguageChooseAct.shouldShowLanguageChoose(app));
        Intent guide = shadowOf(choose).getNextStartedActivity();
        assertEquals(R3NewUserGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(choose.isFinishing());

        // the guide's three pages, its next button, then home; a later start goes straight home
        ShadowProcess.clearKilledProcesses();
        R3NewUserGuideActivity guideScreen = Robolectric.buildActivity(R3NewUserGuideActivity.class, guide).setup().get();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid())); // its integrity check, as on the welcome screen
        ViewPager2 pager = guideScreen.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getItemCount());
        View nextButton = guideScreen.findViewById(R.id.ll_next1);
        // Two taps move the pager from page 0 to page 2, the last of three, without leaving the
        // guide.
        nextButton.performClick();
        nextButton.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertNull(shadowOf(guideScreen).getNextStartedActivity());
        // A third tap on the last page starts home and finishes the guide.
        nextButton.performClick();
        Intent home = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(R3MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());
        // With the first-run steps done, a fresh splash run goes straight to home.
        assertEquals(R3MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void laterStartGoesStraightHome() {
        // Both flags off is a returning user. The splash skips the chooser and the guide.
        AppConfig.getInstance(app).newUserShouldShowLangPage = false;
        UserConfig.getInstance(app).canShowNewUserGuide = false;
        Intent next = runSplash();
        assertEquals(R3MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dueGuideWithoutLanguageChoiceGoesToGuide() {
        // The guide is due but the language page is not, so the splash skips the chooser and opens
        // the guide directly.
        AppConfig.getInstance(app).newUserShouldShowLangPage = false;
        UserConfig.getInstance(app).canShowNewUserGuide = true;
        Intent next = runSplash();
        assertEquals(R3NewUserGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
