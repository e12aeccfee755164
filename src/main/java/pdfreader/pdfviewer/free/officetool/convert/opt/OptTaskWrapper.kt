/*
 * Runs a batch of image optimizations on a thread pool while a progress dialog is shown, then
 * returns the optimized list through onComplete. startOptimization registers this object as the
 * OptTaskRunner's callback, shows the dialog (which records the start time), creates an executor
 * if the runner has none, prepares a temp subfolder and submits one ImageOptTask per image. All
 * the tasks share one result Vector. The tasks then call back into onProgress, onOptFinished and
 * onOptError. Delivery of the result is held back so the dialog stays up at least 500 ms from the
 * moment it was shown.
 */
package pdfreader.pdfviewer.free.officetool.convert.opt

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets

import app.locale.WindowFlagHelper as InsetsUtils

import encryption.TextEncryption

import model.ConvertImageItem as ImageItem

import app.listeners.DismissListener
import imageopt.ImageOptCallback
import imageopt.ImageOptTask

import java.io.File
import java.util.Vector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import logging.LogHelper

import opttask.OptTaskRunner

import pdfreader.pdfviewer.free.officetool.R3Application
import app.filebrowser.BaseActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.HorizontalProgressDialog as ProgressDialog

import util.FileUtils
import util.ThreadPoolSizes

import app.locale.WindowFlagHelper as WindowUtils

class OptTaskWrapper(
    context: BaseActivity,
    images: ArrayList<ImageItem>,
    val onComplete: (List<ImageItem>) -> Unit
) : ImageOptCallback {

    private val context: Context = context

    private val images: List<ImageItem> = images

    var dialog: ProgressDialog? = null
    val handler = Handler(Looper.getMainLooper())
    private var startTimeMillis = 0L
    /**
     * Holds a finished result while the delayed runnable is pending; it is cleared before
     * delivery, so a second run of delayedCallback does nothing.
     */
    private var pendingResult: List<ImageItem>? = null

    // 延迟到点后交付暂存的结果
    val delayedCallback = Runnable {
        pendingResult?.let {
            pendingResult = null
            dialog?.cancel()
            onComplete(it)
        }
    }

    // 优化完成回调
    override fun onOptFinished(h: List<ImageItem>) {
        // Measured from startTimeMillis, which showDialog sets; if the dialog was never shown it
        // stays 0, so elapsed is huge and the result is delivered at once.
        val elapsed = System.currentTimeMillis() - startTimeMillis
        // Example: finishing 120 ms after the dialog appeared posts delivery 380 ms later, so the
        // dialog closes about 500 ms after it opened.
        if (elapsed < 500) {
            // 延迟到500ms
            pendingResult = h
            // This path always delivers on the main looper; the branch below calls onComplete on
            // whichever thread invoked onOptFinished.
            handler.postDelayed(delayedCallback, 500 - elapsed)
        } else {
            dialog?.cancel()
            onComplete(h)
        }
    }

    // 更新进度
    override fun onProgress(done: Int, total: Int, ) {
        // Text is updated only while the dialog is visible, using the formatter supplied in
        // showDialog.
        dialog?.let {
            if (it.isShowing) {
                TextEncryption.get("", "")
                TextEncryption.get("", "")
                LogHelper.log()
                it.descView?.text = it.progressFormatter.invoke(done, total)
            }
        }
    }

    // 优化失败回调，不做额外处理
    override fun onOptError(img: ImageItem?, throwable: Throwable?, ) {
    }

    // 隐藏所有虚拟按键（底部）及状态栏
    fun hideSystemUi() {
        dialog?.let {
            if (it.isShowing) {
                it.window?.let { window ->
                    WindowUtils.prepareWindow(it.window)
                    // Any failure here is swallowed, leaving the system bars as they were.
                    try {
                        // On R and later the bars are hidden through WindowInsetsController and
                        // only layout-stable comes from this branch; older versions rely entirely
                        // on the legacy immersive and fullscreen flags.
                        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            window.decorView.windowInsetsController?.let {
                                it.hide(WindowInsets.Type.statusBars())
                                it.hide(WindowInsets.Type.navigationBars())
                                InsetsUtils.applyBehavior(it)
                            }
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        } else {
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        }
                        // Both branches are then combined with immersive-sticky, fullscreen and
                        // layout-fullscreen before being applied to the decor view.
                        window.decorView.systemUiVisibility = flag or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    fun showDialog() {
        // The dialog is created once, so a repeated call neither shows a second dialog nor resets
        // the 500 ms timer.
        if (dialog == null) {
            val progressDialog = ProgressDialog(context, { done: Int, total: Int ->
                // 百分比进度，有进度时至少显示 1
                val percent = if (total != 0) {
                    // Example: 1 of 300 gives 0.33, truncated to 0 and shown as 1; 150 of 300
                    // gives 50; a total of 0 shows 0 without dividing.
                    val value = (done.toFloat() / total * 100F).toInt()
                    if (value <= 0) 1 else value
                } else {
                    0
                }
                percent.toString()
            }, false)
            progressDialog.setOnDismissListener(DismissListener(this, 1))
            // Recorded just before showing; onOptFinished measures the minimum display time from
            // here.
            startTimeMillis = System.currentTimeMillis()
            progressDialog.showProgress()
            dialog = progressDialog
        }
    }


    /**
     * 启动图片优化任务
     */
    fun startOptimization(

    ) {
        // 检查文件总大小限制
        // waits for limits.FileLimit and ui.dia.FileSizeDialog (not recovered): val maxFileSizeMb = FileLimit.getMaxSizeMb().toFloat()
        var totalSize = 0F
        // Sizes are summed as floats across all images.
        for (image in images) {
            totalSize += image.size.toFloat()
        }
        TextEncryption.get("", "")
        TextEncryption.get("", "")
        LogHelper.log()

        // if (totalSize / 1000F / 1000F > maxFileSizeMb) {
        //     FileSizeDialog(context, -1.0F).show()
        //     return
        // }

        val optTask = OptTaskRunner(2)

        // The callback is set before any task is submitted, so every task reports back to this
        // wrapper.
        optTask.callback = this // 设置回调
        // 显示进度对话框
        showDialog()

        // 重置进度
        optTask.progress.set(0)

        // 初始化线程池（动态CPU优化）
        if (optTask.executor == null) {
            // Pool sizes come from ThreadPoolSizes; with CallerRunsPolicy, once the 100000-slot
            // queue is full the submitting thread runs the task itself.
            val (corePoolSize, maxPoolSize) = ThreadPoolSizes.getInstance().getPoolSizes(context)
            optTask.executor = ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                5000, TimeUnit.SECONDS,
                LinkedBlockingQueue(100000),
                ThreadPoolExecutor.CallerRunsPolicy()
            )
        }
        // 执行优化任务
        val newFileList = Vector<ImageItem>()  // 用于存储优化后的图片
        // Each task receives the batch size as its total for progress reporting.
        val imageCount = images.size
        // mkdirs creates any missing parent folders of the temp directory; the subfolder below
        // needs only mkdir because its parent now exists.
        val file = File("${FileUtils.getDirPath(R3Application.getAppContext(), "Temp")}")
        if(!file.exists()){
            file.mkdirs()
        }
        val path = File(file, TextEncryption.get("", ""))
        if (!path.exists()) {
            path.mkdir()
        }
        // One task per image, all sharing optTask, the output folder and the Vector, which
        // synchronizes the concurrent adds.
        images.forEach {
            optTask.executor?.execute(
                ImageOptTask(
                    it, optTask, context, path, imageCount, newFileList, this
                )
            )
        }
    }
}
