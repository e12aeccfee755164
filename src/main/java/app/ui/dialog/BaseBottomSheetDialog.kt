package app.ui.dialog

import android.app.Activity
import android.content.Context
import app.locale.AppInfo
import app.locale.WindowFlagHelper as WindowUtils
import pdfreader.pdfviewer.free.officetool.R

abstract class BaseBottomSheetDialog(
    val hostContext: Context
) : com.google.android.material.bottomsheet.BottomSheetDialog(hostContext, R.style.BottomDialogStyle) {

    var onDismissCallback: (() -> Unit)? = null

    abstract fun getLayoutResId(): Int
    abstract fun initBeforeContent()
    abstract fun initAfterContent()

    override fun dismiss() {
        try { super.dismiss() } catch (e: Exception) { e.printStackTrace() }
    }

    fun setSheetWidth(widthPx: Int) {
        findViewById<android.widget.FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            sheet.layoutParams?.width = widthPx
        }
    }

    fun applyWidthMode(largeScreenHint: Boolean) {
        setNavigationBarStyle(largeScreenHint)
        val dm = context.resources.displayMetrics
        if (largeScreenHint) {
            val w = dm.widthPixels
            val h = dm.heightPixels
            val targetWidth = if (w > h) h else w
            setSheetWidth(targetWidth)
        } else {
            val narrowWidth = (dm.widthPixels * 0.7).toInt()
            setSheetWidth(narrowWidth)
        }
    }

    fun setNavigationBarStyle(lightBars: Boolean) {
        if (lightBars) {
            WindowUtils.setLightNavigationBar(window, true)
            AppInfo.setNavigationBarColor(window,hostContext.resources.getColor(R.color.navigation_bar_color))
        } else {
            WindowUtils.setLightNavigationBar(window, false)
            AppInfo.setNavigationBarColor(window,hostContext.resources.getColor(R.color.nav_dialog_dark_color))
        }
    }

    fun inflateContent() {
        initBeforeContent()
        setContentView(getLayoutResId())
        initAfterContent()
    }

    override fun show() {
        if (hostContext is Activity) {
            if (hostContext.isFinishing || hostContext.isDestroyed) return
        }
        try {
            super.show()

            val bottomSheet = findViewById<android.widget.FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from<android.view.View>(bottomSheet)
                behavior.state = 3
                bottomSheet.layoutParams?.let { lp ->
                    val dm = context.resources.displayMetrics
                    val shortEdge: Int = if (dm.widthPixels > dm.heightPixels) dm.heightPixels else dm.widthPixels
                    lp.width = shortEdge
                }
            }
            setOnDismissListener(SheetDismissListener(this))
        } catch (e: Error) { e.printStackTrace()
        } catch (e: Exception) { e.printStackTrace() }
        setNavigationBarStyle(hostContext.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)
    }
}
