/*
 * Robolectric tests of crash/crash.log under the app's external files folder: an uncaught
 * worker-thread exception must land in it, a deleted log must be made again on the next write, and
 * a null context must not throw.
 */
package app.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    private static String crashLog(Context context) throws Exception {
        File file = new File(context.getExternalFilesDir(null), "crash/crash.log");
        // A missing file reads as empty text, so the assertions fail on content rather than on an
        // IO exception.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("uncaught-in-worker");
        }, "worker-7");
        thread.start();
        // join waits until the worker has ended, after its uncaught exception has been dispatched,
        // so the log is read once that handling is done.
        thread.join();
        String log = crashLog(context);
        assertTrue(log, log.contains("worker-7"));
        assertTrue(log, log.contains("IllegalStateException: uncaught-in-worker"));
    }

    @Test
    public void deletedCrashLogIsMadeAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CrashReporter.logInfo(context, "first entry");
        File file = new File(context.getExternalFilesDir(null), "crash/crash.log");
        assertTrue(file.delete());
        CrashReporter.logInfo(context, "second entry");
        String log = crashLog(context);
        assertTrue(log.contains("second entry"));
        // The old entry must be gone, showing the file was created anew rather than restored.
        assertFalse(log.contains("first entry"));
    }

    @Test
    public void loggingWithoutAContextDoesNotThrow() {
        CrashReporter.logException(null, "no context", new RuntimeException("x"));
        CrashReporter.logInfo(null, "no context");
    }
}
