package pdfreader.pdfviewer.free.officetool.ui

import android.os.Bundle
import app.filebrowser.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class BaseScopedActivity : BaseActivity(), CoroutineScope {
    val contextScope = CoroutineScope(Job() + Dispatchers.Main)

    /** Set when this screen should hand over to the corrupt-install screen (nothing sets it on this host). */
    var hasCrashed = false

    final override val coroutineContext: CoroutineContext
        get() = contextScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState) }

    override fun onDestroy() {
        super.onDestroy()
        contextScope.cancel()
    }
}
