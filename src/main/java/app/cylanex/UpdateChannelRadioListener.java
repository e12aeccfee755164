/*
 * Records the upgrade plan chosen in the config page's radio group into AppConfig.debugUpgradePlan
 * and saves it immediately.
 */
package app.cylanex;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.crypto.StringDecoder;
import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;

public final class UpdateChannelRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DebugConfigFragment fragment;

    public UpdateChannelRadioListener(DebugConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        Fragment fragment = this.fragment;
        // checkA stores the first decoded value, and any other id, checkB included, stores the
        // second. This mirrors onViewCreated, which selects checkA only on a match.
        if (i == R.id.checkA) {
            AppConfig.getInstance(fragment.requireContext()).debugUpgradePlan = StringDecoder.decode("", "");
        } else {
            AppConfig.getInstance(fragment.requireContext()).debugUpgradePlan = StringDecoder.decode("", "");
        }
        AppConfig.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
    }
}
