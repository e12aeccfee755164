package pdfreader.pdfviewer.free.officetool.ui.search

import android.os.Bundle
import app.filebrowser.BaseActivity
// import com.zaldadex.upgradelib.helper.CallbackAdapter2
// import pdfreader.pdfviewer.free.officetool.R3Application

// The update listener lines wait for com.zaldadex.upgradelib.helper.CallbackAdapter2 and TextViewModel.viewModel.
abstract class ObservingActivity : BaseActivity() {
    // val upgradeListener = CallbackAdapter2(this, 10)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R3Application.getViewModel().viewModel.register(upgradeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // R3Application.getViewModel().viewModel.unregister(upgradeListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
