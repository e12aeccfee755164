package com.zaldadex.upgradelib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.zaldadex.upgradelib.helper.InAppUpdateManager;
import com.zaldadex.upgradelib.helper.UpgradeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.ui.dialog.UpgradeDialog;

/** The store's update check from the main screen: an update the store offers is shown in the update dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatePromptTest {
    private FakeAppUpdateManager store;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        store = new FakeAppUpdateManager(app);
        InAppUpdateManager.factory = context -> store;
        UpgradeHelper.instance.init(app);
    }

    @Test
    public void anUpdateOnTheStoreIsOffered() {
        store.setUpdateAvailable(200, AppUpdateType.FLEXIBLE);
        Robolectric.buildActivity(R3MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
