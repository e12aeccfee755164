/*
 * Switch listener for the ad settings page. It copies the checked state into
 * AdConfig2.adEnabledFlag, saves that config, then shows a toast, so each toggle persists before
 * any feedback appears.
 */
package app.cylanex;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.adconfig.AdConfig2;
import toast.ToastUtils;
import app.crypto.StringDecoder;

public final class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugAdSettingsFragment fragment;

    public DebugSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int defaultIndex = DebugAdSettingsFragment.DEFAULT_INDEX;
        Fragment fragment = this.fragment;
        AdConfig2.getInstance(fragment.requireContext()).adEnabledFlag = isChecked;
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        ToastUtils.show(fragment.requireContext(), StringDecoder.decode("0K7J54mukIjp5eaf", "IVUvLAA0"), 0);
    }
}
