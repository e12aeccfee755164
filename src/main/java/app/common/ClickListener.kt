package app.common

import android.view.View
import app.rate.RateThankDialog

/**
 * Click listener that forwards the click to the owner selected by [type]; the thank-you sheet's OK
 * button (type 2) closes it.
 */
class ClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            2 -> (target as RateThankDialog).dismiss()
        }
    }
}
