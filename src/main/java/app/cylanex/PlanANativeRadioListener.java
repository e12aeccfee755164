/*
 * Stores a decoded string chosen by the plan A radio group in
 * AdConfig2.debugLanguageChooseNativePlanAAd and saves it.
 */
package app.cylanex;

import android.widget.RadioGroup;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import pdfreader.pdfviewer.free.officetool.R;

public final class PlanANativeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public PlanANativeRadioListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This value stays for any id outside the two cases, for example -1 from a cleared group.
        String adConfig = "";
        switch (checkedId) {
            case R.id.languagePlanANativeAAdmob -> adConfig = StringDecoder.decode("", "");
            case R.id.languagePlanANativeAFail -> adConfig = StringDecoder.decode("", "");
        }
        // The value is saved on every change, fallback included, so the last event decides what is
        // stored.
        AdConfig2.getInstance(fragment.getContext()).debugLanguageChooseNativePlanAAd = adConfig;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
