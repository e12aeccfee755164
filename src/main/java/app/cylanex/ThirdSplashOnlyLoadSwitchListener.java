/*
 * Mirrors the switch into AdConfig2.debugThirdSplashOnlyLoad and saves on every change.
 */
package app.cylanex;

import android.widget.CompoundButton;

import app.adconfig.AdConfig2;

public final class ThirdSplashOnlyLoadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public ThirdSplashOnlyLoadSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getContext returns null for a detached fragment, and that null reaches getInstance and
        // saveConfig unchanged.
        AdConfig2.getInstance(fragment.getContext()).debugThirdSplashOnlyLoad = isChecked;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
