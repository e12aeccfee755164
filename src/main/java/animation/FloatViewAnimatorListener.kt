package animation

import android.animation.AnimatorListenerAdapter
import com.common.pdfandwpscommon.w.R3FloatView

/** Listens to the floating panel's slide-in (UiTaskRunner kind 3); the panel itself needs nothing at its end. */
class FloatViewAnimatorListener(val view: R3FloatView) : AnimatorListenerAdapter()
