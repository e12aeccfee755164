/*
 * Checks the two early exits of the launcher's welcome screen under Robolectric. In the first, the
 * signature check cannot match in the test build, so building the screen kills the process and
 * throws a RuntimeException out of setup. In the second, a launcher intent flagged as brought to
 * front makes the screen finish without any kill being recorded. Each test clears ShadowProcess's
 * killed list first, so wasKilled only sees its own run.
 */
package pdfreader.pdfviewer.free.officetool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class R3WelcomeActivityTest {

    @Test
    public void signatureCheckEndsTheProcess() {
        ShadowProcess.clearKilledProcesses();
        // Resolves the real launcher entry from the manifest, which shows that the welcome screen
        // is what the launcher opens.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(R3WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        try {
            Robolectric.buildActivity(R3WelcomeActivity.class, launcher).setup();
            fail("the welcome screen went on past a signature that cannot match");
        } catch (RuntimeException e) {
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void broughtToFrontFromLauncherJustFinishes() {
        ShadowProcess.clearKilledProcesses();
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        R3WelcomeActivity welcome = Robolectric.buildActivity(R3WelcomeActivity.class, intent).setup().get();
        assertTrue(welcome.isFinishing());
        // No kill is recorded, so this path finishes without reaching the process-ending check.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
