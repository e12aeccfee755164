/*
 * Turns the checked open-ad button into a decoded string, writes it to AdConfig2.debugOpenAdOrigin
 * and saves.
 */
package app.cylanex;

import android.widget.RadioGroup;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import pdfreader.pdfviewer.free.officetool.R;

public final class OpenAdRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public OpenAdRadioListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is the fallback for any other checkedId, including -1 when RadioGroup reports that
        // no button is checked.
        String adConfig = StringDecoder.decode("", "");
        switch (checkedId) {
            case R.id.rb_openad_admob -> adConfig = StringDecoder.decode("", "");
            case R.id.rb_openad_pangle -> adConfig = StringDecoder.decode("", "");
            case R.id.rb_openad_adManager -> adConfig = StringDecoder.decode("", "");
        }
        // The value is written even in the fallback case, so clearing the group replaces the
        // earlier choice with the fallback.
        AdConfig2.getInstance(fragment.getContext()).debugOpenAdOrigin = adConfig;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
