/*
 * When the dialog shows, schedules an ActivityTaskRunnable on the password field 200 ms later,
 * only if both an activity and the field exist; scheduling errors are printed.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.content.DialogInterface
import app.locale.ActivityTaskRunnable

class EnterPasswordOnShowListener(
    val host: EnterPasswordDialog,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        host.activity?.let { activity ->
            host.passwordInput?.let {
                try {
                    it.postDelayed(ActivityTaskRunnable(0, it, activity), 200L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
