package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A guide drawn over a screen: its title and subtitle follow source text views (GuideTitleWatcher, GuideSubtitleWatcher),
 * it redraws as its animation starts and on layout (AnimatorChainListener, GuideInvalidateListener), and its
 * close button (the viewer dialogs' click dispatchers) takes it off the screen.
 */
class R3GuideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var titleTextView: TextView? = null
    var subtitleTextView: TextView? = null

    fun closeGuide() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        @JvmField
        var guideValue = 0
    }
}
