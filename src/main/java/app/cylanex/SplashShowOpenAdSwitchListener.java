/*
 * Keeps AdConfig2.splashShowOpenAd in step with the switch and calls saveConfig after each change.
 */
package app.cylanex;

import android.widget.CompoundButton;

import app.adconfig.AdConfig2;

public final class SplashShowOpenAdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public SplashShowOpenAdSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The write must come before saveConfig, or the save would miss the new value.
        AdConfig2.getInstance(fragment.getContext()).splashShowOpenAd = isChecked;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
