/*
 * Opens the debug screen under a plain Application and checks it through the AppConfig singleton.
 * Its pager has four pages, the close button clears openDebug and finishes the screen, and the log
 * button flips openLog. Each test first nulls AppConfig.instance, so a value left behind by
 * another test is not read.
 */
package pdfreader.pdfviewer.free.officetool.ui.a.d

import android.app.Application
import androidx.viewpager.widget.ViewPager
import app.recentfiles.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.free.officetool.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class R3DebugActivityTest {
    @Test
    fun debugScreenShowsItsPagesAndLeavingDebugModeTurnsItOff() {
        AppConfig.instance = null
        val activity = Robolectric.buildActivity(R3DebugActivity::class.java).setup().get()
        // openDebug is switched on after setup so that the close button has something to turn off.
        AppConfig.getInstance(activity).openDebug = true
        assertEquals(4, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        activity.findViewById<android.view.View>(R.id.close_test).performClick()
        assertFalse(AppConfig.getInstance(activity).openDebug)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logButtonTogglesLogging() {
        AppConfig.instance = null
        val activity = Robolectric.buildActivity(R3DebugActivity::class.java).setup().get()
        // The check compares against the value read before the click, so it holds whatever the
        // starting state is.
        val before = AppConfig.getInstance(activity).openLog
        activity.findViewById<android.view.View>(R.id.log_open).performClick()
        assertEquals(!before, AppConfig.getInstance(activity).openLog)
    }
}
