package pdfreader.pdfviewer.free.officetool.ui.search

import android.os.Bundle
import app.filebrowser.BaseActivity
import pdfreader.pdfviewer.free.officetool.R3Application

abstract class ObservingActivity : BaseActivity() {
    // waits for CallbackAdapter2 (upgrade library): val upgradeListener = CallbackAdapter2(this, 10)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // waits for CallbackAdapter2: R3Application.getViewModel().viewModel.register(upgradeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // waits for CallbackAdapter2: R3Application.getViewModel().viewModel.unregister(upgradeListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
