package com.zaldadex.upgradelib.helper

import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeOpenAdsActivity

/**
 * The app's runnables by kind that the shrunk build merged into this package (shrunk name; only the kinds the
 * program's built files use). Kind 11: the welcome open-ad screen's load timeout, which goes on as when no ad came.
 */
class a_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> (target as R3WelcomeOpenAdsActivity).postDelayedAdCheck()
        }
    }
}
