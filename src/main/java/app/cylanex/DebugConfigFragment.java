/*
 * Debug settings page that binds switches, number fields and two radio groups to stored config
 * values. onViewCreated loads each control from AppConfig, DebugConfig or UserConfig and then
 * wires its listener. This fragment handles the switches itself in onCheckedChanged. The number
 * fields and radio groups go to separate listener classes, which receive the fragment and, for
 * fields, the EditText. Every switch and radio change writes one field on the object from
 * getInstance and then calls saveConfig on it, so the edit persists as soon as it is made.
 */
package app.cylanex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.crypto.StringDecoder;
import app.recentfiles.AppConfig;
import app.recentfiles.DebugConfig;
import app.recentfiles.UserConfig;
import toast.ToastUtils;
import pdfreader.pdfviewer.free.officetool.R;

public class DebugConfigFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /** Parses the text as a long; shows a toast and returns -1 when it is empty or not a number. */
    public static long parseLongInput(DebugConfigFragment fragment, EditText editText) {
        String input = editText.getText().toString();
        if (TextUtils.isEmpty(input)) {
            // requireContext throws once the fragment is detached, so this helper must run while
            // the fragment is attached.
            ToastUtils.showText(fragment.requireContext(), StringDecoder.decode("", ""), 0);
        } else {
            // Long.parseLong rejects surrounding spaces, a decimal point and values outside the
            // long range. For example, "1.5" and "99999999999999999999" both land in the catch and
            // show the toast.
            try {
                return Long.parseLong(input);
            } catch (Exception e) {
                ToastUtils.showText(fragment.requireContext(), StringDecoder.decode("", ""), 0);
            }
        }
        // -1 is both the failure result and a number Long.parseLong accepts, so a caller can't
        // tell a typed -1 from bad input.
        return -1L;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return layoutInflater.inflate(R.layout.fragment_debug_config_r3, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The first two switches get their listener before setChecked. If the stored value differs
        // from the layout's initial state, the listener fires and saves that same value back. The
        // remaining switches are set first and wired afterwards, so loading them triggers no save.
        SwitchCompat switchView = (SwitchCompat) view.findViewById(R.id.switch_preview_guide);
        switchView.setOnCheckedChangeListener(this);
        switchView.setChecked(AppConfig.getInstance(requireContext()).showPreviewGuideAlways);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_limit_rate);
        switchView.setOnCheckedChangeListener(this);
        switchView.setChecked(AppConfig.getInstance(requireContext()).limitRateOne);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_show_language_page_focus);
        switchView.setChecked(AppConfig.getInstance(requireContext()).showLanguageChoseFocus);
        switchView.setOnCheckedChangeListener(this);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_show_language_page);
        switchView.setChecked(AppConfig.getInstance(requireContext()).showLangPage);
        switchView.setOnCheckedChangeListener(this);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_open_main_update);
        switchView.setChecked(AppConfig.getInstance(requireContext()).debugOpenMainUpgrade);
        switchView.setOnCheckedChangeListener(this);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_open_slide_update);
        switchView.setChecked(AppConfig.getInstance(requireContext()).debugOpenSlideUpgrade);
        switchView.setOnCheckedChangeListener(this);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_show_img_to_pdf_guide);
        // These three switches read from DebugConfig rather than AppConfig, and onCheckedChanged
        // writes them back there.
        switchView.setChecked(DebugConfig.getInstance(requireContext()).debugAwayImgToPdfGuide);
        switchView.setOnCheckedChangeListener(this);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_show_img_to_pdf_select_guide);
        switchView.setChecked(DebugConfig.getInstance(requireContext()).debugAwayImgToPdfSelectGuide);
        switchView.setOnCheckedChangeListener(this);
        switchView = (SwitchCompat) view.findViewById(R.id.switch_show_new_user_guide);
        switchView.setChecked(DebugConfig.getInstance(requireContext()).debugAwayNewUserGuide);
        switchView.setOnCheckedChangeListener(this);
        // Integer division truncates the display: 7200000 ms shows as 2 and 5400000 ms shows as 1,
        // so only whole hours appear in the field.
        EditText editText = (EditText) view.findViewById(R.id.etLanShowIntervalTime);
        // Shown in hours, stored in milliseconds
        editText.setText("" + UserConfig.getInstance(requireContext()).lanShowIntervalTime / 3600L / 1000L);
        // No text watcher is attached, so typing alone changes no config; only the button's
        // listener, which receives this fragment and the EditText, acts on the text.
        view.findViewById(R.id.btLanShowIntervalTime).setOnClickListener(new DurationHoursClickListener(this, editText));
        EditText editText2 = (EditText) view.findViewById(R.id.edtMemory);
        editText2.setText("" + AppConfig.getInstance(requireContext()).debugMemoryDialogThreshold);
        view.findViewById(R.id.btnMemory).setOnClickListener(new MemoryClickListener(this, editText2));
        EditText editText3 = (EditText) view.findViewById(R.id.edtMinScanTime);
        editText3.setText("" + DebugConfig.getInstance(getContext()).firstScanMediaStoreMinTime);
        view.findViewById(R.id.btnMinScanTime).setOnClickListener(new MinScanTimeClickListener(this, editText3));
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.update_change);
        String str = AppConfig.getInstance(requireContext()).debugUpgradePlan;
        // A stored plan equal to the decoded value selects checkA. Any other stored value selects
        // checkB, so one choice is always shown.
        if (StringDecoder.decode("", "").equals(str)) {
            radioGroup.check(R.id.checkA);
        } else {
            radioGroup.check(R.id.checkB);
        }
        // Registered after check, so restoring the saved choice neither fires the listener nor
        // writes the config.
        radioGroup.setOnCheckedChangeListener(new UpdateChannelRadioListener(this));
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupImg2Pdf);
        // Maps stored types 0 to 4 onto rb1 to rb5, the reverse of ImgToPdfRadioListener. Any
        // other value leaves the group as the layout defines it.
        switch (AppConfig.getInstance(requireContext()).imgToPdfErrorDialogType) {
            case 0:
                radioGroup.check(R.id.rb1);
                break;
            case 1:
                radioGroup.check(R.id.rb2);
                break;
            case 2:
                radioGroup.check(R.id.rb3);
                break;
            case 3:
                radioGroup.check(R.id.rb4);
                break;
            case 4:
                radioGroup.check(R.id.rb5);
                break;
            default:
                break;
        }
        radioGroup.setOnCheckedChangeListener(new ImgToPdfRadioListener(this));
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each case sets one field from the switch state and then saves; the write must come
        // before saveConfig or the old value is persisted. Ids not listed fall to default and
        // change nothing.
        switch (compoundButton.getId()) {
            case R.id.switch_limit_rate:
                AppConfig.getInstance(requireContext()).limitRateOne = isChecked;
                AppConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_open_main_update:
                AppConfig.getInstance(requireContext()).debugOpenMainUpgrade = isChecked;
                AppConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_open_slide_update:
                AppConfig.getInstance(requireContext()).debugOpenSlideUpgrade = isChecked;
                AppConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_preview_guide:
                AppConfig.getInstance(requireContext()).showPreviewGuideAlways = isChecked;
                AppConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            // The three guide switches persist through DebugConfig; every other switch here
            // persists through AppConfig.
            case R.id.switch_show_img_to_pdf_guide:
                DebugConfig.getInstance(requireContext()).debugAwayImgToPdfGuide = isChecked;
                DebugConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_show_img_to_pdf_select_guide:
                DebugConfig.getInstance(requireContext()).debugAwayImgToPdfSelectGuide = isChecked;
                DebugConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_show_language_page:
                AppConfig.getInstance(requireContext()).showLangPage = isChecked;
                AppConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_show_language_page_focus:
                AppConfig.getInstance(requireContext()).showLanguageChoseFocus = isChecked;
                AppConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            case R.id.switch_show_new_user_guide:
                DebugConfig.getInstance(requireContext()).debugAwayNewUserGuide = isChecked;
                DebugConfig.getInstance(requireContext()).saveConfig(requireContext());
                return;
            default:
                return;
        }
    }
}
