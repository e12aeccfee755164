/*
 * Tests the splash full-screen ad slot through SplashFullUtils on a plain Application. Setup
 * resets the config singletons, turns debug mode on, destroys any earlier splash ad and clears
 * listeners. It then starts the Flutter bridge with a provider that reports no ad and returns
 * placement names unchanged. One test loads, shows and dismisses the ad, and checks that the load
 * result reached the Flutter side as one more sent channel. Another turns the full-ad debug switch
 * off and finds no loader made. The last shows without a load and gets a single false result.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.adconfig.AdConfig2
import app.cylanex.DebugAdSettingsFragment
import app.recentfiles.AppConfig
import com.lib.flutter.encrypt.FlutterBootstrap
import crypto.ConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.free.officetool.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashSlotTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        AdConfig2.instance = null
        AppConfig.instance = null
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppConfig.getInstance(activity).openDebug = true
        // The splash slot and its utility are shared instances, so ads and listeners left by an
        // earlier test are cleared before each case.
        SplashFull.instance.destroyAd(null)
        SplashFullUtils.instance.clearListeners()
        FlutterBootstrap.initialize(RuntimeEnvironment.getApplication(), null, object : ConfigProvider {
            override fun loadAd(application: Application, placementName: String?) {}
            override fun isHadAd(context: android.content.Context, placementName: String?) = false
            override fun release() {}
            override fun decodeValue(application: Application, placementName: String) = placementName
        })
        // Work posted while the bridge starts is drained here, so each test begins with an empty
        // main queue.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun splashAdLoadsThenShowsAndIsDismissed() {
        val sent = FlutterBootstrap.engine!!.dartExecutor.sentChannels
        // Counting the sent channels before the load isolates the one added by the load itself.
        val before = sent.size
        SplashFullUtils.instance.load(false, activity)
        idle()
        assertTrue(SplashFull.instance.canShow(activity))
        assertEquals(before + 1, sent.size) // load result told to the Flutter side

        val results = ArrayList<Boolean>()
        var dismissed = false
        SplashFullUtils.instance.onResult = { shown, _, _ -> results.add(shown) }
        SplashFullUtils.instance.onDismissed = { dismissed = true }
        // Both callbacks are set before the show, so the result and the dismissal it triggers are
        // both caught.
        SplashFullUtils.instance.show(activity)
        idle()

        assertEquals(listOf(true), results)
        assertTrue(dismissed)
        // the show time is stored (under the open-ad or splash kind, by the ad type)
        AdConfig2.getInstance(activity).let { assertTrue(it.lastOpenAdShowTime + it.lastSplashFullShowTime > 0) }
        assertFalse(SplashFull.instance.canShow(activity))
    }

    @Test
    fun debugSwitchTurnsTheSplashSlotOff() {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DebugAdSettingsFragment()).commitNow()
        // Clicking the switch flips it from its current state; the test expects this to turn the
        // full-ad slot off, so the load below makes no loader.
        activity.findViewById<SwitchCompat>(R.id.debugAdSwitchFull).performClick()

        SplashFullUtils.instance.load(false, activity)
        idle()
        assertNull(SplashFull.instance.adLoader)
        assertFalse(SplashFull.instance.canShow(activity))
    }

    @Test
    fun nothingIsShownBeforeALoad() {
        val results = ArrayList<Boolean>()
        SplashFullUtils.instance.onResult = { shown, _, _ -> results.add(shown) }
        SplashFullUtils.instance.show(activity as Activity)
        // The assertion runs without idling the looper, so the false result is delivered
        // synchronously by the show call.
        assertEquals(listOf(false), results)
    }
}
