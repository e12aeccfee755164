/*
 * On click, parses the field; when the result isn't -1, it stores it as DebugConfig's minimum time
 * for the first MediaStore scan and saves.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;

import app.recentfiles.DebugConfig;

public final class MinScanTimeClickListener implements View.OnClickListener {
    public final DebugConfigFragment owner;
    public final EditText text;

    public MinScanTimeClickListener(DebugConfigFragment owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        long value = DebugConfigFragment.parseLongInput(owner, text);
        if (value != -1) {
            // The cast to int wraps values outside int range, e.g. 4294967296 becomes 0.
            DebugConfig.getInstance(owner.requireContext()).firstScanMediaStoreMinTime = (int) value;
            DebugConfig.getInstance(owner.requireContext()).saveConfig(owner.requireContext());
        }
    }
}
