package app.ui.dialog

abstract class BaseDialogFragment : androidx.fragment.app.DialogFragment() {
    val restoreEnabled: Boolean = true
    abstract fun getLayoutResId(): Int
    abstract fun setupView(activity: androidx.fragment.app.FragmentActivity, view: android.view.View)

    final override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated from saved state is dismissed instead of shown again
        if (restoreEnabled && savedInstanceState?.getBoolean("kb_csism", false) == true) {
            dismissSafely()
        }
    }

    final override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        val view = inflater.inflate(getLayoutResId(), container)
        dialog?.requestWindowFeature(1)
        val act = activity
        if (act != null) setupView(act, view)
        return view
    }

    final override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("kb_csism", true)
    }

    override fun onStart() {
        super.onStart()
        adjustDialogWidth()
    }

    final override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        onStart()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
    }

    fun dismissSafely() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun adjustDialogWidth() {
        val c: android.content.Context = activity ?: return
        try {
            var widthPx = (c.resources.displayMetrics.widthPixels /
                    c.resources.displayMetrics.density + 0.5).toInt()
            val orientation = resources.configuration.orientation
            if (orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                widthPx = (widthPx * 0.7).toInt()
            }
            dialog?.window?.let { win ->
                val widthInDp = ((widthPx * c.resources.displayMetrics.density) + 0.5).toInt()
                win.setLayout(widthInDp, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                win.setBackgroundDrawableResource(android.R.color.transparent)
                win.setGravity(android.view.Gravity.BOTTOM)
            }
        } catch (_: Exception) { }
    }

    fun showFragment(fragmentManager: androidx.fragment.app.FragmentManager) {
        try {
            val trans = fragmentManager.beginTransaction()
            trans.remove(this)
            trans.commitAllowingStateLoss()

            val name = this::class.java.simpleName
            show(fragmentManager, name)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val retryTrans = fragmentManager.beginTransaction()
                retryTrans.add(this, this::class.java.simpleName)
                retryTrans.commitAllowingStateLoss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
