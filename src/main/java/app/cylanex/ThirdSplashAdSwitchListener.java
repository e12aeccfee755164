/*
 * Sets AdConfig2.thirdSplashAdEnabled from the switch and saves straight after.
 */
package app.cylanex;

import android.widget.CompoundButton;

import app.adconfig.AdConfig2;

public final class ThirdSplashAdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public ThirdSplashAdSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // requireContext throws if the fragment is detached, so a late callback stops before
        // changing the config.
        AdConfig2.getInstance(fragment.requireContext()).thirdSplashAdEnabled = isChecked;
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
    }
}
