/*
 * Click listener that parses its EditText through the ad settings fragment into
 * AdConfig2.openAdLoadExpiredTime. It then saves the config and shows a toast, in that order.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;

import app.adconfig.AdConfig2;
import toast.ToastUtils;
import app.crypto.StringDecoder;

public final class SettingHClickListener implements View.OnClickListener {
    public final DebugAdSettingsFragment fragment;
    public final EditText editText;

    public SettingHClickListener(DebugAdSettingsFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = DebugAdSettingsFragment.DEFAULT_INDEX;
        DebugAdSettingsFragment fragment = this.fragment;
        // A -1 result returns early, so the previous value stays stored and no save happens.
        long value = fragment.parseLongInput(editText);
        if (value == -1L) {
            return;
        }
        AdConfig2.getInstance(fragment.requireContext()).openAdLoadExpiredTime = value;
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        ToastUtils.show(fragment.requireContext(), StringDecoder.decode("kq7K54yusIjz5f-f", "khBXZNis"), 0);
    }
}
