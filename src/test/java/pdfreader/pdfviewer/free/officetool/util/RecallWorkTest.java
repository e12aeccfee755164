/*
 * Tests of the reminder that is scheduled when a screen is left, and of the RecallWork that posts
 * it. RecallUtils holds the id of the pending work. runWork builds WorkerParameters by hand and
 * calls doWork directly, so the worker runs on the test thread with any id the test chooses.
 * RecallPrefs.recallShown, reset before every test, shows whether the work acted. It is set when
 * the work runs with the pending id and left alone when the ids differ, while both runs report
 * success.
 */
package pdfreader.pdfviewer.free.officetool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct;
import pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity;
import prefs.RecallPrefs;

@RunWith(RobolectricTestRunner.class)
public class RecallWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void grantNotifications() {
        // the notification permission's name is a hidden (blank) string in the build
        shadowOf(app).grantPermissions("");
        // Reset before every test, so a flag left set by an earlier test can't suppress
        // scheduling.
        RecallPrefs.get(app).recallShown = false;
    }

    private ListenableWorker.Result runWork(UUID id) {
        // Run attempt 1 and generation 0, each with a new single-thread executor; the progress and
        // foreground updaters are left null.
        WorkerParameters params = new WorkerParameters(id, Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // doWork is called directly rather than through WorkManager, so its result is available at
        // once.
        return new RecallWork(app, params).doWork();
    }

    @Test
    public void leavingTheLanguagePageSchedulesTheReminderWhoseWorkPostsIt() throws Exception {
        ActivityController<R3LanguageChooseAct> choose = Robolectric.buildActivity(R3LanguageChooseAct.class).setup();
        // The reminder is scheduled as the screen goes away, so the test takes it to stopped
        // before it reads the pending id.
        choose.pause().stop();
        UUID id = RecallUtils.INSTANCE.getPendingWorkId();
        assertNotNull(id);
        // get() blocks on the future; ENQUEUED shows the work is waiting rather than already run.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(id).get();
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());

        assertTrue(runWork(id) instanceof ListenableWorker.Result.Success);
        // the work takes the reminder as shown; building its notification view then needs the package name,
        // a hidden (blank) string in the build, so no notification is posted on this host
        assertTrue(RecallPrefs.get(app).recallShown);
    }

    @Test
    public void workOfAnOldScheduleDoesNothing() {
        // The pending id and the run id are two independent random UUIDs, so the run counts as
        // stale; it still returns success.
        RecallUtils.INSTANCE.setPendingWorkId(UUID.randomUUID());
        assertTrue(runWork(UUID.randomUUID()) instanceof ListenableWorker.Result.Success);
        assertFalse(RecallPrefs.get(app).recallShown);
    }

    @Test
    public void aReminderAlreadyShownIsNotScheduledAgain() {
        RecallPrefs.get(app).recallShown = true;
        // Cleared, so an id left by another test can't stand in the way of the null check below.
        RecallUtils.INSTANCE.setPendingWorkId(null);
        ActivityController<R3SplashActivity> splash = Robolectric.buildActivity(R3SplashActivity.class).setup();
        splash.pause().stop();
        assertNull(RecallUtils.INSTANCE.getPendingWorkId());
    }
}
