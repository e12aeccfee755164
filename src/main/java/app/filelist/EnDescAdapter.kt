package app.filelist

import android.content.Context

/** The English update text's list of what a new version brings. */
class EnDescAdapter(context: Context) : DescAdapter(context)
