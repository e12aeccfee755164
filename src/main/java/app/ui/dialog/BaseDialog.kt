package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import app.locale.WindowFlagHelper

/** The one base of the app's plain dialogs: sets the layout of getLayoutResId() in onCreate, then initAfterContent(). */
abstract class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AppCompatDialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutResId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        initAfterContent()
    }

    open fun getLayoutResId(): Int = 0

    open fun initAfterContent() {}

    /** Same immersive flags as setupWindow, for a dialog shown over an immersive screen. */
    fun applyImmersive(window: Window?) {
        setupWindow(window)
    }

    companion object {
        /** Keeps the immersive system-bar flags of the screen under the dialog. */
        @JvmStatic
        fun setupWindow(window: Window?) {
            WindowFlagHelper.applyWindowFlags(window)
        }
    }
}
