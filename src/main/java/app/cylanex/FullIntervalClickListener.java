/*
 * On click, reads a number from the debug field and, unless the parse gives -1, stores it as
 * AdConfig2's full-screen ad interval and saves the config.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;

import app.adconfig.AdConfig2;

public final class FullIntervalClickListener implements View.OnClickListener {
    public final DebugAdSettingsFragment fragment;
    public final EditText editText;

    public FullIntervalClickListener(DebugAdSettingsFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        long value = fragment.parseLongInput(editText);
        // A result of -1 leaves the config untouched, so -1 itself can never be stored.
        if (value == -1L) {
            return;
        }
        AdConfig2.getInstance(fragment.requireContext()).fullIntervalTime = value;
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
    }
}
