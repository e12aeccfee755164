package androidx.window.embedding

import android.content.Context
import android.os.StrictMode
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.lorretec.pdfeditor.PDFCore
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.controllers.`a_2$k`
import com.inmobi.ads.controllers.c_2
import com.inmobi.ads.controllers.e_2
import com.inmobi.media.b2_2
import com.inmobi.media.b9_2
import com.inmobi.media.c9_2
import com.inmobi.media.e9_2
import com.inmobi.media.g6_2
import com.inmobi.media.l9_2
import com.inmobi.media.n6_2
import com.inmobi.media.v7_2
import com.inmobi.media.z1_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
// import components.LazySet (kinds 0, 3, 4, 16 and 17 read classes/members never recovered: ExtensionEmbeddingBackend, LazySet, providers.ListenerConfig, PriorityThreadFactory, tasks.TaskRunner, ExternalSdCardPermissionActivity.adapter/updateCount/processFile)
import java.lang.ref.WeakReference
import org.json.JSONObject
import pdfreader.pdfviewer.free.officetool.R
// import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
// import pdfreader.pdfviewer.free.officetool.ui.search.ExternalSdCardPermissionActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.PdfLoadTask
// import providers.ListenerConfig
// import tasks.TaskRunner
// import threads.PriorityThreadFactory

class f_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            // 0 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                // b as ExtensionEmbeddingBackend.SplitListenerWrapper,
                // c as List<*>
            // )
            1 -> {
                val view_ = b as View
                val context_ = c as Context
                view_.requestFocus()
                val inputMethodManager =
                    context_.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(view_, InputMethodManager.SHOW_IMPLICIT)
            }
            2 -> {
                val enterPwdDialog_ = b as EnterPasswordDialog
                val ctx_ = c as Context
                enterPwdDialog_.passwordInput?.setHintTextColor(
                    ContextCompat.getColor(
                        ctx_,
                        R.color.color_100_c4cee4
                    )
                )
            }
            // 3 -> {
                // val lazySet = b as LazySet
                // val provider = c as ListenerConfig
                // synchronized(lazySet) {
                    // val values = lazySet.values
                    // if (values == null) {
                        // lazySet.providers.add(provider)
                    // } else {
                        // values.add(provider.get())
                    // }
                // }
            // }
            // 4 -> {
                // val factory = b as PriorityThreadFactory
                // val runnable_ = c as Runnable
                // android.os.Process.setThreadPriority(factory.priority)
                // factory.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                // runnable_.run()
            // }
            5 -> com.inmobi.ads.controllers.a_2.a(b as com.inmobi.ads.controllers.a_2, c as JSONObject)
            6 -> `a_2$k`.a(b as com.inmobi.ads.controllers.a_2, c as WeakReference<*>)
            7 -> c_2.z(b as c_2, c as AdMetaInfo)
            8 -> e_2.s(b as e_2, c as Map<*, *>)
            9 -> e_2.q(b as e_2, c as InMobiAdRequestStatus)
            10 -> e9_2.B(b as e9_2, c as AdMetaInfo)
            11 -> g6_2.b(b as g6_2, c as String)
            12 -> l9_2.a(b as b9_2, c as c9_2)
            13 -> n6_2.a(b as n6_2, c as b2_2)
            14 -> v7_2.a(b as z1_2, c as v7_2)
            15 -> InMobiSdk.c(b as SdkInitializationListener, c as String)
            // 16 -> {
                // val runner = b as TaskRunner
                // val error = c as Throwable
                // runner.callback?.onError(error)
                // runner.callback = null
            // }
            // 17 -> {
                // val activity = b as ExternalSdCardPermissionActivity
                // val fileInfo = c as R3DocxFileInfo
                // activity.updateCount(activity.adapter.files.size)
                // activity.processFile(fileInfo, true)
            // }
            else -> PdfLoadTask.updateEncryptionState(b as PdfLoadTask, c as PDFCore)
        }
    }
}
