/*
 * Starts the program from its launcher intent through Starter. It checks that the second log entry
 * records the process ending at the integrity check, and that the activity finally shown is home.
 */
package pdfreader.pdfviewer.free.officetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (`-Pstart`) reaches the program's first screen from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHomeBehindTheIntegrityCheck() throws Exception {
        Starter starter = new Starter();
        starter.run(Starter.launcherIntent());
        // The whole log is passed as the failure message, so the route actually taken can be read
        // when the assertion fails.
        assertTrue(starter.log.toString(), starter.log.get(1).contains("ended the process"));
        assertEquals(R3MainActivity.class, starter.shown.getClass());
    }
}
