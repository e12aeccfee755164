/*
 * Builds a debug screen that shows the ad settings held by the AdConfig2 singleton and binds each
 * one to a control. onCreateView inflates the layout. onViewCreated then goes through the controls
 * in order. For each one it reads the current value from AdConfig2, puts it into a RadioGroup,
 * SwitchCompat or EditText, and only then attaches a listener object that receives this fragment
 * and, for numeric fields, the field itself. Numeric fields are paired with a separate button, so
 * a typed value goes to a listener only when that button is clicked. parseLongInput turns a
 * field's text into a long, or shows a toast and returns -1 when it cannot.
 */
package app.cylanex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.adconfig.AdConfig2;
import app.crypto.StringDecoder;
import app.util2.AppUtils;
import toast.ToastUtils;
import pdfreader.pdfviewer.free.officetool.R;

public class DebugAdSettingsFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    // Returns the fallback text for an empty value, otherwise the value wrapped in prefix and suffix.
    public static String wrapIfNotEmpty(DebugAdSettingsFragment fragment, String text) {
        // TextUtils.isEmpty is true for both null and the empty string, so a null argument takes
        // the fallback branch instead of being concatenated as the word "null". Non-empty text
        // comes back as the decoded prefix, then the text, then the decoded suffix, in that order.
        return TextUtils.isEmpty(text) ? StringDecoder.decode("", "")
                : StringDecoder.decode("", "") + text + StringDecoder.decode("", "");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself; passing the container still lets the root's layout parameters be
        // resolved against it.
        return inflater.inflate(R.layout.fragment_debug_ad_r3, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // planBNativeA
        RadioGroup planBNativeARG = view.findViewById(R.id.languagePlanBNativeAOrderRG);
        // Every radio and switch block below keeps the same order: read the stored value, select
        // the matching control, then attach the listener. Attaching last matters because
        // RadioGroup.check and SwitchCompat.setChecked notify a listener that is already set, so
        // the reverse order would fire it for the value just loaded.
        String planBNativeA = AdConfig2.getInstance(requireContext()).debugLanguageChooseNativePlanBAdA;
        // The branches are tried top to bottom and the first equal string wins; if none is equal,
        // no button in this group is checked. equals is called on the stored value, so that value
        // must be non-null here or this line throws NullPointerException.
        if (planBNativeA.equals(StringDecoder.decode("", ""))) {
            planBNativeARG.check(R.id.languagePlanBNativeAAdmob);
        } else if (planBNativeA.equals(StringDecoder.decode("", ""))) {
            planBNativeARG.check(R.id.languagePlanBNativeAFail);
        }
        // The listener is given the fragment rather than the group, so it can reach the fragment's
        // context and helpers when a different button is chosen.
        planBNativeARG.setOnCheckedChangeListener(new PlanBNativeRadioListener(this));

        // planB Native B
        RadioGroup planBNativeBRG = view.findViewById(R.id.languagePlanBNativeBOrderRG);
        String planBNativeB = AdConfig2.getInstance(requireContext()).debugLanguageChooseNativePlanBAdB;
        // Same two-way match as the block above, for the second plan-B value; an unmatched value
        // leaves the group with nothing checked.
        if (planBNativeB.equals(StringDecoder.decode("", ""))) {
            planBNativeBRG.check(R.id.languagePlanBNativeBAdmob);
        } else if (planBNativeB.equals(StringDecoder.decode("", ""))) {
            planBNativeBRG.check(R.id.languagePlanBNativeBFail);
        }
        planBNativeBRG.setOnCheckedChangeListener(new PlanBNativeBRadioListener(this));

        // planA Native A
        RadioGroup planANativeARG = view.findViewById(R.id.languagePlanANativeAOrderRG);
        // The plan-A value is read from its own AdConfig2 field, separate from the two plan-B
        // fields above, and is matched the same way.
        String planANativeA = AdConfig2.getInstance(requireContext()).debugLanguageChooseNativePlanAAd;
        if (planANativeA.equals(StringDecoder.decode("", ""))) {
            planANativeARG.check(R.id.languagePlanANativeAAdmob);
        } else if (planANativeA.equals(StringDecoder.decode("", ""))) {
            planANativeARG.check(R.id.languagePlanANativeAFail);
        }
        planANativeARG.setOnCheckedChangeListener(new PlanANativeRadioListener(this));

        // old native
        RadioGroup oldNativeRg = view.findViewById(R.id.languageOldNativeOrderRG);
        String oldNativeConfig = AdConfig2.getInstance(requireContext()).debugLanguageChooseOldAd;
        // This group has five candidate buttons and an if-else chain with no final else, so at
        // most one is checked and an unmatched value checks none.
        if (oldNativeConfig.equals(StringDecoder.decode("", ""))) {
            oldNativeRg.check(R.id.languageOldNativeAdmob);
        } else if (oldNativeConfig.equals(StringDecoder.decode("", ""))) {
            oldNativeRg.check(R.id.languageOldNativeAdManager);
        } else if (oldNativeConfig.equals(StringDecoder.decode("", ""))) {
            oldNativeRg.check(R.id.languageOldNativePangle);
        } else if (oldNativeConfig.equals(StringDecoder.decode("", ""))) {
            oldNativeRg.check(R.id.languageOldNativeInmobi);
        } else if (oldNativeConfig.equals(StringDecoder.decode("", ""))) {
            oldNativeRg.check(R.id.languageOldNativeFail);
        }
        oldNativeRg.setOnCheckedChangeListener(new LanguageOldNativeRadioListener(this));

        // switch ab test plan
        RadioGroup nativePlanRg = view.findViewById(R.id.languageNativePlanRG);
        String planSource = AdConfig2.getInstance(requireContext()).debugLanguageChooseNativeConfig;
        // Unlike the other radio groups, this chain ends in an else, so any value equal to neither
        // string selects the default-plan button and the group is never left unchecked.
        if (planSource.equals(StringDecoder.decode("", ""))) {
            nativePlanRg.check(R.id.languageNativePlanA);
        } else if (planSource.equals(StringDecoder.decode("", ""))) {
            nativePlanRg.check(R.id.languageNativePlanB);
        } else {
            nativePlanRg.check(R.id.languageNativePlanDef);
        }
        nativePlanRg.setOnCheckedChangeListener(new LanguageNativePlanRadioListener(this));

        //检测更新全屏
        SwitchCompat switchFull = view.findViewById(R.id.debugAdSwitchFull);
        // The switch shows the stored flag before its listener is set, so loading the screen does
        // not itself report a change.
        switchFull.setChecked(AdConfig2.getInstance(requireContext()).splashAdEnabled);
        switchFull.setOnCheckedChangeListener(new SplashAdSwitchListener(this));

        EditText mMinTimeFullAd = view.findViewById(R.id.etMinTimeFullAd);
        long mSplashMinTime = AdConfig2.getInstance(requireContext()).splashMinTime;
        // Concatenating with an empty string renders the long in decimal, so a stored 3000 shows
        // as "3000". Editing the field changes nothing by itself; the paired button's listener
        // holds this same EditText and reads it at click time.
        mMinTimeFullAd.setText(""+mSplashMinTime);
        View btMinTimeFullAd = view.findViewById(R.id.btMinTimeFullAd);
        btMinTimeFullAd.setOnClickListener(new SplashMinTimeClickListener(this, mMinTimeFullAd));

        EditText mMaxTimeFullAd = view.findViewById(R.id.etMaxTimeFullAd);
        long mSplashMaxTime = AdConfig2.getInstance(requireContext()).splashMaxTime;
        // The maximum is loaded into its own field and button, independent of the minimum above.
        // Nothing in this method checks that the minimum is below the maximum.
        mMaxTimeFullAd.setText(""+mSplashMaxTime);
        View btMaxTimeFullAd = view.findViewById(R.id.btMaxTimeFullAd);
        btMaxTimeFullAd.setOnClickListener(new SplashMaxTimeClickListener(this, mMaxTimeFullAd));

        // 全屏广告国家列表
        EditText etCountryFullAd = view.findViewById(R.id.etCountryFullAd);
        // The country list is flattened into one line of text for a single EditText, joined with a
        // decoded separator.
        ArrayList<String> list = AppUtils.getStringList(requireContext());
        String countrys = "";
        // An empty list leaves the field empty; the loop below would produce the same empty
        // string.
        if (list.size()==0) {
            countrys = "";
        }else {
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<list.size();i++) {
                String country = list.get(i);
                // Empty entries are skipped, and a separator is added only when the builder
                // already holds text. So a list of "x", "", "y" becomes x, separator, y, with no
                // leading, trailing or doubled separator.
                if (!TextUtils.isEmpty(country)) {
                    if (sb.length()!=0) {
                        sb.append(StringDecoder.decode("", ""));
                    }
                    sb.append(country);
                }
            }
            countrys = sb.toString();
        }
        etCountryFullAd.setText(countrys);
        View btSplashCountryFullAd = view.findViewById(R.id.btSplashCountryFullAd);
        // The same etCountryFullAd field is handed to four buttons, each with its own listener
        // class, so all four read whatever text that one field holds when they are clicked.
        btSplashCountryFullAd.setOnClickListener(new TextFieldClickListener(this, etCountryFullAd));

        View btThirdSplashCountryFullAd = view.findViewById(R.id.btThirdSplashCountryFullAd);
        btThirdSplashCountryFullAd.setOnClickListener(new SettingNTextClickListener(this, etCountryFullAd));

        View btExitPreviewCountryFullAd = view.findViewById(R.id.btExitPreviewCountryFullAd);
        btExitPreviewCountryFullAd.setOnClickListener(new SettingRTextClickListener(this, etCountryFullAd));

        View btImg2pdfCountryFullAd = view.findViewById(R.id.btImg2pdfCountryFullAd);
        btImg2pdfCountryFullAd.setOnClickListener(new SettingSTextClickListener(this, etCountryFullAd));

        // 检测更新全屏间隔时间
        EditText mSplashIntervalTime = view.findViewById(R.id.etSplashIntervalTime);
        long splashIntervalTime = AdConfig2.getInstance(requireContext()).splashIntervalTime;
        // The interval is shown exactly as stored, with no unit conversion, unlike the open-ad
        // interval further down.
        mSplashIntervalTime.setText(""+ splashIntervalTime);
        View btSplashIntervalTime = view.findViewById(R.id.btSplashIntervalTime);
        btSplashIntervalTime.setOnClickListener(new SettingJFieldClickListener(this, mSplashIntervalTime));



        //检测更新第三次全屏
        SwitchCompat switchOpen = view.findViewById(R.id.switch_turn_openad);
        // The third-splash switch and its min, max and interval fields repeat the splash pattern
        // above, using separate AdConfig2 fields and separate listener classes.
        switchOpen.setChecked(AdConfig2.getInstance(requireContext()).thirdSplashAdEnabled);
        switchOpen.setOnCheckedChangeListener(new ThirdSplashAdSwitchListener(this));
        EditText mMinTimeThirdSFull = view.findViewById(R.id.etMinTimeThirdSFull);
        long mSplashThirdMinTime = AdConfig2.getInstance(requireContext()).thirdSplashMinTime;
        mMinTimeThirdSFull.setText(""+mSplashThirdMinTime);
        View btMinTimeThirdSFull = view.findViewById(R.id.btMinTimeThirdSFull);
        btMinTimeThirdSFull.setOnClickListener(new ThirdSplashMinTimeClickListener(this, mMinTimeThirdSFull));

        EditText mMaxTimeThirdSFull = view.findViewById(R.id.etMaxTimeThirdSFull);
        long mSplashThirdMaxTime = AdConfig2.getInstance(requireContext()).thirdSplashMaxTime;
        mMaxTimeThirdSFull.setText(""+mSplashThirdMaxTime);
        View btMaxTimeThirdSFull = view.findViewById(R.id.btMaxTimeThirdSFull);
        btMaxTimeThirdSFull.setOnClickListener(new ThirdSplashMaxTimeClickListener(this, mMaxTimeThirdSFull));

        // 检测更新第三次全屏间隔时间
        EditText mThirdSplashIntervalTime = view.findViewById(R.id.etThirdSplashIntervalTime);
        long thirdSplashIntervalTime = AdConfig2.getInstance(requireContext()).thirdSplashIntervalTime;
        // Shown as stored, in decimal; the value goes through only via the paired button.
        mThirdSplashIntervalTime.setText(""+ thirdSplashIntervalTime);
        View btThirdSplashIntervalTime = view.findViewById(R.id.btThirdSplashIntervalTime);
        btThirdSplashIntervalTime.setOnClickListener(new ThirdSplashIntervalTimeClickListener(this, mThirdSplashIntervalTime));


        // 预览结束全屏
        SwitchCompat exitPreviewSwitch = view.findViewById(R.id.debugExitPreviewSwitch);
        // The exit-preview switch and the interval field below belong together but are loaded
        // independently of each other.
        exitPreviewSwitch.setChecked(AdConfig2.getInstance(requireContext()).exitPreviewFullEnabled);
        exitPreviewSwitch.setOnCheckedChangeListener(new ExitPreviewFullSwitchListener(this));
        // 预览结束全屏间隔时间
        EditText etExitPreviewIntervalTime = view.findViewById(R.id.etExitPreviewIntervalTime);
        long exitPreviewFullIntervalTime = AdConfig2.getInstance(requireContext()).exitPreviewFullIntervalTime;
        etExitPreviewIntervalTime.setText(""+exitPreviewFullIntervalTime);
        View btExitPreviewIntervalTime = view.findViewById(R.id.btExitPreviewIntervalTime);
        btExitPreviewIntervalTime.setOnClickListener(new ExitPreviewFullIntervalClickListener(this, etExitPreviewIntervalTime));


        // app switch back open ad
        SwitchCompat debugOpenSwitch = view.findViewById(R.id.debugOpenAdSwitch);
        debugOpenSwitch.setChecked(AdConfig2.getInstance(requireContext()).backOpenAdEnabled);
        debugOpenSwitch.setOnCheckedChangeListener(new BackOpenAdSwitchListener(this));
        // back open ad interval time
        TextView debugIntervalOpenAdTimeText = (EditText) view.findViewById(R.id.etOpenAdsIntervalTime);
        long openAdIntervalTime = AdConfig2.getInstance(requireContext()).backOpenAdIntervalTime;
        // The stored interval is shown divided by 1000 using integer division, so the field does
        // not show the raw stored number. A stored 90500 appears as 90, and the remainder of 500
        // is dropped.
        openAdIntervalTime = openAdIntervalTime / 1000;
        debugIntervalOpenAdTimeText.setText(String.valueOf(openAdIntervalTime));
        View debugIntervalOpenAdTimeBt = view.findViewById(R.id.btOpenAdsIntervalTime);
        // HandleListener serves several controls in this method, told apart by its first argument.
        // Here it receives the same text view that now shows the divided value.
        debugIntervalOpenAdTimeBt.setOnClickListener(new HandleListener(1, this, debugIntervalOpenAdTimeText));

        // choose language ad Open switch
        SwitchCompat chooseLanguageAdOpenSwitch = view.findViewById(R.id.debugChooseLanguageSwitch);
        chooseLanguageAdOpenSwitch.setChecked(AdConfig2.getInstance(requireContext()).chooseLanguageAdOpen);
        chooseLanguageAdOpenSwitch.setOnCheckedChangeListener(new ChooseLanguageAdOpenSwitchListener(this));

        // The banner switches from here on all follow one pattern: set the switch from its
        // AdConfig2 boolean, then attach a listener class dedicated to that flag.
        SwitchCompat debugHomeBannerSwitch = view.findViewById(R.id.debugAdHomeBanner);
        debugHomeBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).homeBannerEnabled);
        debugHomeBannerSwitch.setOnCheckedChangeListener(new HomeBannerSwitchListener(this));

        // home top banner ad switch
        SwitchCompat debugHomeTopBannerSwitch = view.findViewById(R.id.debugAdHomeTopBanner);
        debugHomeTopBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).homeTopBannerEnabled);
        debugHomeTopBannerSwitch.setOnCheckedChangeListener(new HomeTopBannerSwitchListener(this));

        // home scan banner ad switch
        SwitchCompat debugHomeScanBannerSwitch = view.findViewById(R.id.debugAdHomeScanBanner);
        debugHomeScanBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).homeScanBannerEnabled);
        debugHomeScanBannerSwitch.setOnCheckedChangeListener(new HomeScanBannerSwitchListener(this));

        // preview banner switch
        SwitchCompat debugPreviewBannerSwitch = view.findViewById(R.id.debugAdPreviewBanner);
        debugPreviewBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).previewBannerEnabled);
        debugPreviewBannerSwitch.setOnCheckedChangeListener(new PreviewBannerSwitchListener(this));

        // preview native banner switch
        SwitchCompat debugPreviewNativeBannerSwitch = view.findViewById(R.id.debugAdPreviewNativeBanner);
        debugPreviewNativeBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).previewNativeBannerEnabled);
        debugPreviewNativeBannerSwitch.setOnCheckedChangeListener(new PreviewNativeBannerSwitchListener(this));

        // img2pdf process banner
        SwitchCompat debugProcessBannerSwitch = view.findViewById(R.id.debugAdImg2PdfProcessBanner);
        debugProcessBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).imgToPdfProcessBannerOpen);
        debugProcessBannerSwitch.setOnCheckedChangeListener(new ImgToPdfProcessBannerSwitchListener(this));

        // img2pdf native result banner
        SwitchCompat debugAdImg2PdfResultBannerSwitch = view.findViewById(R.id.debugAdImg2PdfResultBanner);
        debugAdImg2PdfResultBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).imgToPdfResultBannerOpen);
        debugAdImg2PdfResultBannerSwitch.setOnCheckedChangeListener(new Img2PdfResultBannerSwitchListener(this));

        SwitchCompat debugNewUserGuideBannerSwitch = view.findViewById(R.id.debugNewUserGuideBanner);
        debugNewUserGuideBannerSwitch.setChecked(AdConfig2.getInstance(requireContext()).newUserGuideBannerOpen);
        debugNewUserGuideBannerSwitch.setOnCheckedChangeListener(new NewUserGuideBannerSwitchListener(this));

        // img2pdf full ad
        SwitchCompat debugAdImg2PdfFullAdSwitch = view.findViewById(R.id.debugAdImg2PdfFullAd);
        debugAdImg2PdfFullAdSwitch.setChecked(AdConfig2.getInstance(requireContext()).imgToPdfFullAdOpen);
        debugAdImg2PdfFullAdSwitch.setOnCheckedChangeListener(new ImgToPdfFullAdSwitchListener(this));
        // 全屏广告间隔时间
        EditText mFullIntervalTime = view.findViewById(R.id.etFullIntervalTime);
        long fullIntervalTime = AdConfig2.getInstance(requireContext()).fullIntervalTime;
        // As with the other numeric fields, the long is shown in decimal and applied only through
        // the paired button's listener.
        mFullIntervalTime.setText(""+ fullIntervalTime);
        View btFullIntervalTime = view.findViewById(R.id.btFullIntervalTime);
        btFullIntervalTime.setOnClickListener(new FullIntervalClickListener(this, mFullIntervalTime));

        // 横幅广告间隔时间
        EditText mBannerIntervalTime = view.findViewById(R.id.bannerIntervalTime);
        long bannerIntervalTime = AdConfig2.getInstance(requireContext()).bannerIntervalTime;
        mBannerIntervalTime.setText(""+ bannerIntervalTime);
        View btBannerIntervalTime = view.findViewById(R.id.btBannerIntervalTime);
        btBannerIntervalTime.setOnClickListener(new SettingFClickListener(this, mBannerIntervalTime));

        // 原生横幅刷新间隔时间
        EditText mNativeBannerRefreshIntervalTime = view.findViewById(R.id.nativeBannerRefreshIntervalTime);
        long nativeBannerRefreshIntervalTime = AdConfig2.getInstance(requireContext()).nativeBannerRefreshInterval;
        mNativeBannerRefreshIntervalTime.setText(""+ nativeBannerRefreshIntervalTime);
        View btNativeBannerRefreshIntervalTime = view.findViewById(R.id.btNativeBannerRefreshIntervalTime);
        btNativeBannerRefreshIntervalTime.setOnClickListener(new SettingBigJClickListener(this, mNativeBannerRefreshIntervalTime));

        // 全屏广告请求超时时间
        EditText mFullAdRequestExpiredTime = view.findViewById(R.id.fullAdRequestExpiredTime);
        // The request timeout and the load timeout below are separate AdConfig2 fields, each with
        // its own field, button and listener.
        long fullAdRequestExpiredTime = AdConfig2.getInstance(requireContext()).adRequestExpiredTime;
        mFullAdRequestExpiredTime.setText(""+ fullAdRequestExpiredTime);
        View btFullAdRequestExpiredTime = view.findViewById(R.id.btFullAdRequestExpiredTime);
        btFullAdRequestExpiredTime.setOnClickListener(new SettingIClickListener(this, mFullAdRequestExpiredTime));

        // 全屏广告加载超时时间
        EditText mFullAdLoadExpiredTimeTime = view.findViewById(R.id.fullAdLoadExpiredTimeTime);
        long fullAdLoadExpiredTimeTime = AdConfig2.getInstance(requireContext()).adLoadExpiredTime;
        mFullAdLoadExpiredTimeTime.setText(""+ fullAdLoadExpiredTimeTime);
        View btFullAdLoadExpiredTimeTime = view.findViewById(R.id.btFullAdLoadExpiredTimeTime);
        btFullAdLoadExpiredTimeTime.setOnClickListener(new SettingGClickListener(this, mFullAdLoadExpiredTimeTime));

        // open广告加载超时时间
        EditText mOpenAdLoadExpiredTime = view.findViewById(R.id.openAdLoadExpiredTime);
        long openAdLoadExpiredTime = AdConfig2.getInstance(requireContext()).openAdLoadExpiredTime;
        mOpenAdLoadExpiredTime.setText(""+ openAdLoadExpiredTime);
        View btOpenAdLoadExpiredTime = view.findViewById(R.id.btOpenAdLoadExpiredTime);
        btOpenAdLoadExpiredTime.setOnClickListener(new SettingHClickListener(this, mOpenAdLoadExpiredTime));

        SwitchCompat MainSwitch = view.findViewById(R.id.debugAdSwitchMain);
        // getContext is used from here on instead of requireContext; both return the attached
        // context because onViewCreated runs while the fragment is attached, but requireContext
        // throws instead of returning null.
        MainSwitch.setChecked(AdConfig2.getInstance(getContext()).splashShowOpenAd);
        MainSwitch.setOnCheckedChangeListener(new SplashShowOpenAdSwitchListener(this));

        // preview banner switch
        SwitchCompat PreviewSwitch = view.findViewById(R.id.debugAdSwitchPreView);
        PreviewSwitch.setChecked(AdConfig2.getInstance(getContext()).previewShowNativeBanner);
        PreviewSwitch.setOnCheckedChangeListener(new PreviewShowNativeBannerSwitchListener(this));

        // language AD Switch
        SwitchCompat languageSwitch = view.findViewById(R.id.debugLanguageShowBanner);
        languageSwitch.setChecked(AdConfig2.getInstance(getContext()).languageAdShowBanner);
        languageSwitch.setOnCheckedChangeListener(new LanguageAdShowBannerSwitchListener(this));

        // 检测更新和引导页
        SwitchCompat mainShowNativeBannerSwitch = view.findViewById(R.id.debugSplashFullAdSwitch);
        mainShowNativeBannerSwitch.setChecked(AdConfig2.getInstance(getContext()).mainShowNativeBanner);
        // The listener class name does not follow the field name here; the switch state comes from
        // mainShowNativeBanner.
        mainShowNativeBannerSwitch.setOnCheckedChangeListener(new SlideUpdateSwitchListener(this));

        // 检测更新和引导页仅预加载
        SwitchCompat debugSplashOnlyLoadBannerSwitch = view.findViewById(R.id.switchSplashAdOnlyLoad);
        debugSplashOnlyLoadBannerSwitch.setChecked(AdConfig2.getInstance(getContext()).debugSplashOnlyLoad);
        debugSplashOnlyLoadBannerSwitch.setOnCheckedChangeListener(new SplashOnlyLoadSwitchListener(this));

        // 检测更新第三次仅预加载
        SwitchCompat debugThirdSplashOnlyLoadBannerSwitch = view.findViewById(R.id.switchThirdSplashAdOnlyLoad);
        debugThirdSplashOnlyLoadBannerSwitch.setChecked(AdConfig2.getInstance(getContext()).debugThirdSplashOnlyLoad);
        debugThirdSplashOnlyLoadBannerSwitch.setOnCheckedChangeListener(new ThirdSplashOnlyLoadSwitchListener(this));

        SwitchCompat debugOpenHomeNativeBannerBgColor= view.findViewById(R.id.debugOpenHomeNativeBannerBgColor);
        debugOpenHomeNativeBannerBgColor.setChecked(AdConfig2.getInstance(getContext()).debugHomeScanBannerWhiteBg);
        debugOpenHomeNativeBannerBgColor.setOnCheckedChangeListener(new HomeScanBannerWhiteBgSwitchListener(this));

        // home top banner ad AB test
        RadioGroup debugHomeBannerABRadioGroup = view.findViewById(R.id.debugAdHomeBannerABTest);
        String homeTopBannerABConfig = AdConfig2.getInstance(requireContext()).debugHomeTopBannerAbType;
        // Two-way match with no else, so an unmatched value leaves both buttons unchecked.
        if (homeTopBannerABConfig.equals(StringDecoder.decode("", ""))) {
            debugHomeBannerABRadioGroup.check(R.id.rb_a);
        } else if (homeTopBannerABConfig.equals(StringDecoder.decode("", ""))) {
            debugHomeBannerABRadioGroup.check(R.id.rb_b);
        }
        debugHomeBannerABRadioGroup.setOnCheckedChangeListener(new HomeTopBannerAbTypeRadioListener(this));

        // open Ad switch a,b,c
        RadioGroup openAdSwitchABCRadioGroup = view.findViewById(R.id.debugOpenAdOrigin);
        String adOriginConfig = AdConfig2.getInstance(requireContext()).debugOpenAdOrigin;
        // Three-way match; the first equal string decides the checked button, and a value equal to
        // none leaves the group unchecked.
        if (adOriginConfig.equals(StringDecoder.decode("", ""))) {
            openAdSwitchABCRadioGroup.check(R.id.rb_openad_admob);
        } else if (adOriginConfig.equals(StringDecoder.decode("", ""))) {
            openAdSwitchABCRadioGroup.check(R.id.rb_openad_adManager);
        } else if (adOriginConfig.equals(StringDecoder.decode("", ""))) {
            openAdSwitchABCRadioGroup.check(R.id.rb_openad_pangle);
        }
        openAdSwitchABCRadioGroup.setOnCheckedChangeListener(new OpenAdRadioListener(this));

        // Other Ad switch a,b,c
        RadioGroup otherAdSwitchABCRadioGroup = view.findViewById(R.id.debugOtherAdOrigin);
        String otherAdOriginConfig = AdConfig2.getInstance(requireContext()).debugOtherAdOrigin;
        // Four-way match for the other-ad origin, separate from the open-ad origin above even
        // though they are built the same way.
        if (otherAdOriginConfig.equals(StringDecoder.decode("", ""))) {
            otherAdSwitchABCRadioGroup.check(R.id.rb_other_admob);
        } else if (otherAdOriginConfig.equals(StringDecoder.decode("", ""))) {
            otherAdSwitchABCRadioGroup.check(R.id.rb_other_adManager);
        } else if (otherAdOriginConfig.equals(StringDecoder.decode("", ""))) {
            otherAdSwitchABCRadioGroup.check(R.id.rb_other_pangle);
        } else if (otherAdOriginConfig.equals(StringDecoder.decode("", ""))) {
            otherAdSwitchABCRadioGroup.check(R.id.rb_other_inmobi);
        }
        otherAdSwitchABCRadioGroup.setOnCheckedChangeListener(new OtherAdRadioListener(this));

        // open ad load timeout
        TextView loadOpenAdTimeoutText = (AppCompatEditText) view.findViewById(R.id.load_open_ad_timeout_et);
        long openAdInnTime = AdConfig2.getInstance(requireContext()).backOpenAdReqTimeout;
        // Unlike the open-ad interval above, this timeout is shown as stored, without dividing by
        // 1000.
        loadOpenAdTimeoutText.setText(String.valueOf(openAdInnTime));
        View loadOpenAdTimeoutBt = view.findViewById(R.id.load_open_ad_timeout_set);
        // The same HandleListener class as the interval button, with a different first argument
        // and this timeout's text view.
        loadOpenAdTimeoutBt.setOnClickListener(new HandleListener(0, this, loadOpenAdTimeoutText));

        // show debug ad
        SwitchCompat debugAdSwitch = view.findViewById(R.id.debug_open_ad_bad_men);
        // adEnabledFlag decides the starting state of this switch; its listener is attached only
        // after the state is set, as with the switches above.
        debugAdSwitch.setChecked(AdConfig2.getInstance(requireContext()).adEnabledFlag);
        debugAdSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));
        // debug guide
        View guideBtn = view.findViewById(R.id.open_ad_welcome_btn);
        // No text view is passed here, so this HandleListener is built with null in place of a
        // field to read.
        guideBtn.setOnClickListener(new HandleListener(5, this, null));
    }


    /**
     * Returns the field's text as a long, or -1 when it cannot be parsed. In both failure cases a
     * short toast is shown first, using the fragment's context, so it must be called while the
     * fragment is attached.
     */
    public final long parseLongInput(final EditText et) {
        long defaultCubes;
        // The text is read at call time, so the result reflects whatever the user has typed, not
        // the value loaded in onViewCreated.
        String cubes = et.getText().toString();
        // The empty check runs before parsing, so an empty field gets its own toast message
        // instead of falling into the parse-failure branch.
        if (TextUtils.isEmpty(cubes)) {
            ToastUtils.show(requireContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
            return -1;
        }
        try {
            // Long.parseLong accepts only an optional leading sign followed by decimal digits.
            // "42" gives 42, while "4.5", " 42" with a space, or 9223372036854775808 (one past
            // Long.MAX_VALUE) throw NumberFormatException.
            defaultCubes = Long.parseLong(cubes);
        } catch (Exception e) {
            ToastUtils.show(requireContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
            return -1;
        }
        return defaultCubes;
    }

}
