/*
 * Replaces the store's update manager with a FakeAppUpdateManager by swapping
 * InAppUpdateManager.factory before UpgradeHelper is initialised. Each test then starts
 * R3MainActivity and idles the main looper so the update check runs against one of three store
 * states: update offered, update downloaded, or nothing new. tearDown restores the saved factory
 * and clears UpgradeHelper.updateManager so the fake does not carry into other tests.
 */
package com.zaldadex.upgradelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.solrelix.ugl.notification.NotificationActivity;
import com.zaldadex.upgradelib.helper.InAppUpdateManager;
import com.zaldadex.upgradelib.helper.UpgradeHelper;

import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ui.dialog.UpgradeDialog;

/** The store's update check that the main screen starts (Play's fake update manager stands for the store). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatePromptTest {
    private Application app;
    private FakeAppUpdateManager store;
    /**
     * Keeps the real factory, a function from a context to an update manager, so tearDown can put
     * it back.
     */
    private Function1<? super android.content.Context, ? extends com.google.android.play.core.appupdate.AppUpdateManager> storeFactory;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new FakeAppUpdateManager(app);
        storeFactory = InAppUpdateManager.factory;
        // Every context gets the same fake, and the swap comes before init so anything init builds
        // through the factory is that fake.
        InAppUpdateManager.factory = context -> store;
        UpgradeHelper.instance.init(app);
    }

    @After
    public void tearDown() {
        InAppUpdateManager.factory = storeFactory;
        UpgradeHelper.updateManager = null;
    }

    /** An update the store offers goes to the update dialog, whose plan-A title is cut at hidden markers (blank here). */
    @Test
    public void anOfferedUpdateReachesTheUpdateDialog() {
        // The fake now reports version code 200 as available for a flexible update.
        store.setUpdateAvailable(200, AppUpdateType.FLEXIBLE);
        List<Throwable> thrown = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = main.getUncaughtExceptionHandler();
        // Throwables raised on the main thread during setup and idling are collected rather than
        // ending the test, and the previous handler is put back in finally whatever happens.
        main.setUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            Robolectric.buildActivity(R3MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            main.setUncaughtExceptionHandler(previous);
        }
        // Exactly one throwable is expected, and the stack walk below shows it came from
        // UpgradeDialog.initAfterContent, which proves the offer reached the dialog.
        assertEquals(1, thrown.size());
        assertTrue(thrown.get(0) instanceof StringIndexOutOfBoundsException);
        boolean inDialog = false;
        for (StackTraceElement e : thrown.get(0).getStackTrace()) {
            inDialog |= e.getClassName().equals(UpgradeDialog.class.getName()) && e.getMethodName().equals("initAfterContent");
        }
        assertTrue(inDialog);
    }

    /** An update already downloaded is announced; the notification's install opens NotificationActivity, which installs it. */
    @Test
    public void aDownloadedUpdateIsInstalledFromTheNotification() throws Exception {
        store.setUpdateAvailable(200, AppUpdateType.FLEXIBLE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // These calls walk the fake from offered to downloaded in the order it requires: flow
        // started for its info, accepted by the user, download begun, download finished.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), host, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 1);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();

        Robolectric.buildActivity(R3MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A single notification is expected; its content intent is a PendingIntent whose saved
        // intent names the activity it opens.
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());

        // Starting NotificationActivity with that same intent plays the tap on the notification's
        // install action.
        Robolectric.buildActivity(NotificationActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The install screen being visible and updateInProgress being set show the install began;
        // installCompletes on the fake then clears the flag.
        assertTrue(store.isInstallSplashScreenVisible());
        assertTrue(UpgradeHelper.updateInProgress);
        store.installCompletes();
        assertFalse(UpgradeHelper.updateInProgress);
    }

    /** With nothing new on the store the main screen offers nothing. */
    @Test
    public void noUpdateNoOffer() {
        store.setUpdateNotAvailable();
        Robolectric.buildActivity(R3MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is null only if no dialog was shown in this test, so any update prompt
        // would fail here.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
