/*
 * Click listener that stores the EditText's text, passed through
 * DebugAdSettingsFragment.wrapIfNotEmpty, as AdConfig2.thirdSplashAdCountry, then saves and shows
 * a toast.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;

import app.adconfig.AdConfig2;
import toast.ToastUtils;
import app.crypto.StringDecoder;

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
        // Unlike the numeric listeners, there is no parse step or early return, so every click
        // writes and saves, even when the field is empty.
        AdConfig2.getInstance(fragment.requireContext()).thirdSplashAdCountry =
                DebugAdSettingsFragment.wrapIfNotEmpty(fragment, editText.getText().toString());
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        ToastUtils.show(fragment.requireContext(), StringDecoder.decode("0K7J54mukIjp5eaf", "qk0VxerH"), 0);
    }
}
