package com.lorretec.wpslib.fc.hssf.formula

import app.crash.CrashReporter
import pdfreader.pdfviewer.free.officetool.R3Application

/** Reports a caught failure to the crash log. */
object ExceptionReporter {
    @JvmStatic
    fun report(e: Throwable) {
        CrashReporter.logException(R3Application.getAppContext(), "ExceptionReporter", e)
    }
}
