/*
 * Starts FlutterBootstrap with a stub ConfigProvider and watches the channel sends recorded by the
 * engine's dart executor. initialize registers handlers and stores the list and provider in
 * EncryptConfig, and after a looper idle at least one send has gone out. Each created and each
 * resumed activity adds one send. A send made from a worker thread is queued to the main looper
 * and reaches the executor only when that looper runs.
 */
package com.lib.flutter.encrypt

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import crypto.ConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlutterBootstrapTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * A do-nothing provider: loadAd and release do nothing, isHadAd answers false, and decodeValue
     * hands back the placement name unchanged.
     */
    private val provider = object : ConfigProvider {
        override fun loadAd(application: Application, placementName: String?) {}
        override fun isHadAd(context: Context, placementName: String?) = false
        override fun release() {}
        override fun decodeValue(application: Application, placementName: String) = placementName
    }

    @Test
    fun startUpRegistersTheBridgeOnTheEngineAndFollowsActivities() {
        FlutterBootstrap.initialize(app, listOf("splash"), provider)
        // initialize sets engine and flutterApi; the !! fails the test at once if no engine was
        // made.
        val executor = FlutterBootstrap.engine!!.dartExecutor
        assertNotNull(FlutterBootstrap.flutterApi)
        assertTrue(executor.handlers.isNotEmpty())
        assertEquals(listOf("splash"), EncryptConfig.encryptList)
        assertSame(provider, EncryptConfig.provider)

        // engine registration is announced on the main thread
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(com.google.android.tools.b_2.b)
        // The count after startup is the baseline the activity events are measured from.
        val afterStart = executor.sentChannels.size
        assertTrue(afterStart >= 1)

        // a created and a resumed activity are each reported to the Dart side
        val activity = Robolectric.buildActivity(Activity::class.java).create().resume().get()
        // create and resume each add exactly one send, hence afterStart + 2, and the holder now
        // points at this activity.
        assertSame(activity, lifecycle.ActivityHolder.currentActivity)
        assertEquals(afterStart + 2, executor.sentChannels.size)
    }

    @Test
    fun resultsSentFromAWorkerThreadGoOutOnTheMainThread() {
        FlutterBootstrap.initialize(app, null, provider)
        // Idling first flushes the startup sends so that before counts only those.
        shadowOf(Looper.getMainLooper()).idle()
        val executor = FlutterBootstrap.engine!!.dartExecutor
        val before = executor.sentChannels.size

        val worker = Thread { FlutterBootstrap.flutterApi!!.sendOnMainThread("splash", true) {} }
        worker.start()
        worker.join()
        // Right after the worker ends, nothing has been sent yet: the message is still waiting on
        // the main looper.
        assertEquals(before, executor.sentChannels.size)

        shadowOf(Looper.getMainLooper()).idle()
        // Idling the main looper delivers it as exactly one send.
        assertEquals(before + 1, executor.sentChannels.size)
    }
}
