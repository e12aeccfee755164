/*
 * When the dialog appears, sets PromptHelper.dialogVisible, suppresses background ads, and logs an
 * event whose parameter ends with PromptHelper.reportText. If showedBefore is false, it also
 * stamps rateShowTime with the current time and saves RateConfig.
 */
package app.prompt;

import app.crypto.StringDecoder;
import app.util2.AppUtils;

import android.app.Activity;
import android.content.DialogInterface;

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle;

public final class RateSharePromptListener implements DialogInterface.OnShowListener {

    public final boolean showedBefore;

    public final Activity activity;

    public RateSharePromptListener(boolean showedBefore, Activity activity) {
        this.showedBefore = showedBefore;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        PromptHelper.dialogVisible = true;
        // 屏蔽后台广告
        BackOpenAdLifeCycle.Companion.setSuppressAd(true);
        // Saving only on the first showing keeps the original timestamp and avoids rewriting the
        // stored config.
        if (!this.showedBefore) {
            RateConfig.getInstance(activity).rateShowTime = System.currentTimeMillis();
            RateConfig.getInstance(activity).saveConfig(activity);
        }
        String tag = StringDecoder.decode("", "") + PromptHelper.reportText;
        AppUtils.logEventWithParam(activity, StringDecoder.decode("", ""), tag);
    }
}
