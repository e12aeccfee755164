package app.click

import android.view.View
import com.lorretec.base.utils.ActionTracker

/**
 * The one click-debounce listener for a lambda: a second click on the same view within 500 ms is dropped
 * (ActionTracker's rule). Without a block it only swallows the click (e.g. an overlay).
 */
open class OnClickDelegate @JvmOverloads constructor(private val block: ((View) -> Unit)? = null) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ActionTracker.isRepeatedClick(v.id, 500L)) return
        block?.invoke(v)
    }

    companion object {
        @JvmStatic
        fun bind(view: View?, block: (View) -> Unit) {
            view?.setOnClickListener(OnClickDelegate(block))
        }

        @JvmStatic
        fun bindClick(view: View?, block: (View) -> Unit) = bind(view, block)
    }
}
