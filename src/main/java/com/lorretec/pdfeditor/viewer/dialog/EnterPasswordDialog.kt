/*
 * Shows a non-cancelable password prompt and routes its outcomes to a PasswordDialogCallback set
 * by the caller. setupView binds the views, attaches PasswordTextWatcher and BackKeyListener, and
 * ends by toggling visibility once so the field starts masked. Both helpers read and write this
 * dialog's public view fields, so those views must be bound first. Confirming hands the text over
 * without dismissing; cancelling reports onCancelled and dismisses, and onDismiss reports
 * onDismissed.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.emoji2.text.l_2
import androidx.fragment.app.FragmentActivity
import androidx.window.embedding.f_2
import app.ui.dialog.BaseDialogFragment
import com.common.pdfandwpscommon.w.ShakeTextView
import pdfreader.pdfviewer.free.officetool.R

class EnterPasswordDialog : BaseDialogFragment() {
    @JvmField
    var passwordInput: AppCompatEditText? = null
    var visibilityToggle: AppCompatImageView? = null
    var errorTipLayout: View? = null

    // True while the password is shown as plain text.
    var passwordMasked = true
    @JvmField
    var shakeTextView: ShakeTextView? = null
    var positiveButton: TextView? = null
    @JvmField
    var passwordCallback: PasswordDialogCallback? = null

    override fun getLayoutResId(): Int = R.layout.dialog_enter_password_r3

    override fun setupView(host: FragmentActivity, view: View) {
        // Disabling cancellation stops back presses and outside touches from closing the dialog
        // silently; BackKeyListener and the negative button report onCancelled instead.
        this.isCancelable = false
        dialog?.setCancelable(false)

        passwordInput = view?.findViewById(R.id.et_password)
        visibilityToggle = view?.findViewById(R.id.iv_visible)
        errorTipLayout = view?.findViewById(R.id.ll_error_tip)
        shakeTextView = view?.findViewById(R.id.shakeView)

        passwordInput?.hint = " ${getString(2131886402)} "

        context?.let { ctx ->
            passwordInput?.post(f_2(2, this, ctx))
        }

        shakeTextView?.animFinished = { showErrorTip() }
        passwordInput?.addTextChangedListener(PasswordTextWatcher(this))
        visibilityToggle?.setOnClickListener { togglePasswordVisibility() }
        positiveButton = view?.findViewById(R.id.tv_bt_positive)
        positiveButton?.isSelected = false
        // Confirming leaves the dialog open and passes the text even when it is empty, because the
        // selected state does not block the click.
        positiveButton?.setOnClickListener {
            passwordInput?.text?.let { pwd -> passwordCallback?.onPasswordConfirmed(pwd.toString()) }
        }
        view?.findViewById<View>(R.id.tv_bt_negative)?.setOnClickListener {
            passwordCallback?.onCancelled()
            dismissSafely()
        }
        // Because passwordMasked starts true, this call takes the else branch, so the field opens
        // masked with the flag set to false.
        togglePasswordVisibility()

        dialog?.setOnKeyListener(BackKeyListener(this))
        dialog?.setOnShowListener(EnterPasswordOnShowListener(this))
    }

    fun togglePasswordVisibility() {
        if (!passwordMasked) {
            passwordMasked = true
            visibilityToggle?.setImageResource(R.drawable.ic_more_eye)
            passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            passwordMasked = false
            visibilityToggle?.setImageResource(R.drawable.ic_more_eye_no)
            passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // The cursor is put after the last character, for example at position 5 for a
        // five-character password; any failure is only logged.
        try {
            passwordInput?.let {
                val len = it.text?.length ?: 0
                it.setSelection(len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorTip() {
        errorTipLayout?.visibility = View.VISIBLE
        // The delayed task on the input runs 200 ms later and is posted only while the fragment is
        // attached to an activity.
        if (activity != null) {
            try {
                passwordInput?.let { input ->
                    input.postDelayed(l_2(input, 1), 200L)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Asks for the keyboard to open with the dialog and for the window to pan rather than
        // resize.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun adjustDialogWidth() {
        super.adjustDialogWidth()
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Reassigning the same text fires PasswordTextWatcher again, which re-applies error
            // tip, toggle, button and letter-spacing state outside portrait.
            passwordInput?.let { it.setText(it.text) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        passwordCallback?.onDismissed()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    interface PasswordDialogCallback {
        fun onDismissed()
        fun onCancelled()
        fun onPasswordConfirmed(password: String)
    }
}
