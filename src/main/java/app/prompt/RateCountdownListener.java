/*
 * When the dialog appears, sets PromptHelper.dismissedFlag, suppresses background ads, stamps
 * rateShowTime with the current time and marks isShowedAsk in the shared RateConfig, then saves
 * it. Both fields are set before saveConfig queues the write.
 */
package app.prompt;

import android.app.Activity;
import android.content.DialogInterface;

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle;

public final class RateCountdownListener implements DialogInterface.OnShowListener {

    public final Activity activity;

    public RateCountdownListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        PromptHelper.dismissedFlag = true;

        BackOpenAdLifeCycle.Companion.setSuppressAd(true);

        RateConfig.getInstance(activity).rateShowTime = System.currentTimeMillis();
        RateConfig.getInstance(activity).isShowedAsk = true;
        RateConfig.getInstance(activity).saveConfig(activity);
    }
}
