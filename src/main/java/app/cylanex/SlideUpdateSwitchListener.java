/*
 * Switch listener that copies the checked state into AdConfig2.mainShowNativeBanner and saves it,
 * without showing a toast.
 */
package app.cylanex;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.adconfig.AdConfig2;

public final class SlideUpdateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugAdSettingsFragment fragment;

    public SlideUpdateSwitchListener(DebugAdSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Fragment fragment = this.fragment;
        // The field is written before saving, so the toggle's new state is what saveConfig
        // persists.
        AdConfig2.getInstance(fragment.getContext()).mainShowNativeBanner = isChecked;
        AdConfig2.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
