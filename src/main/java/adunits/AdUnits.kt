/*
 * Holds nine ids decoded when the object is initialized, plus createAdList. With no context,
 * createAdList returns an empty list; otherwise it passes every argument unchanged to
 * NativeAdListBuilder.buildAdList.
 */
package adunits

import adposition.AdPositionConfig
import adspec.AdSpec
import android.content.Context
import app.ads.builder.NativeAdListBuilder
import app.crypto.StringDecoder
import app.layout.measure.ListenerCleanup
import app.text.BracketToken
import app.text.NumberLiteral
import appid.AppIdConfig

/** The images-to-PDF full-screen slot's unit ids (hidden strings: blank) and its full-screen list builder. */
object AdUnits {
    /**
     * Each of the nine fields is computed once, on first access to the object; createAdList never
     * reads them.
     */
    @JvmField val img2PdfFullPosition: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullPrimaryFirst: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullPrimarySecond: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullPrimaryThird: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullSecondaryId: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullPairedFirst: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullPairedSecond: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullRequestFirst: String = StringDecoder.decode("", "")
    @JvmField val img2PdfFullRequestSecond: String = StringDecoder.decode("", "")

    /**
     * Only first and second may be null; the other tokens and configs must be supplied.
     */
    @JvmStatic
    fun createAdList(
        context: Context?, serverOrderOverride: String?, position: AdPositionConfig,
        first: NumberLiteral?, second: NumberLiteral?, third: NumberLiteral, bracket: BracketToken,
        appIdConfig: AppIdConfig, listenerCleanup: ListenerCleanup
    ): ArrayList<AdSpec> {
        // A null context yields a fresh empty list, not null.
        if (context == null) return ArrayList()
        return NativeAdListBuilder.buildAdList(context, serverOrderOverride, position, first, second, third,
            bracket, appIdConfig, listenerCleanup)
    }
}
