/*
 * Each test passes JSON text, a store name and a key to r_2.j, then builds a config from the
 * context and checks the fields it ends up with. Well-formed JSON fills UserConfig; malformed text
 * leaves EventConfig at its defaults, -1 for firstOpenTime and false for appFileOpenOne.
 */
package app.recentfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.r_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void userConfigReadsItsStoredJson() {
        Context context = RuntimeEnvironment.getApplication();
        r_2.j(context, "{\"version_code\":42,\"is_enter_home\":true}", "user_config", "user_config_key");
        UserConfig config = new UserConfig(context);
        assertEquals(42, config.versionCode);
        assertTrue(config.enterHome);
        // shouldShowLanguageAct comes out true even though the stored JSON names no such field.
        assertTrue(config.shouldShowLanguageAct);
    }

    @Test
    public void brokenJsonKeepsTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // The text is not valid JSON; the constructor below has to finish without throwing for the
        // test to reach its checks.
        r_2.j(context, "{not json", "g_event_config", "g_event_config_key");
        EventConfig config = new EventConfig(context);
        assertEquals(-1, config.firstOpenTime);
        assertFalse(config.appFileOpenOne);
    }
}
