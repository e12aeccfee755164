/*
 * Bottom-sheet dialog for entering a file name on the image-to-PDF convert screen. The edit field
 * starts with the name from getDefaultName, drops forbidden characters, caps input at 80
 * characters, and toggles the clear button, OK selection and overlay as the text becomes empty or
 * not. The OK button and the IME Done action (through FileNameEditorActionListener) apply the same
 * rule: empty input, or a name for which checkFunction returns true, shows an error. Otherwise the
 * callback receives the trimmed name and whether it differs from defaultName, and the dialog
 * closes. dismiss clears focus and hides the keyboard before closing.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.pdfreader.util.DebouncedClickListener
import app.crypto.StringDecoder
import app.ui.dialog.BaseBottomSheetDialog
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity

class EnterFileNameDialog(
    activity: R3Img2PDFConvertActivity,
    callback: R3Img2PDFConvertActivity
) : BaseBottomSheetDialog(activity) {

    /**
     * This assignment compiles only because the activity type implements NameSubmitListener.
     */
    val callback: NameSubmitListener = callback
    var editText: AppCompatEditText? = null
    var wrongNameLayout: RelativeLayout? = null
    var wrongNameText: TextView? = null

    var clearButton: ImageView? = null
    var overlay: View? = null
    /**
     * Holds the last value from getDefaultName; submitting a name equal to it reports isCustom as
     * false.
     */
    var defaultName = ""
    /**
     * With the defaults, the starting name is empty and checkFunction rejects nothing; calling
     * resetToDefaultName again picks up a replaced supplier.
     */
    var getDefaultName: () -> String = { "" }
    /**
     * Returning true marks the name as invalid and shows the second error message instead of
     * submitting.
     */
    var checkFunction: (String) -> Boolean = { false }

    interface NameSubmitListener {
        fun onNameEntered(name: String, isCustom: Boolean)
    }


    override fun getLayoutResId(): Int = R.layout.dialog_enter_file_name

    override fun initBeforeContent() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initAfterContent() {
        editText = findViewById<AppCompatEditText?>(R.id.dia_enter_file_name_et)
        wrongNameLayout = findViewById<RelativeLayout?>(R.id.wrong_ll)
        wrongNameText = findViewById<TextView?>(R.id.wrong_tv)
        wrongNameLayout?.visibility = View.GONE
        overlay = findViewById<View?>(R.id.et_overlay)
        val cancel = findViewById<TextView?>(R.id.dia_enter_file_name_cancel)
        val ok = findViewById<TextView?>(R.id.dia_enter_file_name_ok)
        editText?.let {
            // Initialize text field
            it.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Filters run in array order: FileNameFilter first drops a forbidden character, then
            // the length filter caps the result at 80 characters.
            it.filters = arrayOf(FileNameFilter(), InputFilter.LengthFilter(80))
            // Runs before the TextWatcher is added, so the initial text does not trigger
            // afterTextChanged.
            resetToDefaultName()

            // Track input
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Empty text hides the clear button, deselects OK and shows the overlay;
                    // non-empty text also hides any earlier error message.
                    if (TextUtils.isEmpty(editable)) {
                        clearButton?.visibility = View.INVISIBLE
                        ok?.isSelected = false
                        overlay?.visibility = View.VISIBLE
                    } else {
                        clearButton?.visibility = View.VISIBLE
                        ok?.isSelected = true
                        overlay?.visibility = View.GONE
                        wrongNameLayout?.visibility = View.GONE
                    }
                }
            })

            // Returning false lets the EditText handle the touch normally; the listener only turns
            // the cursor back on.
            it.setOnTouchListener { _, _ ->
                editText?.isCursorVisible = true
                false
            }

            // IME event
            it.setOnEditorActionListener(FileNameEditorActionListener(this, it))

        }
        clearButton = findViewById<ImageView?>(R.id.dia_clear_content)
        // Starts visible regardless of the initial text, because the watcher has not fired yet.
        clearButton?.visibility = View.VISIBLE

        clearButton?.setOnClickListener {
            editText?.setText("")
        }

        cancel?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismiss()
            }
        })

        ok?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // The text is trimmed, so "  a  " is submitted as "a" and input made only of
                // spaces counts as empty.
                val renameStr = editText?.text?.toString()?.trim() ?: ""
                if (TextUtils.isEmpty(renameStr)) {
                    wrongNameLayout?.visibility = View.VISIBLE
                    wrongNameText?.setText(context.getString(2131886540))
                } else {
                    if (checkFunction.invoke(renameStr)) {
                        wrongNameLayout?.visibility = View.VISIBLE
                        wrongNameText?.setText(context.getString(2131886276))
                    } else {
                        // isCustom is true only when the trimmed name differs from defaultName;
                        // for example, default "Scan" and entry "Scan " give "Scan" and false.
                        callback.onNameEntered(renameStr,renameStr != defaultName)
                        dismiss()

                    }
                }
            }
        })
    }

    override fun dismiss() {
        // Focus is cleared and the keyboard hidden before super.dismiss, while editText still has
        // its window token.
        editText?.clearFocus()
        //Hide IME
        val systemService = editText?.context?.getSystemService(StringDecoder.decode("", ""))
        val manager = systemService as? InputMethodManager
        if (manager?.isActive == true) {
            manager.hideSoftInputFromWindow(editText?.applicationWindowToken, 0)
        }
        // Exceptions thrown while dismissing are printed and swallowed.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Reapplied every time the dialog starts.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
        }
    }

    override fun show() {
        try {
            super.show()
            // Passes true in portrait and false otherwise; any exception from showing is caught
            // and printed.
            context?.let { applyWidthMode(it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun resetToDefaultName() {
        // Overwrites defaultName, the text and the hint, and places the cursor after the last
        // character.
        defaultName = getDefaultName.invoke()

        editText?.setText(defaultName)
        editText?.setSelection(defaultName.length)
        editText?.hint = defaultName
    }

    init {
        // Runs at construction, after the property initializers above, so those fields already
        // hold their starting values.
        inflateContent()
    }
}
