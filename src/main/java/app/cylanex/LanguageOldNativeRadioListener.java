/*
 * Maps the five radio buttons to decoded strings for AdConfig2.debugLanguageChooseOldAd and saves
 * the result on every change.
 */
package app.cylanex;

import android.widget.RadioGroup;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import pdfreader.pdfviewer.free.officetool.R;

public final class LanguageOldNativeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public LanguageOldNativeRadioListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This value is kept when checkedId is none of the five ids, for example -1 from a cleared
        // group.
        String adConfig = "";
        // Arrow cases do not fall through, so exactly one assignment runs for a matched id.
        switch (checkedId) {
            case R.id.languageOldNativeAdmob -> adConfig = StringDecoder.decode("", "");
            case R.id.languageOldNativePangle -> adConfig = StringDecoder.decode("", "");
            case R.id.languageOldNativeInmobi -> adConfig = StringDecoder.decode("", "");
            case R.id.languageOldNativeAdManager -> adConfig = StringDecoder.decode("", "");
            case R.id.languageOldNativeFail -> adConfig = StringDecoder.decode("", "");
        }
        // A button added to the layout needs a case here too, or selecting it stores the initial
        // value.
        AdConfig2.getInstance(fragment.getContext()).debugLanguageChooseOldAd = adConfig;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
