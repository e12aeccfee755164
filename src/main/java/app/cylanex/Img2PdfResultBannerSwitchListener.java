/*
 * Copies the debug switch state into AdConfig2's image-to-PDF result banner flag and saves
 * straight away, so each toggle persists. requireContext throws if the fragment is detached when
 * the switch changes.
 */
package app.cylanex;

import android.widget.CompoundButton;

import app.adconfig.AdConfig2;

public final class Img2PdfResultBannerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final DebugAdSettingsFragment fragment;

    public Img2PdfResultBannerSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdConfig2.getInstance(fragment.requireContext()).imgToPdfResultBannerOpen = isChecked;
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
    }
}
