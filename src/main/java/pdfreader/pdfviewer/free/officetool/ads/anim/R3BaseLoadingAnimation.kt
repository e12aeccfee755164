package pdfreader.pdfviewer.free.officetool.ads.anim

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

open class R3BaseLoadingAnimation constructor(context: Context) : ConstraintLayout(context) {
    // Does nothing by default; subclasses start their loading animation here.
    open fun playLoading() {

    }

    // Does nothing by default; subclasses stop their loading animation here.
    open fun stopLoading() {

    }
}
