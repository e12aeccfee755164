package com.lorretec.wpslib.viewer

import android.view.View

/** A tap on the office viewer's page area shows the toolbar when hidden and hides it when shown. */
class ViewerClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = v.context as? BaseBrowserActivity ?: return
        if (activity.isToolbarShown) activity.hideToolbar() else activity.showToolbar()
    }
}
