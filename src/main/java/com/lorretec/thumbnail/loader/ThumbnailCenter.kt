/*
 * Keeps one load request per id and queues requests in FIFO order for a single-thread executor. It
 * also holds a byte-counted bitmap cache. Calling load either creates a request or updates the
 * existing request for that id, and enqueues it in both cases. The drainScheduled flag decides
 * when a DrainRunnable is started. setListener clears everything and arms that flag, and the next
 * enqueue consumes it.
 */
package com.lorretec.thumbnail.loader

import android.os.Handler
import android.os.Looper
import loading.DrainRunnable
import loading.LoadListener
import loading.LoadRequest
import loading.PageGestureCallback
import loading.PageLoadTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object ThumbnailCenter {

    @JvmField
    var listener: LoadListener? = null
    /**
     * The executor has one core thread and one maximum thread on an unbounded queue, so work runs
     * one task at a time in submission order.
     */
    val executor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        ThreadPoolExecutor.CallerRunsPolicy()
    )

    val idCounter = AtomicLong(0)
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // 待处理任务队列（FIFO顺序）
    val pendingQueue = LinkedBlockingQueue<LoadRequest>()

    /**
     * Set by setListener when the listener is not null. The next enqueue resets it and starts one
     * drain, so later enqueues start none until it is set again.
     */
    val drainScheduled = AtomicBoolean(false)
    val released = AtomicBoolean(false)
    val tasks = ConcurrentHashMap<Int, LoadRequest>()

    // 缓存最大内存 (10MB)
    var maxCacheBytes = 10 * 1024 * 1024L
    var usedBytes = 0L
    val cache = ConcurrentHashMap<Int, PageLoadTask>()

    fun enqueue(request: LoadRequest) {
        pendingQueue.offer(request)
        if (drainScheduled.get()) {
            drainScheduled.set(false)
            executor.execute(DrainRunnable(0))
        }
    }

    fun load(
        id: Int, pageIndex: Int, width: Int, height: Int,
        sampleSize: Int, version: Long, callback: PageGestureCallback
    ) {
        if (executor.isShutdown) return
        // An existing request is updated in place and queued again, so the latest size, version
        // and callback win.
        var current = tasks[id]
        if (current == null) {
            current = LoadRequest(id, pageIndex, width, height, sampleSize, version, callback)
            enqueue(current)
            tasks[id] = current
        } else {
            current.pageIndex = pageIndex
            current.width = width
            current.height = height
            current.sampleSize = sampleSize
            current.version = version
            current.callback = callback
            enqueue(current)
        }
    }

    fun clear() {
        pendingQueue.clear()
        tasks.clear()
        // Cached bitmaps are recycled before the map is emptied, and usedBytes goes back to 0 to
        // match.
        for (entry in cache) {
            entry.value.bitmap.recycle()
        }
        cache.clear()
        usedBytes = 0
    }

    fun setListener(listener: LoadListener?) {
        // Changing the listener first drops all queued requests and cached bitmaps.
        clear()
        this.listener = listener
        if (listener != null && !drainScheduled.get()) {
            drainScheduled.set(true)
        }
    }

    /** The horizontal strip's requests, by page index. */
    val loadingTasks get() = tasks

    fun submit(index: Int, trueWidth: Int, trueHeight: Int, targetWidth: Int, targetHeight: Int,
               generation: Long, host: PageGestureCallback) {
        // The page index serves as both the id and the page index, with a sample size of 1.
        load(index, index, trueWidth, trueHeight, 1, generation, host)
    }

    /** Drops queued requests but keeps cached bitmaps. */
    fun softReset() {
        pendingQueue.clear()
        tasks.clear()
    }
}
