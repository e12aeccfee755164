/*
 * Takes the raw text field contents, passes them through DebugAdSettingsFragment.wrapIfNotEmpty,
 * stores the result in AdConfig2.splashAdCountry, saves and shows a toast.
 */
package app.cylanex;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.adconfig.AdConfig2;
import toast.ToastUtils;
import app.crypto.StringDecoder;

public final class TextFieldClickListener implements View.OnClickListener {

    public final DebugAdSettingsFragment fragment;
    public final EditText text;

    public TextFieldClickListener(DebugAdSettingsFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Unlike the numeric listeners, there is no parsing or sentinel here, so every click
        // writes, saves and shows the toast, even with an empty field.
        AdConfig2.getInstance(fragment.requireContext()).splashAdCountry = DebugAdSettingsFragment.wrapIfNotEmpty
                (fragment, text.getText().toString());
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        ToastUtils.show(fragment.requireContext(), StringDecoder.decode("0K7J54mukIjp5eaf", "Y9vveQ0G"), Toast.LENGTH_SHORT);
    }
}
