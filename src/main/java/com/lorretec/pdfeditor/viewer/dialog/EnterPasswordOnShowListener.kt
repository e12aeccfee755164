package com.lorretec.pdfeditor.viewer.dialog

import android.content.DialogInterface

class EnterPasswordOnShowListener(
    val host: EnterPasswordDialog,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        host.activity?.let { activity ->
            host.passwordInput?.let {
                try {
                    // waits for app.locale.ActivityTaskRunnable (out of the build): kind 0 focuses the field and shows the keyboard
                    // it.postDelayed(ActivityTaskRunnable(0, it, activity), 200L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
