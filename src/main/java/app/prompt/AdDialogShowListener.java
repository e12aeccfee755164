package app.prompt;

import android.content.DialogInterface;

// import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle; (joins when a/bm/BackOpenAdLifeCycle.kt leaves build-excludes)

public final class AdDialogShowListener implements DialogInterface.OnShowListener {

    public AdDialogShowListener() {
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        PromptHelper.uiHidden = true;

        // BackOpenAdLifeCycle.AdSuppressor.setSuppressed(true); (joins with a/bm/BackOpenAdLifeCycle.kt)
    }
}
