/*
 * Assembles ordered lists of AdSpec entries for native ad placements. The entries come from token
 * arguments, from this object's decoded string constants and from a server order string looked up
 * by position key. Three builders do the work: buildAdList, buildNativeCardList and
 * buildSimpleNativeList; build, buildDefault and buildLangNativeCardList only forward to
 * buildSimpleNativeList, and the last of these supplies this object's own constants. Each builder
 * creates one AdBuildState and one list, hands them to slot helpers in a fixed sequence, then
 * gives the server order to a chain of order-driven helpers. Every builder ends the same way: an
 * empty override leads to a restriction check that can clear the list and to a fresh server-order
 * lookup, while a non-empty override goes straight to the final k_2 call.
 */
package app.ads.builder

import adcategory.AdCategory
import adentry.ExtraAdEntries
import adkind.AdKind
import adposition.AdPositionConfig
import adrequest.NativeAdRequests
import adslot.NativeAdSlots
import adspec.AdSpec
import adstate.AdBuildState
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.k_2
import androidx.appcompat.widget.u_2
import appid.AdSizeConfig
import appid.AdSizeSpec
import appid.AppIdConfig
import appid.AppIdSpec
import app.crypto.StringDecoder
import app.layout.measure.ListenerCleanup
import nativekind.NativeAdKind
import app.provider.ProviderFactory
import scroll.ScrollHelper
import serverorder.Crypto
import app.text.BooleanLiteral
import app.text.BraceToken
import app.text.BracketToken
import app.text.FloatValue
import app.text.NumberLiteral
import app.text.ParenToken
import app.text.StringLiteral
import toast.ToastUtils
import util.AppUtils

object NativeAdListBuilder {
    @JvmField val configValue001: String = StringDecoder.decode("", "")
    @JvmField val configValue002: String = StringDecoder.decode("", "")
    @JvmField val configValue003: String = StringDecoder.decode("", "")
    @JvmField val configValue004: String = StringDecoder.decode("", "")
    @JvmField val configValue005: String = StringDecoder.decode("", "")
    @JvmField val configValue006: String = StringDecoder.decode("", "")
    @JvmField val configValue007: String = StringDecoder.decode("", "")
    @JvmField val configValue008: String = StringDecoder.decode("", "")
    @JvmField val configValue009: String = StringDecoder.decode("", "")
    /**
     * Position key for the language native card list: buildLangNativeCardList wraps it in an
     * AdPositionConfig, and buildSimpleNativeList uses that position's key for the server order
     * lookup.
     */
    @JvmField val nativeAdSlotId: String = StringDecoder.decode("", "")
    @JvmField val configValue011: String = StringDecoder.decode("", "")
    @JvmField val configValue012: String = StringDecoder.decode("", "")
    @JvmField val configValue013: String = StringDecoder.decode("", "")
    @JvmField val configValue014: String = StringDecoder.decode("", "")
    @JvmField val configValue015: String = StringDecoder.decode("", "")
    @JvmField val configValue016: String = StringDecoder.decode("", "")
    @JvmField val configValue017: String = StringDecoder.decode("", "")
    @JvmField val configValue018: String = StringDecoder.decode("", "")
    @JvmField val configValue019: String = StringDecoder.decode("", "")
    @JvmField val configValue020: String = StringDecoder.decode("", "")
    @JvmField val configValue021: String = StringDecoder.decode("", "")
    /**
     * Passed to k_2.a by all three builders and to k_2.c by buildNativeCardList, and it is the
     * first argument of the AdSizeSpec built in buildLangNativeCardList.
     */
    @JvmField val appId: String = StringDecoder.decode("", "")
    @JvmField val configValue023: String = StringDecoder.decode("", "")
    @JvmField val configValue024: String = StringDecoder.decode("", "")
    @JvmField val configValue025: String = StringDecoder.decode("", "")
    @JvmField val configValue026: String = StringDecoder.decode("", "")
    @JvmField val configValue027: String = StringDecoder.decode("", "")
    @JvmField val configValue028: String = StringDecoder.decode("", "")
    @JvmField val configValue029: String = StringDecoder.decode("", "")
    @JvmField val configValue030: String = StringDecoder.decode("", "")
    @JvmField val configValue031: String = StringDecoder.decode("", "")
    @JvmField val configValue032: String = StringDecoder.decode("", "")
    @JvmField val configValue033: String = StringDecoder.decode("", "")
    /**
     * Second argument of the AdSizeSpec that buildLangNativeCardList passes on, through
     * buildSimpleNativeList, to StringDecoder.addLiteralAds.
     */
    @JvmField val adSizeKey: String = StringDecoder.decode("", "")
    @JvmField val configValue035: String = StringDecoder.decode("", "")
    @JvmField val configValue036: String = StringDecoder.decode("", "")
    @JvmField val configValue037: String = StringDecoder.decode("", "")
    @JvmField val configValue038: String = StringDecoder.decode("", "")
    @JvmField val configValue039: String = StringDecoder.decode("", "")
    @JvmField val configValue040: String = StringDecoder.decode("", "")
    @JvmField val configValue041: String = StringDecoder.decode("", "")
    @JvmField val configValue042: String = StringDecoder.decode("", "")
    /**
     * Account key given to ScrollHelper.addAccountAds in the three builders and to
     * ScrollHelper.addFallbackAds in buildNativeCardList; it is also the first argument of the
     * ProviderFactory in buildLangNativeCardList.
     */
    @JvmField val accountId: String = StringDecoder.decode("", "")
    @JvmField val configValue044: String = StringDecoder.decode("", "")
    @JvmField val configValue045: String = StringDecoder.decode("", "")
    @JvmField val configValue046: String = StringDecoder.decode("", "")
    @JvmField val configValue047: String = StringDecoder.decode("", "")
    @JvmField val configValue048: String = StringDecoder.decode("", "")
    @JvmField val configValue049: String = StringDecoder.decode("", "")
    @JvmField val configValue050: String = StringDecoder.decode("", "")
    @JvmField val configValue051: String = StringDecoder.decode("", "")
    @JvmField val configValue052: String = StringDecoder.decode("", "")
    @JvmField val configValue053: String = StringDecoder.decode("", "")
    @JvmField val configValue054: String = StringDecoder.decode("", "")
    /**
     * Second argument of that ProviderFactory, which reaches ExtraAdEntries.addProviderEntriesAlt
     * through buildSimpleNativeList.
     */
    @JvmField val cardConfigKey: String = StringDecoder.decode("", "")
    @JvmField val configValue056: String = StringDecoder.decode("", "")
    @JvmField val configValue057: String = StringDecoder.decode("", "")
    @JvmField val configValue058: String = StringDecoder.decode("", "")
    @JvmField val configValue059: String = StringDecoder.decode("", "")
    @JvmField val configValue060: String = StringDecoder.decode("", "")
    @JvmField val configValue061: String = StringDecoder.decode("", "")
    @JvmField val configValue062: String = StringDecoder.decode("", "")
    @JvmField val configValue063: String = StringDecoder.decode("", "")
    @JvmField val configValue064: String = StringDecoder.decode("", "")
    @JvmField val configValue065: String = StringDecoder.decode("", "")
    @JvmField val configValue066: String = StringDecoder.decode("", "")
    @JvmField val configValue067: String = StringDecoder.decode("", "")
    @JvmField val configValue068: String = StringDecoder.decode("", "")
    @JvmField val configValue069: String = StringDecoder.decode("", "")
    @JvmField val configValue070: String = StringDecoder.decode("", "")
    @JvmField val configValue071: String = StringDecoder.decode("", "")
    @JvmField val configValue072: String = StringDecoder.decode("", "")
    @JvmField val configValue073: String = StringDecoder.decode("", "")
    /**
     * Wrapped in the BraceToken that buildLangNativeCardList uses as the thumbnail style for the
     * native ad request.
     */
    @JvmField val cardSlotKey: String = StringDecoder.decode("", "")
    @JvmField val configValue075: String = StringDecoder.decode("", "")
    @JvmField val configValue076: String = StringDecoder.decode("", "")
    @JvmField val configValue077: String = StringDecoder.decode("", "")
    @JvmField val configValue078: String = StringDecoder.decode("", "")
    @JvmField val configValue079: String = StringDecoder.decode("", "")
    @JvmField val configValue080: String = StringDecoder.decode("", "")
    @JvmField val configValue081: String = StringDecoder.decode("", "")
    @JvmField val configValue082: String = StringDecoder.decode("", "")
    @JvmField val configValue083: String = StringDecoder.decode("", "")
    @JvmField val configValue084: String = StringDecoder.decode("", "")
    @JvmField val configValue085: String = StringDecoder.decode("", "")
    @JvmField val configValue086: String = StringDecoder.decode("", "")
    @JvmField val configValue087: String = StringDecoder.decode("", "")
    @JvmField val configValue088: String = StringDecoder.decode("", "")
    @JvmField val configValue089: String = StringDecoder.decode("", "")
    @JvmField val configValue090: String = StringDecoder.decode("", "")
    @JvmField val configValue091: String = StringDecoder.decode("", "")
    @JvmField val configValue092: String = StringDecoder.decode("", "")
    @JvmField val configValue093: String = StringDecoder.decode("", "")
    @JvmField val configValue094: String = StringDecoder.decode("", "")
    @JvmField val configValue095: String = StringDecoder.decode("", "")
    @JvmField val configValue096: String = StringDecoder.decode("", "")
    @JvmField val configValue097: String = StringDecoder.decode("", "")
    @JvmField val configValue098: String = StringDecoder.decode("", "")
    @JvmField val configValue099: String = StringDecoder.decode("", "")
    @JvmField val configValue100: String = StringDecoder.decode("", "")
    @JvmField val configValue101: String = StringDecoder.decode("", "")
    @JvmField val configValue102: String = StringDecoder.decode("", "")
    @JvmField val configValue103: String = StringDecoder.decode("", "")
    @JvmField val configValue104: String = StringDecoder.decode("", "")
    @JvmField val configValue105: String = StringDecoder.decode("", "")
    @JvmField val configValue106: String = StringDecoder.decode("", "")
    @JvmField val configValue107: String = StringDecoder.decode("", "")
    @JvmField val configValue108: String = StringDecoder.decode("", "")
    @JvmField val configValue109: String = StringDecoder.decode("", "")
    @JvmField val configValue110: String = StringDecoder.decode("", "")
    @JvmField val configValue111: String = StringDecoder.decode("", "")
    @JvmField val configValue112: String = StringDecoder.decode("", "")
    @JvmField val configValue113: String = StringDecoder.decode("", "")
    @JvmField val configValue114: String = StringDecoder.decode("", "")
    @JvmField val configValue115: String = StringDecoder.decode("", "")
    @JvmField val configValue116: String = StringDecoder.decode("", "")
    @JvmField val configValue117: String = StringDecoder.decode("", "")
    @JvmField val configValue118: String = StringDecoder.decode("", "")
    /**
     * These three become the title, subtitle and footer BooleanLiterals of the language card list;
     * the footer slot is requested last, after the size and provider entries.
     */
    @JvmField val smallCardSlotId: String = StringDecoder.decode("", "")
    @JvmField val mediumCardSlotId: String = StringDecoder.decode("", "")
    @JvmField val largeCardSlotId: String = StringDecoder.decode("", "")
    // ids of the splash slots (hidden strings)
    @JvmField val keyedAppId: String = StringDecoder.decode("", "")
    @JvmField val listenerAppId: String = StringDecoder.decode("", "")
    @JvmField val splashFullPositionId: String = StringDecoder.decode("", "")
    @JvmField val splashFullPositionAltId: String = StringDecoder.decode("", "")
    @JvmField val splashFullNumberId: String = StringDecoder.decode("", "")
    @JvmField val splashFullNumberAltId: String = StringDecoder.decode("", "")
    @JvmField val splashFullBracketId: String = StringDecoder.decode("", "")
    @JvmField val splashFullBracketAltId: String = StringDecoder.decode("", "")
    @JvmField val splashFullKeyedId: String = StringDecoder.decode("", "")
    @JvmField val splashFullKeyedAltId: String = StringDecoder.decode("", "")
    @JvmField val splashFullListenerId: String = StringDecoder.decode("", "")
    @JvmField val splashFullListenerAltId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullPositionId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullPositionAltId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullNumberId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullNumberAltId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullBracketId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullBracketAltId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullKeyedId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullKeyedAltId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullListenerId: String = StringDecoder.decode("", "")
    @JvmField val splashThirdFullListenerAltId: String = StringDecoder.decode("", "")
    @JvmField val configValue122: String = StringDecoder.decode("", "")
    @JvmField val configValue123: String = StringDecoder.decode("", "")
    @JvmField val configValue124: String = StringDecoder.decode("", "")
    @JvmField val configValue125: String = StringDecoder.decode("", "")
    @JvmField val configValue126: String = StringDecoder.decode("", "")
    @JvmField val configValue127: String = StringDecoder.decode("", "")
    @JvmField val configValue128: String = StringDecoder.decode("", "")
    @JvmField val configValue129: String = StringDecoder.decode("", "")
    @JvmField val configValue130: String = StringDecoder.decode("", "")
    @JvmField val configValue131: String = StringDecoder.decode("", "")
    @JvmField val configValue132: String = StringDecoder.decode("", "")
    @JvmField val configValue133: String = StringDecoder.decode("", "")
    @JvmField val configValue134: String = StringDecoder.decode("", "")
    @JvmField val configValue135: String = StringDecoder.decode("", "")
    @JvmField val configValue136: String = StringDecoder.decode("", "")
    @JvmField val configValue137: String = StringDecoder.decode("", "")
    @JvmField val configValue138: String = StringDecoder.decode("", "")
    @JvmField val configValue139: String = StringDecoder.decode("", "")
    @JvmField val configValue140: String = StringDecoder.decode("", "")
    @JvmField val configValue141: String = StringDecoder.decode("", "")
    @JvmField val configValue142: String = StringDecoder.decode("", "")
    @JvmField val configValue143: String = StringDecoder.decode("", "")
    @JvmField val configValue144: String = StringDecoder.decode("", "")

    // ids of the new-user guide banner and card, the language cards (hidden strings)
    @JvmField val newUserGuideBannerKey: String = StringDecoder.decode("", "")
    @JvmField val newUserGuidePrimaryUnit: String = StringDecoder.decode("", "")
    @JvmField val newUserGuideSecondaryUnit: String = StringDecoder.decode("", "")
    @JvmField val newUserGuideTertiaryUnit: String = StringDecoder.decode("", "")
    @JvmField val newUserGuideExtraUnit: String = StringDecoder.decode("", "")
    @JvmField val pairAppId: String = StringDecoder.decode("", "")
    @JvmField val newUserGuidePairUnit: String = StringDecoder.decode("", "")
    @JvmField val providerAppId: String = StringDecoder.decode("", "")
    @JvmField val newUserGuideProviderUnit: String = StringDecoder.decode("", "")
    @JvmField val configKeyN: String = StringDecoder.decode("", "")
    @JvmField val configKeyR1: String = StringDecoder.decode("", "")
    @JvmField val configKeyS1: String = StringDecoder.decode("", "")
    @JvmField val configKeyT1: String = StringDecoder.decode("", "")
    @JvmField val configKeyW0: String = StringDecoder.decode("", "")
    @JvmField val configKeyBigI: String = StringDecoder.decode("", "")
    @JvmField val configKeyD0: String = StringDecoder.decode("", "")
    // ids of the home banner (hidden strings)
    @JvmField val positionId: String = StringDecoder.decode("", "")
    @JvmField val positionIdAlt: String = StringDecoder.decode("", "")
    @JvmField val firstBooleanId: String = StringDecoder.decode("", "")
    @JvmField val firstBooleanIdAlt: String = StringDecoder.decode("", "")
    @JvmField val secondBooleanId: String = StringDecoder.decode("", "")
    @JvmField val secondBooleanIdAlt: String = StringDecoder.decode("", "")
    @JvmField val thirdBooleanId: String = StringDecoder.decode("", "")
    @JvmField val thirdBooleanIdAlt: String = StringDecoder.decode("", "")
    @JvmField val firstStringId: String = StringDecoder.decode("", "")
    @JvmField val firstStringIdAlt: String = StringDecoder.decode("", "")
    @JvmField val secondStringId: String = StringDecoder.decode("", "")
    @JvmField val secondStringIdAlt: String = StringDecoder.decode("", "")
    @JvmField val thirdStringId: String = StringDecoder.decode("", "")
    @JvmField val thirdStringIdAlt: String = StringDecoder.decode("", "")
    @JvmField val braceId: String = StringDecoder.decode("", "")
    @JvmField val braceIdAlt: String = StringDecoder.decode("", "")
    @JvmField val parenId: String = StringDecoder.decode("", "")
    @JvmField val parenIdAlt: String = StringDecoder.decode("", "")
    @JvmField val providerNativeId: String = StringDecoder.decode("", "")
    @JvmField val providerNativeIdAlt: String = StringDecoder.decode("", "")
    @JvmField val providerBannerId: String = StringDecoder.decode("", "")
    @JvmField val providerBannerIdAlt: String = StringDecoder.decode("", "")
    @JvmField val factoryId: String = StringDecoder.decode("", "")
    @JvmField val factoryIdAlt: String = StringDecoder.decode("", "")
    @JvmField val mediationId: String = StringDecoder.decode("", "")
    @JvmField val mediationIdAlt: String = StringDecoder.decode("", "")
    @JvmField val providerAppKey: String = StringDecoder.decode("", "")
    @JvmField val mediationAppKey: String = StringDecoder.decode("", "")
    @JvmField val configKeyM: String = StringDecoder.decode("", "")
    @JvmField val showTagDefault: String = StringDecoder.decode("", "")
    @JvmField val showIconDefault: String = StringDecoder.decode("", "")
    @JvmField val showMediaDefault: String = StringDecoder.decode("", "")
    @JvmField val languagePlanAKey: String = StringDecoder.decode("", "")
    @JvmField val languagePlanAFirstUnit: String = StringDecoder.decode("", "")
    @JvmField val languagePlanASecondUnit: String = StringDecoder.decode("", "")
    @JvmField val languagePlanAThirdUnit: String = StringDecoder.decode("", "")
    @JvmField val languagePlanBKey: String = StringDecoder.decode("", "")
    @JvmField val languagePlanBFirstUnit: String = StringDecoder.decode("", "")
    @JvmField val languagePlanBSecondUnit: String = StringDecoder.decode("", "")
    @JvmField val languagePlanBThirdUnit: String = StringDecoder.decode("", "")
    // exit-preview full-screen slot
    @JvmField val configKeyP: String = StringDecoder.decode("", "")
    @JvmField val configKeyG1: String = StringDecoder.decode("", "")
    @JvmField val configKeyH1: String = StringDecoder.decode("", "")
    @JvmField val configKeyI1: String = StringDecoder.decode("", "")
    @JvmField val configKeyY0: String = StringDecoder.decode("", "")
    @JvmField val adFormatKey: String = StringDecoder.decode("", "")
    @JvmField val configKeyF0: String = StringDecoder.decode("", "")
    // images-to-PDF process banner
    @JvmField val appUnitId: String? = StringDecoder.decode("", "")
    @JvmField val accountUnitId: String = StringDecoder.decode("", "")
    @JvmField val bannerIdHigh: String = StringDecoder.decode("", "")
    @JvmField val bannerIdMedium: String = StringDecoder.decode("", "")
    @JvmField val altBannerId: String = StringDecoder.decode("", "")
    @JvmField val bannerIdLow: String = StringDecoder.decode("", "")
    @JvmField val configKeyA: String = StringDecoder.decode("", "")
    // images-to-PDF result banner
    @JvmField val img2PdfResultBannerKey: String = StringDecoder.decode("", "")
    @JvmField val img2PdfResultPrimaryUnit: String = StringDecoder.decode("", "")
    @JvmField val img2PdfResultSecondaryUnit: String = StringDecoder.decode("", "")
    @JvmField val img2PdfResultTertiaryUnit: String = StringDecoder.decode("", "")
    @JvmField val img2PdfResultExtraUnit: String = StringDecoder.decode("", "")
    @JvmField val img2PdfResultPairUnit: String = StringDecoder.decode("", "")
    @JvmField val img2PdfResultProviderUnit: String = StringDecoder.decode("", "")

    // home scan native banner (hidden strings)
    @JvmField val configKeyF: String = StringDecoder.decode("", "")
    @JvmField val placeholderKeyF: String = StringDecoder.decode("", "")
    @JvmField val placeholderKValue: String = StringDecoder.decode("", "")
    @JvmField val placeholderKeyK: String = StringDecoder.decode("", "")
    @JvmField val braceKey: String = StringDecoder.decode("", "")
    @JvmField val nativeSlotKey: String = StringDecoder.decode("", "")
    @JvmField val providerKey: String = StringDecoder.decode("", "")
    @JvmField val extraName: String = StringDecoder.decode("", "")
    // home top banner (hidden strings)
    @JvmField val positionKey: String = StringDecoder.decode("", "")
    @JvmField val primaryUnitKey: String = StringDecoder.decode("", "")
    @JvmField val secondaryUnitKey: String = StringDecoder.decode("", "")
    @JvmField val tertiaryUnitKey: String = StringDecoder.decode("", "")
    @JvmField val fallbackUnitKey: String = StringDecoder.decode("", "")
    @JvmField val preferenceKey: String = StringDecoder.decode("", "")
    @JvmField val preferenceDefault: String = StringDecoder.decode("", "")
    @JvmField val factoryKey: String = StringDecoder.decode("", "")
    @JvmField val factoryDefault: String = StringDecoder.decode("", "")
    // preview banner (hidden strings)
    @JvmField val configKeyI: String = StringDecoder.decode("", "")
    @JvmField val configKeyL1: String = StringDecoder.decode("", "")
    @JvmField val configKeyM1: String = StringDecoder.decode("", "")
    @JvmField val configKeyN1: String = StringDecoder.decode("", "")
    @JvmField val configKeyJ1: String = StringDecoder.decode("", "")
    @JvmField val configKeyK1: String = StringDecoder.decode("", "")
    @JvmField val configKeyU0: String = StringDecoder.decode("", "")
    @JvmField val adSizeFallbackKey: String = StringDecoder.decode("", "")
    @JvmField val configKeyB0: String = StringDecoder.decode("", "")
    // preview native banner (dark and light) (hidden strings)
    @JvmField val adPositionDark: String = StringDecoder.decode("", "")
    @JvmField val titleStyleDark: String = StringDecoder.decode("", "")
    @JvmField val bodyStyleDark: String = StringDecoder.decode("", "")
    @JvmField val callToActionStyleDark: String = StringDecoder.decode("", "")
    @JvmField val iconStyleDark: String = StringDecoder.decode("", "")
    @JvmField val adTagText: String = StringDecoder.decode("", "")
    @JvmField val adTagStyleDark: String = StringDecoder.decode("", "")
    @JvmField val buttonText: String = StringDecoder.decode("", "")
    @JvmField val buttonStyleDark: String = StringDecoder.decode("", "")
    @JvmField val adPositionLight: String = StringDecoder.decode("", "")
    @JvmField val titleStyleLight: String = StringDecoder.decode("", "")
    @JvmField val bodyStyleLight: String = StringDecoder.decode("", "")
    @JvmField val callToActionStyleLight: String = StringDecoder.decode("", "")
    @JvmField val iconStyleLight: String = StringDecoder.decode("", "")
    @JvmField val adTagStyleLight: String = StringDecoder.decode("", "")
    @JvmField val buttonStyleLight: String = StringDecoder.decode("", "")

    /**
     * Decodes its value on every call instead of caching it in a field like the constants above;
     * buildNativeCardList calls it twice, once for addPrimaryOrderAds and once for addContextAds.
     */
    @JvmStatic
    fun getSettingsKey(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Builds the positioned list, where the AdPositionConfig k goes to the number-slot helpers and
     * to the bracket entry. Entries are requested in this order: first and second number slots,
     * bracket entry, app id entry, listener entries, third number slot, then the
     * server-order-driven helpers and the final k_2.O call.
     */
    @JvmStatic
    fun buildAdList(
        context: Context,
        serverOrderOverride: String?,
        k: AdPositionConfig,
        firstNumber: NumberLiteral?,
        secondNumber: NumberLiteral?,
        thirdNumber: NumberLiteral,
        bracketToken: BracketToken,
        appIdConfig: AppIdConfig,
        listenerCleanup: ListenerCleanup
    ): ArrayList<AdSpec> {
        // One state object serves the whole call: the number-slot helpers, addPrimaryOrderAds,
        // parseOrderConfig and k_2.a all receive this same instance.
        val buildState = AdBuildState()
        val list = ArrayList<AdSpec>()
        // firstNumber and secondNumber are nullable and are passed on unchanged, null included,
        // while thirdNumber, requested later, is declared non-null.
        NativeAdSlots.addNativeAdWithPosition(list, firstNumber, StringDecoder.decode("", ""), k, buildState)
        NativeAdSlots.addNativeAdWithPosition(list, secondNumber, StringDecoder.decode("", ""), k, buildState)
        val typeKey = StringDecoder.decode("", "")
        // TextUtils.isEmpty treats null and a zero-length string alike, so the bracket entry is
        // added only when the text has at least one character.
        if (!TextUtils.isEmpty(bracketToken.text)) {
            val consentForm = u_2(bracketToken.text, 7)
            if ("" != "") {
                (consentForm.b as Bundle).putString("common_config", "")
            }
            (consentForm.b as Bundle).putString("ad_position_key", k.key)
            // The spec is added with AdKind.adList and a bundle that already maps ad_position_key
            // to k.key.
            list.add(AdSpec(AdKind.adList, typeKey, consentForm))
        }

        val appIdFromConfig = appIdConfig.appIdValue
        // The null check plus length check is the same test as isNullOrEmpty: a null or
        // zero-length value adds no app id entry, and the field is read again on the next line for
        // the u_2 call.
        if (appIdFromConfig != null && appIdFromConfig.length != 0) {
            val consentForm = u_2(appIdConfig.appIdValue, 7)
            (consentForm.b as Bundle).putString("app_id", appIdConfig.appIdKey)
            // Uses NativeAdKind.adList rather than the AdKind.adList of the bracket entry, with a
            // bundle that maps app_id to appIdConfig.appIdKey.
            list.add(AdSpec(NativeAdKind.adList, "", consentForm))
        }
        // Listener entries get only the list and the cleanup object, with no build state, and are
        // requested between the app id entry and the third number slot.
        ExtraAdEntries.addListenerEntries(list, listenerCleanup, "")
        NativeAdSlots.addNativeAdWithPosition(list, thirdNumber, StringDecoder.decode("", ""), k, buildState)
        // The server order is looked up from the position key once here, and the same string goes
        // to the four order-driven helpers in this order: addPrimaryOrderAds, parseOrderConfig,
        // k_2.a, addAccountAds.
        val serverOrder = Crypto.getServerOrder(context, k.key)
        val settingsKey = getSettingsKey()
        StringDecoder.addPrimaryOrderAds(k, buildState, serverOrder, settingsKey, list)
        AppUtils.parseOrderConfig(context, k, buildState, serverOrder, list)
        // appId and accountId are this object's constants, copied to locals for the calls below;
        // no argument of this method affects them.
        val appIdValue = appId
        k_2.a(buildState, serverOrder, appIdValue, list)
        val accountKey = accountId
        ScrollHelper.addAccountAds(null as AdBuildState?, serverOrder, accountKey, list)
        // Worked cases: with serverOrderOverride null or empty, a restricted context empties the
        // list, the order is looked up again, and k_2.O gets that order with the list, possibly
        // empty; with an override such as "x", the restriction check is skipped and k_2.O("x",
        // list) receives every entry built above.
        if (TextUtils.isEmpty(serverOrderOverride)) {
            val isRestricted = ToastUtils.isRestricted(context)
            if (isRestricted) {
                list.clear()
            }
            // A second lookup rather than a reuse of serverOrder, so k_2.O gets the order Crypto
            // returns at this point.
            val serverOrderResult = Crypto.getServerOrder(context, k.key)
            k_2.O(serverOrderResult, list)
            return list
        } else {
            k_2.O(serverOrderOverride, list)
            return list
        }
    }

    /** The language slot's name for [buildSimpleNativeList] (width, three units; no extra units). */
    @JvmStatic
    fun build(
        context: Context, layoutId: Int, serverOrderOverride: String?, adPosition: AdPositionConfig,
        floatValue: FloatValue, titleToken: BooleanLiteral, subtitleToken: BooleanLiteral, footerToken: BooleanLiteral,
        thumbnailStyle: BraceToken?, adSize: AdSizeSpec?, providerFactory: ProviderFactory?
    ): ArrayList<AdSpec> = buildSimpleNativeList(context, layoutId, serverOrderOverride, adPosition, floatValue,
        titleToken, subtitleToken, footerToken, thumbnailStyle, adSize, providerFactory)

    /**
     * Forwards unchanged to buildLangNativeCardList; scale ends up as the FloatValue stored in the
     * build state of buildSimpleNativeList.
     */
    @JvmStatic
    fun buildDefault(context: Context, serverOrderOverride: String?, scale: Float): ArrayList<AdSpec> =
        buildLangNativeCardList(context, serverOrderOverride, scale)

    /**
     * Fixes every argument of buildSimpleNativeList except context, override and scale: the
     * language card layout resource, the position built from nativeAdSlotId, and the card slot,
     * size and provider objects built from this object's constants.
     */
    @JvmStatic
    fun buildLangNativeCardList(
        context: Context,
        serverOrderOverride: String?,
        scale: Float
    ): ArrayList<AdSpec> {
        return buildSimpleNativeList(
            context,
            pdfreader.pdfviewer.free.officetool.R.layout.ad_lang_native_card,
            serverOrderOverride,
            AdPositionConfig(nativeAdSlotId, 1),
            FloatValue(scale),
            BooleanLiteral(smallCardSlotId),
            BooleanLiteral(mediumCardSlotId),
            BooleanLiteral(largeCardSlotId),
            BraceToken(cardSlotKey),
            AdSizeSpec(appId, adSizeKey),
            ProviderFactory(accountId, cardConfigKey)
        )
    }

    /**
     * Builds the native card list, the builder with the most inputs: it interleaves layout slots
     * and splash slots, accepts optional paren, app id, size, provider and gallery inputs, and
     * runs more order-driven helpers than the others. It uses the legacy server-order lookup and
     * ends with k_2.N.
     */
    @JvmStatic
    fun buildNativeCardList(
        context: Context,
        layoutId: Int,
        serverOrderOverride: String?,
        adPosition: AdPositionConfig,
        titleToken: BooleanLiteral,
        subtitleToken: BooleanLiteral,
        footerToken: BooleanLiteral,
        imageToken: StringLiteral?,
        iconToken: StringLiteral?,
        actionToken: StringLiteral?,
        thumbnailStyle: BraceToken?,
        parenToken: ParenToken?,
        appIdSpec: AppIdSpec?,
        adSizeConfig: AdSizeConfig?,
        providerFactory: ProviderFactory?,
        galleryAdapter: i_2?
    ): ArrayList<AdSpec> {
        val buildState = AdBuildState()
        // layoutId goes into the state before any helper runs, because every layout and splash
        // helper receives this state, and the final entry reads the layout from the state rather
        // than from the parameter.
        buildState.layoutId = layoutId
        val list = ArrayList<AdSpec>()
        // Slots are requested in this order: title, image, subtitle and icon, then the thumbnail
        // request and the paren entry; footer and action come near the end, after the provider and
        // gallery entries.
        NativeAdSlots.addNativeAdWithLayout(list, titleToken, StringDecoder.decode("", ""), buildState)
        NativeAdSlots.addNativeSplashAd(list, imageToken, StringDecoder.decode("", ""), buildState)
        NativeAdSlots.addNativeAdWithLayout(list, subtitleToken, StringDecoder.decode("", ""), buildState)
        NativeAdSlots.addNativeSplashAd(list, iconToken, StringDecoder.decode("", ""), buildState)
        NativeAdRequests.addNativeAdRequest(list, thumbnailStyle, StringDecoder.decode("", ""), buildState)
        val typeKey = StringDecoder.decode("", "")
        // parenToken is optional, so it is null-checked before its text is read; a null token or
        // empty text adds no AdKind.nativeCard entry.
        if (parenToken != null && !TextUtils.isEmpty(parenToken.text)) {
            val consentForm = u_2(parenToken.text, 7)
            if ("" != "") {
                (consentForm.b as Bundle).putString("common_config", "")
            }
            list.add(AdSpec(AdKind.nativeCard, typeKey, consentForm))
        }

        // The optional size config is passed to addSpecialAds as is, null included, together with
        // the shared state.
        StringDecoder.addSpecialAds(list, adSizeConfig, buildState, "")
        // The app id entry needs both a non-null spec and non-empty text; its bundle maps app_id
        // to appIdSpec.appId, and its kind is NativeAdKind.nativeCard.
        if (appIdSpec != null) {
            val appIdFromConfig = appIdSpec.text
            if (appIdFromConfig != null && appIdFromConfig.length != 0) {
                val consentForm = u_2(appIdSpec.text, 7)
                (consentForm.b as Bundle).putString("app_id", appIdSpec.appId)
                list.add(AdSpec(NativeAdKind.nativeCard, "", consentForm))
            }
        }

        // The optional provider and gallery inputs are passed through even when null; the gallery
        // helper gets no build state.
        ExtraAdEntries.addProviderEntries(list, providerFactory, buildState, "")
        ExtraAdEntries.addGalleryEntries(list, galleryAdapter, "")
        NativeAdSlots.addNativeAdWithLayout(list, footerToken, StringDecoder.decode("", ""), buildState)
        NativeAdSlots.addNativeSplashAd(list, actionToken, StringDecoder.decode("", ""), buildState)
        // The closing category entry is always added, whatever the inputs; it gets layout_id only
        // when the state holds a non-zero layout.
        var consentForm = u_2("", 7)
        val resolvedLayoutId = buildState.layoutId
        // Zero means no layout: layoutId 0, left unchanged in the state, gives an
        // AdCategory.nativeCard spec whose bundle has no layout_id key, while a non-zero id is
        // stored with putInt.
        if (resolvedLayoutId != 0) {
            (consentForm.b as Bundle).putInt("layout_id", resolvedLayoutId)
        }
        list.add(AdSpec(AdCategory.nativeCard, "", consentForm))
        // The order-driven calls below receive null in place of a position config, so here the
        // position only decides which server order is read.
        val serverOrder = Crypto.getServerOrderLegacy(context, adPosition.key)
        val settingsKey = getSettingsKey()
        StringDecoder.addPrimaryOrderAds(null as AdPositionConfig?, buildState, serverOrder, settingsKey, list)
        // addContextAds, parseOrderConfigDefault, k_2.c and addFallbackAds run only in this
        // builder, each with the same server order as the other helpers.
        StringDecoder.addContextAds(context, buildState, serverOrder, getSettingsKey(), list)
        AppUtils.parseOrderConfig(context, null as AdPositionConfig?, buildState, serverOrder, list)
        AppUtils.parseOrderConfigDefault(context, list, serverOrder, buildState)
        val appIdValue = appId
        k_2.a(buildState, serverOrder, appIdValue, list)
        k_2.c(context, buildState, serverOrder, appIdValue, list)
        val accountKey = accountId
        ScrollHelper.addAccountAds(buildState, serverOrder, accountKey, list)
        ScrollHelper.addFallbackAds(context, list, serverOrder, accountKey)
        // Same ending as buildAdList but with the legacy lookup and k_2.N: an empty override
        // allows the restriction clear and a fresh lookup, and a non-empty one goes straight to
        // k_2.N with the full list.
        if (TextUtils.isEmpty(serverOrderOverride)) {
            val isRestricted = ToastUtils.isRestricted(context)
            if (isRestricted) {
                list.clear()
            }
            val serverOrderResult = Crypto.getServerOrderLegacy(context, adPosition.key)
            k_2.N(serverOrderResult, list)
            return list
        } else {
            k_2.N(serverOrderOverride, list)
            return list
        }
    }

    /**
     * Builds the simple native list behind the language card wrappers. It places card slots for
     * title, subtitle and footer around a thumbnail request, literal size ads and alternate
     * provider entries, then adds one simpleNative category entry. It uses the simple server-order
     * lookup and ends with k_2.P.
     */
    @JvmStatic
    fun buildSimpleNativeList(
        context: Context,
        layoutId: Int,
        serverOrderOverride: String?,
        adPosition: AdPositionConfig,
        floatValue: FloatValue,
        titleToken: BooleanLiteral,
        subtitleToken: BooleanLiteral,
        footerToken: BooleanLiteral,
        thumbnailStyle: BraceToken?,
        adSize: AdSizeSpec?,
        providerFactory: ProviderFactory?
    ): ArrayList<AdSpec> {
        val buildState = AdBuildState()
        buildState.layoutId = layoutId
        // The scale is stored next to the layout id, so the card and request helpers, which all
        // receive this state, have it available.
        buildState.scale = floatValue
        val list = ArrayList<AdSpec>()
        NativeAdSlots.addCardNativeAd(list, titleToken, StringDecoder.decode("", ""), buildState)
        NativeAdSlots.addCardNativeAd(list, subtitleToken, StringDecoder.decode("", ""), buildState)
        NativeAdRequests.addNativeAdRequest(list, thumbnailStyle, StringDecoder.decode("", ""), buildState)
        // adSize and providerFactory are nullable and passed as is; buildLangNativeCardList always
        // supplies both.
        StringDecoder.addLiteralAds(list, adSize, buildState, "")
        ExtraAdEntries.addProviderEntriesAlt(list, providerFactory, buildState, "")
        // The footer slot is requested after the size and provider entries, unlike the title and
        // subtitle, which come before the thumbnail request.
        NativeAdSlots.addCardNativeAd(list, footerToken, StringDecoder.decode("", ""), buildState)
        // As in buildNativeCardList, the closing AdCategory.simpleNative entry is always added,
        // and layout_id goes into its bundle only when the state value is non-zero.
        var consentForm = u_2("", 7)
        val resolvedLayoutId = buildState.layoutId
        if (resolvedLayoutId != 0) {
            (consentForm.b as Bundle).putInt("layout_id", resolvedLayoutId)
        }
        list.add(AdSpec(AdCategory.simpleNative, "", consentForm))
        // The lookup is keyed by adPosition.key; the order-driven helpers below get null for the
        // position config, while addAccountAds gets the shared state.
        val serverOrder = Crypto.getServerOrderSimple(context, adPosition.key)
        val settingsKey = getSettingsKey()
        StringDecoder.addPrimaryOrderAds(null as AdPositionConfig?, buildState, serverOrder, settingsKey, list)
        AppUtils.parseOrderConfig(context, null as AdPositionConfig?, buildState, serverOrder, list)
        val appIdValue = appId
        k_2.a(buildState, serverOrder, appIdValue, list)
        val accountKey = accountId
        ScrollHelper.addAccountAds(buildState, serverOrder, accountKey, list)
        // With a null or empty override, a restricted context gets a cleared list and a fresh
        // simple lookup goes to k_2.P; otherwise the override goes to k_2.P with the list
        // unaffected by the restriction check.
        if (TextUtils.isEmpty(serverOrderOverride)) {
            val isRestricted = ToastUtils.isRestricted(context)
            if (isRestricted) {
                list.clear()
            }
            val serverOrderResult = Crypto.getServerOrderSimple(context, adPosition.key)
            k_2.P(serverOrderResult, list)
            return list
        } else {
            k_2.P(serverOrderOverride, list)
            return list
        }
    }
}
