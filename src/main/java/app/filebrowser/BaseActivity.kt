package app.filebrowser

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.recentfiles.FileListManager
import app.recentfiles.RecentFileManager

/**
 * The one base of the app's activities: sets the layout of getLayoutId() in onCreate, then runs the
 * set-up hooks its screens override, in this order. Every hook is optional.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestarted = savedInstanceState != null
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        findViews()
        initView()
        initViews()
        initUi()
        initDimens()
        initPages()
        initListener()
        onViewCreated()
        initData()
        startLoadingAnim()
        startAnimations()
    }

    /** Whether this screen was re-created from saved state. */
    var isRestarted = false

    open fun getLayoutId(): Int = 0

    open fun findViews() {}

    open fun initView() {}

    open fun initViews() {}

    open fun initUi() {}

    open fun initDimens() {}

    open fun initPages() {}

    open fun initListener() {}

    open fun onViewCreated() {}

    /** Screens answer what they like here (some a flag, most nothing). */
    open fun initData(): Any? = null

    open fun startLoadingAnim() {}

    open fun startAnimations() {}

    /** Result of the SD-card folder (tree) access request. */
    open fun onTreeAccessResult(data: Intent, isPrimaryVolume: Boolean, isDelete: Boolean) {}

    /** The file being renamed or deleted when the folder grant was asked for (its root and new-name suffix). */
    var currentRootPath: String = ""
    var currentNameSuffix: String = ""
    private var pendingTreeDelete = false

    /** Asks the system's document tree for a folder; the answer comes to onTreeAccessResult (true: a folder was picked). */
    val treeLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data?.data != null) {
                onTreeAccessResult(data, result.resultCode == RESULT_OK, pendingTreeDelete)
            }
        }

    fun requestTreeAccess(path: String, rootPath: String, nameSuffix: String, isDelete: Boolean) {
        currentRootPath = rootPath
        currentNameSuffix = nameSuffix
        pendingTreeDelete = isDelete
        treeLauncher?.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    }

    /** The documents list that renames and deletes go through. */
    val recentFileManager: RecentFileManager
        get() = RecentFileManager.getInstance(this)
    val fileDeleter: FileListManager
        get() = FileListManager.getInstance(this)
    /** The context a list's print runs in (DismissFragmentRunnable hands it to FileListManager.printDocument). */
    val docHandler: android.content.Context
        get() = this
}
