package app.cylanex;

import android.view.View;
import android.widget.EditText;

import app.adconfig.AdConfig2;
import app.util3.MiscHelpers;

public final class SettingNTextClickListener implements View.OnClickListener {
    public final DebugAdSettingsFragment fragment;
    public final EditText editText;

    public SettingNTextClickListener(DebugAdSettingsFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        DebugAdSettingsFragment fragment = this.fragment;
        AdConfig2.getInstance(fragment.requireContext()).thirdSplashAdCountry =
                DebugAdSettingsFragment.wrapIfNotEmpty(fragment, editText.getText().toString());
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        MiscHelpers.showToast("0K7J54mukIjp5eaf", "qk0VxerH", fragment.requireContext(), 0);
    }
}
