package app.cylanex;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adconfig.AdConfig2;

/**
 * Click handler of the ad debug page: kind 0 sets the back-to-front open-ad request timeout, kind 1 its
 * interval (entered in seconds), kind 5 (the guide button) would open the welcome open-ad screen, not in the build yet.
 */
public final class HandleListener implements View.OnClickListener {
    public final int kind;
    public final DebugAdSettingsFragment fragment;
    public final TextView text;

    public HandleListener(int kind, DebugAdSettingsFragment fragment, TextView text) {
        this.kind = kind;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            long value = fragment.parseLongInput((EditText) text);
            if (value == -1L) {
                return;
            }
            AdConfig2.getInstance(fragment.requireContext()).backOpenAdReqTimeout = value;
            AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        } else if (kind == 1) {
            long value = fragment.parseLongInput((EditText) text);
            if (value == -1L) {
                return;
            }
            AdConfig2.getInstance(fragment.requireContext()).backOpenAdIntervalTime = value * 1000L;
            AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        }
    }
}
