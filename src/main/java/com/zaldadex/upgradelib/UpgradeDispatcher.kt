package com.zaldadex.upgradelib

import android.app.Activity
// import android.database.Cursor
// import android.database.sqlite.SQLiteDatabase
// The kinds below read classes never recovered or not served (SideUpgradeChecker.upgradeState, RemoteUpgradeHelper;
// datatransport's client-metrics types; Firebase Remote Config internals):
// import callback.UpgradeCheckCallback
// import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
// import com.google.android.gms.tasks.Continuation
// import com.google.android.gms.tasks.Task
// import com.google.android.gms.tasks.Tasks
// import configcache.ConfigCacheUpdate
// import configcache.ConfigFetchResult
// import configcache.ConfigWriteTask
// import eventstore.EventStore
// import eventstore.EventStoreConfig
// import eventstore.TimeWindowReader
// import kotlinx.coroutines.CoroutineScope
// import kotlinx.coroutines.launch
// import logging.Logging
// import metrics.ClientMetrics
// import metrics.GlobalMetrics
// import metrics.LogSourceMetrics
// import metrics.StorageMetrics
// import metrics.TimeWindow
// import remoteconfig.RemoteConfigFetcher
// import java.util.Collections

/**
 * Each override casts the three fields to the types its own callback needs, so the constructor
 * arguments must match the interface this instance is used through.
 */
class UpgradeDispatcher(@JvmField val parent: Any?, @JvmField val scope: Any?, @JvmField val act: Any?)
    /* : UpgradeCheckCallback, EventStore.Operation<Any?, Any?>, Continuation<Any?, Any?> */ {

    // update kind: waits for SideUpgradeChecker.upgradeState (isUpToDate/isUpdateRequired) and RemoteUpgradeHelper.checkUpgradeBlocking (never recovered):
    // override fun onUpgradeCheck(hasUpgrade: Boolean) {
        // val checker = parent as SideUpgradeChecker
        // val coroutineScope = scope as CoroutineScope
        // val activity = act as Activity
        // // An up-to-date state reports true at once, a required update runs the blocking check in a
        // // coroutine, and any other state reports false.
        // if (checker.upgradeState.isUpToDate)
            // checker.handleUpgradeResult(true)
        // else
            // if (checker.upgradeState.isUpdateRequired)
                // coroutineScope.launch {
                    // RemoteUpgradeHelper.checkUpgradeBlocking(checker, activity)
                // }
            // else
                // checker.handleUpgradeResult(false)
    // }

    // datatransport's client-metrics read: waits for eventstore.EventStore/EventStoreConfig/TimeWindowReader, metrics.* and logging.Logging (not served):
    // override fun apply(o: Any?): Any? {
        // val store = parent as EventStore
        // val droppedBySource = scope as MutableMap<String, MutableList<LogEventDropped>>
        // val builder = act as ClientMetrics.Builder
        // val cursor = o as Cursor
        // // Group the dropped-event counts by log source
        // while (cursor.moveToNext()) {
            // val source = cursor.getString(0)
            // val reasonNumber = cursor.getInt(1)
            // // A reason number with no matching enum value is logged and counted as REASON_UNKNOWN,
            // // so the row's count is still kept.
            // val reason = when (reasonNumber) {
                // LogEventDropped.Reason.REASON_UNKNOWN.number -> LogEventDropped.Reason.REASON_UNKNOWN
                // LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                // LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                // LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                // LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                // LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                // LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                // else -> {
                    // Logging.debug(
                        // "SQLiteEventStore",
                        // "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                        // reasonNumber
                    // )
                    // LogEventDropped.Reason.REASON_UNKNOWN
                // }
            // }
            // val count = cursor.getLong(2)
            // // The first row for a source creates its list and later rows append to it, so one
            // // source can hold several reasons.
            // if (!droppedBySource.containsKey(source)) {
                // droppedBySource[source] = ArrayList()
            // }
            // (droppedBySource[source] as MutableList<LogEventDropped>).add(LogEventDropped(count, reason))
        // }
        // for (entry in droppedBySource.entries) {
            // val key = entry.key
            // val value = entry.value
            // // Each source becomes one LogSourceMetrics entry holding a read-only view of its list.
            // builder.logSourceMetricsList.add(LogSourceMetrics(key, Collections.unmodifiableList(value)))
        // }
        // val now = store.clock.getTime()
        // val database: SQLiteDatabase = store.getDb()
        // // endTransaction runs in finally even if the query throws, but the transaction is marked
        // // successful only after the window was read.
        // database.beginTransaction()
        // val window = try {
            // val queried = EventStore.tryWithCursor(
                // database.rawQuery(
                    // "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                    // arrayOf<String>()
                // ),
                // TimeWindowReader(now)
            // ) as TimeWindow
            // database.setTransactionSuccessful()
            // queried
        // } finally {
            // database.endTransaction()
        // }
        // builder.window = window
        // val pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
        // // Database size is page size times page count, e.g. 4096 bytes × 250 pages = 1,024,000
        // // bytes.
        // val size = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        // // The limit comes from the default config, not from this store.
        // val maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes
        // val storageMetrics = StorageMetrics(size, maxSize)
        // builder.globalMetrics = GlobalMetrics(storageMetrics)
        // builder.appNamespace = store.packageNameProvider.get()
        // return ClientMetrics(
            // builder.window,
            // Collections.unmodifiableList(builder.logSourceMetricsList),
            // builder.globalMetrics,
            // builder.appNamespace
        // )
    // }

    // Firebase Remote Config's activate: waits for remoteconfig.RemoteConfigFetcher and configcache.* (not served):
    // override fun then(task: Task<Any?>): Any? {
        // val fetcher = parent as RemoteConfigFetcher
        // val fetchedTask = scope as Task<*>
        // val activatedTask = act as Task<*>
        // val result: Task<*>
        // // Activation goes ahead only for a successful fetch with a non-null result; otherwise the
        // // task resolves to false.
        // if (fetchedTask.m() && fetchedTask.j() != null) {
            // val fetched = fetchedTask.j() as ConfigFetchResult
            // if (activatedTask.m()) {
                // val activated = activatedTask.j() as ConfigFetchResult?
                // // Nothing new to activate when both results come from the same fetch
                // if (activated != null && fetched.fetchTime.equals(activated.fetchTime)) {
                    // return Tasks.e(false)
                // }
            // }
            // val cache = fetcher.activatedCache
            // val write = ConfigWriteTask(cache, fetched)
            // val executor = cache.executor
            // // The fetched config is written and the cache updated on the cache executor, then kind
            // // 3 of ResultHandler finishes on the fetcher executor.
            // val stored = Tasks.c(write, executor).n(executor, ConfigCacheUpdate(cache, fetched)) as Task<Any?>
            // val handler = ResultHandler(fetcher, 3)
            // result = stored.f(fetcher.executor, handler)
        // } else {
            // result = Tasks.e(false)
        // }
        // return result
    // }
}
