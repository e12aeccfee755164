package app.ui.dialog

abstract class BaseDialogFragment : androidx.fragment.app.n_2() {
    val restoreEnabled: Boolean = true
    abstract fun getLayoutResId(): Int
    abstract fun setupView(activity: androidx.fragment.app.p_2, view: android.view.View)

    final override fun M(savedInstanceState: android.os.Bundle?) {
        super.M(savedInstanceState)
        // A dialog recreated from saved state is dismissed instead of shown again
        if (restoreEnabled && savedInstanceState?.getBoolean("kb_csism", false) == true) {
            dismissSafely()
        }
    }

    final override fun N(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        val view = inflater.inflate(getLayoutResId(), container)
        g0?.requestWindowFeature(1)
        val act = w()
        if (act != null) setupView(act, view)
        return view
    }

    final override fun V(outState: android.os.Bundle) {
        super.V(outState)
        outState.putBoolean("kb_csism", true)
    }

    override fun W() {
        super.W()
        adjustDialogWidth()
    }

    final override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        F = true
        W()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
    }

    fun dismissSafely() {
        try {
            s0(true, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun adjustDialogWidth() {
        val c: android.content.Context = w() ?: return
        try {
            var widthPx = (c.resources.displayMetrics.widthPixels /
                    c.resources.displayMetrics.density + 0.5).toInt()
            val orientation = C().configuration.orientation
            if (orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                widthPx = (widthPx * 0.7).toInt()
            }
            g0?.window?.let { win ->
                val widthInDp = ((widthPx * c.resources.displayMetrics.density) + 0.5).toInt()
                win.setLayout(widthInDp, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                win.setBackgroundDrawableResource(android.R.color.transparent)
                win.setGravity(android.view.Gravity.BOTTOM)
            }
        } catch (_: Exception) { }
    }

    fun showFragment(fragmentManager: androidx.fragment.app.x_2) {
        try {
            val trans = androidx.fragment.app.b_2(fragmentManager)
            trans.i(this)
            trans.d(true)

            val name = this::class.java.simpleName
            i0 = false
            j0 = true
            val addTrans = androidx.fragment.app.b_2(fragmentManager)
            addTrans.e(0, this, name, 1)
            addTrans.d(false)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val retryTrans = androidx.fragment.app.b_2(fragmentManager)
                retryTrans.e(0, this, this::class.java.simpleName, 1)
                retryTrans.d(true)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
