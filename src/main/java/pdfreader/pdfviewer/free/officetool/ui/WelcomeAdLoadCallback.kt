package pdfreader.pdfviewer.free.officetool.ui

/** Another name the open-ad screen uses for WelcomeAdCallback (what BackAppOpenAd keeps as its adConfig). */
typealias WelcomeAdLoadCallback = WelcomeAdCallback
