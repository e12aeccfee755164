/*
 * Reads hours from the text field, converts them to milliseconds for
 * UserConfig.lanShowIntervalTime, saves, and shows a toast.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.recentfiles.UserConfig;
import toast.ToastUtils;
import app.crypto.StringDecoder;

public final class DurationHoursClickListener implements View.OnClickListener {

    public final DebugConfigFragment owner;
    public final EditText text;

    public DurationHoursClickListener(DebugConfigFragment owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other click listeners, this calls the static parseLongInput on
        // DebugConfigFragment, where -1 means no value.
        long duration = DebugConfigFragment.parseLongInput(owner, text);
        // On -1 nothing is stored or shown. For example, 2 hours becomes 2 × 3600 × 1000 =
        // 7,200,000, and the long product wraps silently past about 2.56 trillion hours.
        if (duration != -1) {
            // input is in hours, stored as milliseconds
            UserConfig.getInstance(owner.requireContext()).lanShowIntervalTime = duration * 3600 * 1000;
            UserConfig.getInstance(owner.requireContext()).saveConfig(owner.requireContext());
            ToastUtils.show(owner.requireContext(), StringDecoder.decode("0K7J54mukIjp5eaf", "qR90IEQA"), Toast.LENGTH_SHORT);
        }
    }
}
