/*
 * Checks under Robolectric that the manifest's application class starts up with its static hooks
 * in place, and that its shared view model is built only once. The first test reads the state that
 * application startup leaves behind: the config store, the default crash handler, the upgrade
 * library's settings and the Flutter encrypt bridge. The second test drains the main looper first,
 * so any startup work that was posted has run before the view model is read.
 */
package pdfreader.pdfviewer.free.officetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import com.lib.flutter.encrypt.EncryptConfig;
import com.lib.flutter.encrypt.FlutterBootstrap;
import pdfreader.pdfviewer.free.officetool.fubridge.FlutterEncryptConfig;
import static org.junit.Assert.assertNotNull;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.zaldadex.upgradelib.UpgradeLib;

import config.ConfigStore;
import crash.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class R3ApplicationTest {

    @Test
    public void applicationStartsFromTheManifest() {
        // Robolectric creates the manifest's application before each test, so this instance has
        // already run the startup code that the assertions below inspect.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof R3Application);
        assertSame(app, R3Application.instance);
        assertSame(app, R3Application.getAppContext());
        assertTrue(ConfigStore.getInstance().initialized);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        UpgradeLib upgradeLib = UpgradeLib.getInstance();
        assertTrue(upgradeLib.initialized);
        assertEquals(app.getString(R.string.app_name_r3), upgradeLib.config.appName);
        assertEquals(6000000L, upgradeLib.config.interval);
        // the Flutter bridge is registered with the app's ad config
        assertSame(FlutterEncryptConfig.configProvider, EncryptConfig.INSTANCE.getProvider());
        assertEquals(FlutterEncryptConfig.encryptList, EncryptConfig.INSTANCE.getEncryptList());
        assertNotNull(FlutterBootstrap.getFlutterApi());
    }

    @Test
    public void viewModelIsMadeOnceForTheApplication() {
        // Queued main-thread tasks are drained first, so the view model is read after any posted
        // startup work rather than while that work is still pending.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(R3Application.getViewModel(), R3Application.getViewModel());
        assertTrue(!R3Application.getViewModel().hasText());
        // The text is set through one call's result and read through another, which shows the
        // calls share one object by its state as well as by the identity check above.
        R3Application.getViewModel().getText().setValue("x");
        assertTrue(R3Application.getViewModel().hasText());
    }
}
