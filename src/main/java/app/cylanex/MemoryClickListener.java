/*
 * On click, parses the debug field with DebugConfigFragment's helper. Unless the result is -1, it
 * sets AppConfig's memory-dialog threshold to that value and saves the config.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;

import app.recentfiles.AppConfig;

public final class MemoryClickListener implements View.OnClickListener {
    public final DebugConfigFragment owner;
    public final EditText text;

    public MemoryClickListener(DebugConfigFragment owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        long value = DebugConfigFragment.parseLongInput(owner, text);
        // A result of -1 means no value is applied, and the stored threshold stays as it was.
        if (value != -1) {
            AppConfig.getInstance(owner.requireContext()).debugMemoryDialogThreshold = value;
            AppConfig.getInstance(owner.requireContext()).saveConfig(owner.requireContext());
        }
    }
}
