/*
 * Stores the image-to-PDF error dialog type chosen in the config page's radio group. It maps rb2
 * to rb5 onto types 1 to 4 and saves AppConfig at once.
 */
package app.cylanex;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;

public final class ImgToPdfRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DebugConfigFragment fragment;

    public ImgToPdfRadioListener(DebugConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // rb1, a cleared group (id -1) and any unknown id all keep 0. For example, picking rb4
        // stores 3, which onViewCreated maps back to rb4.
        int type = 0;
        switch (i) {
            case R.id.rb2:
                type = 1;
                break;
            case R.id.rb3:
                type = 2;
                break;
            case R.id.rb4:
                type = 3;
                break;
            case R.id.rb5:
                type = 4;
                break;
            default:
                break;
        }
        Fragment fragment = this.fragment;
        AppConfig.getInstance(fragment.requireContext()).imgToPdfErrorDialogType = type;
        AppConfig.getInstance(fragment.requireContext()).saveConfig(fragment.requireContext());
    }
}
