/*
 * Checks three behaviours reached from the started main screen, using HomeScreenTest.start on
 * storage that holds a single PDF. Swiping the type pager updates the current tab, the primary
 * action button and the tab indicator's margin. After the settings page is opened, checks keep
 * running while access stays refused. Once access is granted, they restart the main screen with
 * FLAG_ACTIVITY_CLEAR_TOP. A scan event posted on the Analytics bus makes the search screen's
 * other pages reload, after a delay.
 */
package pdfreader.pdfviewer.free.officetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.recentfiles.AppConfig;
import org.robolectric.Robolectric;
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment;
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity;

/** Home's recovered helpers (R3MainActivity.kt) and its type pager's listener, from the started main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeShellTest {
    @Before
    public void setUp() throws Exception {
        // The application context is set as HomeScreenTest does, because the host starts a plain
        // Application.
        R3Application.appContext = RuntimeEnvironment.getApplication();
        File f = new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[300]);
        }
    }

    @Test
    public void swipingTheTypePagerMovesTabAndIndicator() throws Exception {
        R3MainActivity a = HomeScreenTest.start(true);
        // Item 1 is the PDF page; the single report makes the primary action available there.
        a.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.currentTab);
        assertTrue(a.primaryActionButton.isEnabled()); // the PDF tab has the report
        // The indicator's start margin is noted, so that moving to page 4 can be checked as
        // shifting it further along.
        int start = ((RelativeLayout.LayoutParams) a.tabIndicator.getLayoutParams()).getMarginStart();
        a.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, a.currentTab);
        assertTrue(((RelativeLayout.LayoutParams) a.tabIndicator.getLayoutParams()).getMarginStart() > start);
    }

    @Test
    public void grantingStorageAccessInSettingsStartsHomeAgain() throws Exception {
        R3MainActivity a = HomeScreenTest.start(false);
        a.openPermissionSettings();
        shadowOf(a).getNextStartedActivity(); // the system's all-files-access page
        // After 250 ms of looper time with access still refused, no new activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(null, shadowOf(a).getNextStartedActivity()); // still refused: it keeps asking
        HomeScreenTest.setStorageAccess(true);
        // Once access is granted, the next check within 250 ms starts the main screen again, on
        // top of the stack with CLEAR_TOP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(R3MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void afterAScanEventTheSearchScreensOtherPagesSearchAgain() throws Exception {
        HomeScreenTest.start(true);
        // The disk is marked as scanned before the search screen is built.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).hasScanDisk = true;
        org.robolectric.android.controller.ActivityController<PRTSearchActivity> c =
                Robolectric.buildActivity(PRTSearchActivity.class).setup();
        PRTSearchActivity s = c.get();
        ((android.widget.EditText) s.findViewById(R.id.layout_aet_search)).setText("report");
        // 600 ms lets the delayed search for the typed text run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        events.Analytics.getInstance().post(""); // the scan-end event's name is a hidden (blank) string
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of the search pager is the PDF page. Right after the event it is not loaded, and
        // it loads only once the delay below has passed.
        PRTFileListFragment pdfPage = (PRTFileListFragment) s.getPageFragments().get(1);
        assertTrue(!pdfPage.isLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // ActivityTaskRunnable kind 10
        assertTrue(pdfPage.isLoaded());
        // The reloaded PDF page finds report.pdf for the query "report".
        assertEquals("report.pdf", pdfPage.getAdapter().files.get(0).getFileName());
        c.pause().stop().destroy(); // the screen leaves the event bus
    }
}
