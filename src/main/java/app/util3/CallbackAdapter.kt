/*
 * Adapts one pair of objects, registration_ and mapper_, to several single-method callback
 * interfaces used by refresh, event storage, deferred handlers and Tasks. Each callback casts both
 * fields to the types it needs, so an instance works only for the callbacks whose casts match the
 * pair it was built with. No callback changes either field.
 */
package app.util3

// import admob.BannerAdHelper (the cancel and paid-event roles read app classes/members never recovered: admob.BannerAdHelper, revenue.AdRevenueReporter, AppUpdateManager.Callback/onCheckCanceled)
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zaldadex.upgradelib.helper.AppUpdateManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.scwang.smart.refresh.layout.api.RefreshLayout
import cursors.CursorReader
import events.EventContext
import persistence.SQLiteEventStore
import deferred.ListenerConfig
import deferred.Deferred
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
// import revenue.AdRevenueReporter
import scheduling.WorkScheduler
import synchronization.SynchronizationGuard

/** 转发各类单方法回调 */
class CallbackAdapter(
    @JvmField val registration_: Any?,
    @JvmField val mapper_: Any?
) : OnRefreshListener, /* OnCanceledListener, */ SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler,
    Continuation<Any?, Any?> /* , OnPaidEventListener */ {

    override fun onRefresh(listener_: RefreshLayout) {
        // A non-null registration_ makes requireNull throw ClassCastException, so the
        // NullPointerException below is reached only when registration_ is null.
        MiscHelpers.requireNull(registration_)
        // 总是抛出异常
        throw NullPointerException()
    }

    /**
     * Returns FALSE when the context has no stored id; otherwise it runs a LIMIT 1 existence query
     * on the store's own database rather than the passed one, and returns the cursor reader's
     * result cast to Boolean.
     */
    override fun apply(snapshot_: Any?): Any? {
        val diffManager_ = registration_ as SQLiteEventStore
        val id_ = mapper_ as EventContext
        val db: SQLiteDatabase = snapshot_ as SQLiteDatabase
        val id1: Long? = SQLiteEventStore.getContextId(db, id_)
        return if (id1 == null) {
            java.lang.Boolean.FALSE
        } else {
            val constants_ = diffManager_.getDb()
            SQLiteEventStore.tryWithCursor(
                constants_.rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    arrayOf(id1.toString())
                ), CursorReader(2)
            ) as Boolean
        }
    }

    // override fun b() {
    //     val manager = registration_ as AppUpdateManager
    //     val callback = mapper_ as AppUpdateManager.Callback
    //     AppUpdateManager.onCheckCanceled()
    //     callback.onResult(null)
    // }

    // override fun c(value: AdValue) {
    //     val attachInfo_ = registration_ as Context
    //     val helper_ = mapper_ as BannerAdHelper
    //     val responseId_ = helper_.adView?.responseInfo?.a()
    //     AdRevenueReporter.reportPaidEvent(
    //         attachInfo_,
    //         value,
    //         helper_.adUnitId,
    //         responseId_,
    //         helper_.placement,
    //         helper_.format
    //     )
    // }

    override fun onCrashDataReady(response_: ListenerConfig) {
        // Both fields must be DeferredHandler instances; the same ListenerConfig goes to
        // registration_'s handler first, so mapper_'s handler runs only if the first one returns
        // without throwing.
        val config_ = registration_ as Deferred.DeferredHandler
        val cycler1_ = mapper_ as Deferred.DeferredHandler
        // 先调用
        config_.onCrashDataReady(response_)
        cycler1_.onCrashDataReady(response_)
    }

    /**
     * Looks the context up in the scheduler's event store and returns that result unchanged.
     */
    override fun fetchData(): Any? {
        val manager_ = registration_ as WorkScheduler
        val id_ = mapper_ as EventContext
        return manager_.store.lookUp(id_)
    }

    /**
     * 处理结果回调
     */
    override fun then(result: Task<Any?>): Any? {
        // The header map is cast without checking its key and value types; the finished task and
        // headers are forwarded to the handler's b with 0L as first argument.
        val handler = registration_ as ConfigFetchHandler
        val headers = mapper_ as Map<String, String>
        return handler.b(0L, result, headers)
    }
}
