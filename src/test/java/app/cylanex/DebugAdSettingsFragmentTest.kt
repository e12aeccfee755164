/*
 * Robolectric tests of DebugAdSettingsFragment hosted in a plain AppCompatActivity: its switches
 * and interval fields must write through to the AdConfig2 instance that ad slots read, with
 * defaults shown on start.
 */
package app.cylanex

import android.app.Application
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.adconfig.AdConfig2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.free.officetool.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugAdSettingsFragmentTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Resets the shared AdConfig2 instance before each test so one test's clicks do not carry
        // into the next.
        AdConfig2.instance = null
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views can be found as soon as
        // setUp returns.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DebugAdSettingsFragment()).commitNow()
    }

    @Test
    fun switchesChangeTheAdConfigTheSlotsRead() {
        val splash = activity.findViewById<SwitchCompat>(R.id.debugAdSwitchFull)
        val homeBanner = activity.findViewById<SwitchCompat>(R.id.debugAdHomeBanner)
        // The splash switch starts on, matching the config, so one click must turn the setting
        // off.
        assertTrue(splash.isChecked)
        assertTrue(AdConfig2.getInstance(activity).splashAdEnabled)

        splash.performClick()
        homeBanner.performClick()

        assertFalse(AdConfig2.getInstance(activity).splashAdEnabled)
        assertFalse(AdConfig2.getInstance(activity).homeBannerEnabled)
    }

    @Test
    fun intervalFieldsStoreANumberAndRejectBlankOrText() {
        val field = activity.findViewById<EditText>(R.id.etFullIntervalTime)
        val set = activity.findViewById<android.view.View>(R.id.btFullIntervalTime)
        assertEquals("20000", field.text.toString())

        field.setText("5000")
        set.performClick()
        assertEquals(5000L, AdConfig2.getInstance(activity).fullIntervalTime)

        // A blank field and non-numeric text are each submitted; neither may change the stored
        // value, which stays 5000.
        field.setText("")
        set.performClick()
        field.setText("soon")
        set.performClick()
        assertEquals(5000L, AdConfig2.getInstance(activity).fullIntervalTime)
    }

    @Test
    fun backOpenAdIntervalIsEnteredInSeconds() {
        val field = activity.findViewById<EditText>(R.id.etOpenAdsIntervalTime)
        assertEquals("120", field.text.toString())
        // The field takes seconds and the config keeps milliseconds: 30 entered becomes 30 × 1000
        // = 30000 ms, as the default 120 stands for 120000 ms.
        field.setText("30")
        activity.findViewById<android.view.View>(R.id.btOpenAdsIntervalTime).performClick()
        assertEquals(30_000L, AdConfig2.getInstance(activity).backOpenAdIntervalTime)
    }
}
