package androidx.privacysandbox.ads.adservices.java.internal

// import admob.InterstitialAdHelper
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
// import appopen.AppOpenAdManager
// import checker.UpdateCheckListener
import com.zaldadex.upgradelib.helper.AppUpdateManager
import com.zaldadex.upgradelib.helper.UpgradeHelper
import com.google.android.datatransport.Priority
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import debug.DebugUtils
import dispatch.CursorFunction
import events.EventContext
// import kotlinx.coroutines.w_2
import pdfreader.pdfviewer.free.officetool.a.bm.BackAppOpenAd
import persistence.EventStore
import persistence.PersistedEvent
import persistence.SimplePersistedEvent
// import revenue.AdRevenueReporter
import app.crypto.StringDecoder
import upgrade.SwitchSet
import app.util2.AppUtils

/**
 * 回调分发器，按 [a] 区分不同的回调
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : /* AppUpdateManager.Callback, */ EventStore.Function /* , OnPaidEventListener, AppOpenAdManager.Listener */ {

    // open-ad kind: AppOpenAdManager.Listener and BackAppOpenAd's resultCallback/endTime/isAlternate/formatDuration were never recovered
    // /**
    //  * 开屏广告结束回调
    //  */
    // override fun onFinished(z: Boolean) {
    //     val ad = b as BackAppOpenAd
    //     val activity = c as Activity
    //     StringDecoder.decode("", "")
    //     AppUtils.trace()
    //     ad.resultCallback?.invoke(z)
    //     if (z) {
    //         val duration = BackAppOpenAd.formatDuration(ad.endTime - ad.startTime)
    //         StringDecoder.decode("", "")
    //         StringDecoder.decode("", "")
    //         StringDecoder.decode("", "")
    //         AppUtils.trace()
    //         val builder = StringBuilder().append(StringDecoder.decode("", ""))
    //         val labelText: String
    //         val labelExtra: String
    //         if (ad.isAlternate) {
    //             labelText = ""
    //             labelExtra = ""
    //         } else {
    //             labelText = ""
    //             labelExtra = ""
    //         }
    //         DebugUtils.showMessage(
    //             activity,
    //             builder.append(StringDecoder.decode(labelText, labelExtra)).append(duration).toString()
    //         )
    //     }
    //     ad.endTime = 0L
    // }

    /**
     * 按批量上限加载事件，并补全各事件的元数据
     */
    override fun apply(o: Any?): Any? {
        val store = b as EventStore
        val context = c as EventContext
        val database = o as SQLiteDatabase
        val config = store.config
        val list = store.loadEvents(database, context, config.loadBatchSize())
        for (priority in Priority.values()) {
            if (priority != context.priority()) {
                val remaining = config.loadBatchSize() - list.size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        val map = HashMap<Long, Set<EventStore.Metadata>>()
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until list.size) {
            builder.append((list[i] as PersistedEvent).id())
            if (i < list.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        EventStore.tryWithCursor(
            database.query(
                "event_metadata", arrayOf("event_id", "name", "value"), builder.toString(), null,
                null, null, null
            ), CursorFunction(map, 4)
        )
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as PersistedEvent
            if (!map.containsKey(event.id())) {
                continue
            }
            val eventBuilder = event.event().toBuilder()
            for (metadata in map[event.id()] as Set<EventStore.Metadata>) {
                eventBuilder.addMetadata(metadata.key, metadata.value)
            }
            iterator.set(SimplePersistedEvent(event.id(), event.context(), eventBuilder.build()))
        }
        return list
    }

    // update kind: AppUpdateManager.Callback, UpgradeHelper.handleResult, checker.UpdateCheckListener and w_2 were never recovered
    // /**
    //  * 处理结果回调
    //  */
    // override fun onResult(cycler1_: SwitchSet?) {
    //     when (a) {
    //         1 -> UpgradeHelper.handleResult(b as w_2, c as Context, cycler1_)
    //         else -> {
    //             val manager = b as AppUpdateManager
    //             val listener = c as UpdateCheckListener?
    //             manager.updateInfo = cycler1_
    //             // 关闭进度显示
    //             manager.isChecking = false
    //             listener?.onChecked(cycler1_ != null)
    //         }
    //     }
    // }

    // revenue kind: admob.InterstitialAdHelper and revenue.AdRevenueReporter were never recovered
    // /**
    //  * 处理广告收益事件
    //  */
    // override fun c(adValue: AdValue) {
    //     val context = b as Context
    //     val adHelper = c as InterstitialAdHelper
    //     val responseId = adHelper.interstitialAd?.responseInfo?.a()
    //     AdRevenueReporter.reportPaidEvent(
    //         context, adValue, adHelper.adUnitId, responseId,
    //         adHelper.placement, adHelper.format
    //     )
    // }
}
