package pdfreader.pdfviewer.free.officetool

import android.app.Activity

/** A screen whose system bars HandleListener hides again. */
open class DrawerCallback(@JvmField val owner: Activity)
