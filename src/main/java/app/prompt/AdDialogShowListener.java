/*
 * When a dialog appears, sets PromptHelper.uiHidden and tells BackOpenAdLifeCycle to suppress ads;
 * the listener keeps no state of its own.
 */
package app.prompt;

import android.content.DialogInterface;

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle;

public final class AdDialogShowListener implements DialogInterface.OnShowListener {

    public AdDialogShowListener() {
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        PromptHelper.uiHidden = true;

        BackOpenAdLifeCycle.Companion.setSuppressAd(true);
    }
}
