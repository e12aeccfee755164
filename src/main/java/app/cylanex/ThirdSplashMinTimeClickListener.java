/*
 * Parses the text field into AdConfig2.thirdSplashMinTime without conversion, then saves and shows
 * a short toast.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.adconfig.AdConfig2;
import toast.ToastUtils;
import app.crypto.StringDecoder;

public final class ThirdSplashMinTimeClickListener implements View.OnClickListener {

    public final DebugAdSettingsFragment fragment;
    public final EditText text;

    public ThirdSplashMinTimeClickListener(DebugAdSettingsFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // A -1 result counts as no value, so nothing is written or shown and -1 cannot be set
        // here.
        long value = fragment.parseLongInput(text);
        if (value != -1) {
            // The value is set before saveConfig so that the save includes it.
            AdConfig2.getInstance(fragment.requireContext()).thirdSplashMinTime = value;
            AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
            ToastUtils.show(fragment.requireContext(), StringDecoder.decode("0K7J54mukIjp5eaf", "7UPw9aHB"), Toast.LENGTH_SHORT);
        }
    }
}
