/*
 * Maps the two plan B native A buttons to decoded strings, stores the pick in
 * AdConfig2.debugLanguageChooseNativePlanBAdA and saves.
 */
package app.cylanex;

import android.widget.RadioGroup;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import pdfreader.pdfviewer.free.officetool.R;

public final class PlanBNativeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public PlanBNativeRadioListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This value is kept for any other checkedId, for example -1 when no button is checked.
        String adConfig = "";
        switch (checkedId) {
            case R.id.languagePlanBNativeAAdmob -> adConfig = StringDecoder.decode("", "");
            case R.id.languagePlanBNativeAFail -> adConfig = StringDecoder.decode("", "");
        }
        // The value is written even when the fallback applies, so clearing the group replaces the
        // stored value.
        AdConfig2.getInstance(fragment.getContext()).debugLanguageChooseNativePlanBAdA = adConfig;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
