/*
 * Maps four radio buttons to decoded strings for AdConfig2.debugOtherAdOrigin and saves whichever
 * one is chosen.
 */
package app.cylanex;

import android.widget.RadioGroup;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import pdfreader.pdfviewer.free.officetool.R;

public final class OtherAdRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public OtherAdRadioListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This value is used when checkedId matches none of the four cases, such as -1 after
        // clearCheck.
        String adConfig = StringDecoder.decode("", "");
        // Each arrow case assigns once and does not fall through to the next.
        switch (checkedId) {
            case R.id.rb_other_admob -> adConfig = StringDecoder.decode("", "");
            case R.id.rb_other_pangle -> adConfig = StringDecoder.decode("", "");
            case R.id.rb_other_inmobi -> adConfig = StringDecoder.decode("", "");
            case R.id.rb_other_adManager -> adConfig = StringDecoder.decode("", "");
        }
        // Both calls go through getContext, which may be null if the fragment has been detached.
        AdConfig2.getInstance(fragment.getContext()).debugOtherAdOrigin = adConfig;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
