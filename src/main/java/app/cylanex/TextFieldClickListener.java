package app.cylanex;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.adconfig.AdConfig2;
import app.util3.MiscHelpers;

public final class TextFieldClickListener implements View.OnClickListener {

    public final DebugAdSettingsFragment fragment;
    public final EditText text;

    public TextFieldClickListener(DebugAdSettingsFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        AdConfig2.getInstance(fragment.requireContext()).splashAdCountry = DebugAdSettingsFragment.wrapIfNotEmpty
                (fragment, text.getText().toString());
        AdConfig2.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
        MiscHelpers.showToast("0K7J54mukIjp5eaf", "Y9vveQ0G", fragment.requireContext(), Toast.LENGTH_SHORT);
    }
}
