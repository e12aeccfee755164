/*
 * Keeps one CallbackAdapter2 subscribed to the application view model's text LiveData from
 * onCreate until onDestroy.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.os.Bundle
import app.filebrowser.BaseActivity
import com.zaldadex.upgradelib.helper.CallbackAdapter2
import pdfreader.pdfviewer.free.officetool.R3Application

abstract class ObservingActivity : BaseActivity() {
    val upgradeListener = CallbackAdapter2(this, 10)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        R3Application.getViewModel().text.observeForever(upgradeListener)
    }

    /**
     * observeForever is not tied to any lifecycle, so without this removal the observer, which
     * holds this activity, would stay registered after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        R3Application.getViewModel().text.removeObserver(upgradeListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
