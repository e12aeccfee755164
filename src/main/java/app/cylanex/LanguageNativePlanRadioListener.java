/*
 * Turns the chosen plan button into a decoded string for AdConfig2.debugLanguageChooseNativeConfig
 * and saves it.
 */
package app.cylanex;

import android.widget.RadioGroup;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import pdfreader.pdfviewer.free.officetool.R;

public final class LanguageNativePlanRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public LanguageNativePlanRadioListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The initial value stays when checkedId is neither plan button, such as -1 after the
        // group is cleared.
        String adConfig = "";
        switch (checkedId) {
            case R.id.languageNativePlanA -> adConfig = StringDecoder.decode("", "");
            case R.id.languageNativePlanB -> adConfig = StringDecoder.decode("", "");
        }
        // The value is stored and saved on every check change, so clearing the group also
        // overwrites the previous choice.
        AdConfig2.getInstance(fragment.getContext()).debugLanguageChooseNativeConfig = adConfig;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
