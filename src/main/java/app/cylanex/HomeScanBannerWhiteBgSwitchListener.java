/*
 * Writes the switch state to AdConfig2.debugHomeScanBannerWhiteBg and saves it.
 */
package app.cylanex;

import android.widget.CompoundButton;

import app.adconfig.AdConfig2;

public final class HomeScanBannerWhiteBgSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public HomeScanBannerWhiteBgSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This uses getContext rather than requireContext, so a detached fragment passes null to
        // getInstance and saveConfig instead of throwing here.
        AdConfig2.getInstance(fragment.getContext()).debugHomeScanBannerWhiteBg = isChecked;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
