/*
 * Robolectric tests of small shared helpers used across screens. Tests that click reset
 * ActionTracker's static state first, because its debounce is shared, and advance
 * ShadowSystemClock to get past the interval. The Analytics tests idle the main looper to release
 * posted events. The background EventBus test waits on a latch, then checks which threads ran the
 * tasks. HookActivity records the order in which BaseActivity calls its hooks, and it also serves
 * as the host window for the flag test.
 */
package shared

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.click.OnClickDelegate
import app.filebrowser.BaseActivity
import app.locale.WindowFlagHelper
import com.lorretec.base.utils.ActionTracker
import event.EventBus
import events.Analytics
import events.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import pdfreader.pdfviewer.free.officetool.R
import toast.ToastUtils
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedHelpersTest {

    /**
     * Each hook appends to calls; initViews also records whether toast_text is already findable,
     * which shows the layout was set before the hooks ran.
     */
    class HookActivity : BaseActivity() {
        val calls = ArrayList<String>()
        override fun getLayoutId(): Int = R.layout.toast_common_r3
        override fun findViews() { calls.add("findViews") }
        override fun initViews() { calls.add("initViews:" + (findViewById<View>(R.id.toast_text) != null)) }
        override fun initListener() { calls.add("initListener") }
        override fun initData(): Any? { calls.add("initData"); return null }
    }

    @Test
    fun baseActivitySetsItsLayoutThenRunsTheHooksInOrder() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        // The list must match in full and in order.
        assertEquals(listOf("findViews", "initViews:true", "initListener", "initData"), activity.calls)
    }

    @Test
    fun actionTrackerDropsARepeatedClickUntilTheIntervalHasPassed() {
        // Resets the shared tracking state, so a click from an earlier test can't make the first
        // click here look like a repeat.
        ActionTracker.track(-1, 0L)
        var actions = 0
        val tracker = object : ActionTracker() {
            override fun onAction() { actions++ }
        }
        val view = View(RuntimeEnvironment.getApplication())
        tracker.onClick(view)
        // Same clock time as the first click, so it is dropped.
        tracker.onClick(view)
        assertEquals(1, actions)
        // After 600 ms of simulated time, the next click is no longer a repeat.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        tracker.onClick(view)
        assertEquals(2, actions)
    }

    @Test
    fun onClickDelegateDebouncesPerViewAndSwallowsWithoutABlock() {
        ActionTracker.track(-1, 0L)
        val clicked = ArrayList<Int>()
        val a = View(RuntimeEnvironment.getApplication()).apply { id = 11 }
        val b = View(RuntimeEnvironment.getApplication()).apply { id = 12 }
        OnClickDelegate.bind(a) { clicked.add(it.id) }
        OnClickDelegate.bind(b) { clicked.add(it.id) }
        // The second click on a is dropped while b's click counts, so debouncing is tracked per
        // view.
        a.performClick(); a.performClick(); b.performClick()
        assertEquals(listOf(11, 12), clicked)
        // A delegate with no block; the call only has to return without throwing.
        OnClickDelegate().onClick(a)
    }

    @Test
    fun layoutToastShowsTheTextInTheToastLayout() {
        ToastUtils.showToast(RuntimeEnvironment.getApplication(), R.layout.failed_toast_r3_layout, "File not found")
        // view!! fails the test if the latest toast has no custom view.
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("File not found", view.findViewById<TextView>(R.id.toast_text).text.toString())
    }

    @Test
    fun versionNamesCompareByNumberNotByText() {
        // Parts compare as numbers, so 10 beats 9 although "1.10.0" sorts before "1.9" as text. A
        // missing part counts as zero, so "2.0" equals "2.0.0", and the non-numeric "x" ranks
        // below 2.
        assertTrue(ToastUtils.compareVersions("1.10.0", "1.9") > 0)
        assertEquals(0, ToastUtils.compareVersions("2.0", "2.0.0"))
        assertTrue(ToastUtils.compareVersions("1.2", "1.x") > 0)
    }

    @Test
    fun eventBusDeliversOnTheMainThreadToWhicheverHookAScreenOverrides() {
        val got = ArrayList<String>()
        val listener = object : EventListener {
            override fun onSearchEvent(vararg args: String) { got.addAll(args) }
        }
        Analytics.getInstance().register(listener)
        Analytics.getInstance().post("refresh", "pdf")
        // post only queues delivery on the main looper, so nothing arrives until the looper is
        // idled.
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("refresh", "pdf"), got)
        Analytics.getInstance().unregister(listener)
        Analytics.getInstance().post("again")
        shadowOf(Looper.getMainLooper()).idle()
        // After unregister, "again" is not delivered, so only the first two entries remain.
        assertEquals(2, got.size)
    }

    @Test
    fun backgroundBusRunsTasksOffTheMainThread() {
        // The count is 2, one for each of the two posted tasks.
        val done = CountDownLatch(2)
        val threads = ArrayList<Thread>()
        // Synchronized because both tasks may append to the list at the same time.
        val task = Runnable { synchronized(threads) { threads.add(Thread.currentThread()) }; done.countDown() }
        EventBus.getInstance().post(task)
        EventBus.secondary().execute(task)
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // Every recorded thread must differ from the main looper's thread.
        threads.forEach { assertNotEquals(Looper.getMainLooper().thread, it) }
    }

    @Test
    fun dialogWindowsGetTheImmersiveFlags() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        WindowFlagHelper.applyWindowFlags(activity.window)
        // Compared as one combined value, so any extra or missing flag fails the test.
        assertEquals(14082, activity.window.decorView.systemUiVisibility)
        WindowFlagHelper.setLightNavigationBar(activity.window, true)
        // Kotlin's infix and binds tighter than !=, so this masks the light-navigation bit first
        // and then compares the result with zero.
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR != 0)
    }
}
