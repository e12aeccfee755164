/*
 * Collects small helpers behind four single-method interfaces: a component factory that always
 * hands out the shared UiExecutor, a JSON parser that builds BuildIdInfo, a view predicate that
 * tests focus, and an extractor that reports the app's target SDK level. The companion holds
 * static helpers for building strings, passing text to e5_2 objects, making JSON, setting
 * spreadsheet format records, slicing text and showing toasts. No helper keeps state between
 * calls.
 */
package app.util3

import android.content.Context
import android.text.TextUtils
import android.util.JsonReader
import android.view.View
import android.widget.Toast
import com.lorretec.wpslib.fc.hssf.formula.StringConcat
import com.lorretec.wpslib.fc.hssf.record.ExtendedFormatRecord
import com.bytedance.sdk.component.adexpress.dynamic.b.h_2
import com.google.firebase.concurrent.UiExecutor
import com.inmobi.media.e5_2
import com.inmobi.media.gb_2
import components.ComponentContainer
import components.ComponentFactory
import focus.ViewMatcher
import model.BuildIdInfo
import org.json.JSONObject
import reports.ReportJson
import app.crypto.StringDecoder
import versions.LibraryVersion

class MiscHelpers : ViewMatcher.Predicate, ReportJson.ObjectParser, LibraryVersion.Extractor, ComponentFactory {

    /**
     * The container argument is ignored; every call returns the same UiExecutor.INSTANCE.
     */
    override fun create(p_: ComponentContainer): Any {
        return UiExecutor.INSTANCE
    }

    /**
     * Reads one JSON object and ignores unknown keys; all three keys are required, and a missing
     * one is named in the error, for example an object without arch fails with "Missing required
     * properties: arch".
     */
    override fun parse(r_: JsonReader): Any {
        r_.beginObject()
        var device: String? = null
        var id2: String? = null
        var ext: String? = null
        while (r_.hasNext()) {
            val isItemView: String = r_.nextName()
            when (isItemView) {
                "libraryName" -> {
                    ext = r_.nextString()
                    if (ext == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }
                "arch" -> {
                    id2 = r_.nextString()
                    if (id2 == null) {
                        throw NullPointerException("Null arch")
                    }
                }
                "buildId" -> {
                    device = r_.nextString()
                    if (device == null) {
                        throw NullPointerException("Null buildId")
                    }
                }
                else -> r_.skipValue()
            }
        }
        r_.endObject()
        var isItemViewType: String = ""
        if (id2 == null) {
            isItemViewType = " arch"
        }
        if (ext == null) {
            isItemViewType = isItemViewType + " libraryName"
        }
        if (device == null) {
            isItemViewType = StringConcat.join(isItemViewType, " buildId")
        }
        if (!isItemViewType.isEmpty()) {
            throw IllegalStateException("Missing required properties:$isItemViewType")
        }
        // Arguments go in the order arch, libraryName, buildId.
        val w2kPlugin = BuildIdInfo(id2, ext, device)
        return w2kPlugin
    }

    /**
     * True only while the view itself or one of its descendants holds focus.
     */
    override fun matches(view_: android.view.View): Boolean {
        return view_.hasFocus()
    }

    companion object {
        /** 对象不为空时抛出 ClassCastException */
        @JvmStatic
        fun requireNull(value: Any?) {
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun concatThree(p0: String?, p1: String?, p2: String?): String {
            // Null arguments become the text "null", so ("a", null, "c") gives "anullc".
            return p0 + p1.toString() + p2.toString()
        }

        @JvmStatic
        fun appendThree(sb: StringBuilder, p0: Int, p1: String?, p2: String?) {
            // A null p1 or p2 appends the text "null".
            sb.apply {
                append(p0)
                append(p1)
                append(p2)
            }
        }

        @JvmStatic
        fun newBuilder(p0: String?): StringBuilder {
            return StringBuilder().apply {
                append(p0)
            }
        }

        @JvmStatic
        fun reportFormatted(
            typeId_: String,
            attrId_: String?,
            source: gb_2?,
            p3: String?,
            p4: e5_2,
            key_: String?
        ) {
            // A null source turns into "null" at the start of the text; key_ is passed first and
            // the built text second to p4's c.
            val logContent = kotlin.jvm.internal.Intrinsics.stringPlus(source.toString(), p3)
            p4.c(key_, logContent)
        }

        @JvmStatic
        fun reportControllerKey(
            typeId_: String?,
            logger: e5_2,
            key_: String?
        ) {
            // Here the text from controllers.a_2.k() is passed first and key_ second, the reverse
            // of reportFormatted.
            val logContent: String = com.inmobi.ads.controllers.a_2.k()
            logger.c(logContent, key_)
        }

        @JvmStatic
        fun singleEntryJson(p0: String?, p1: Int): JSONObject {
            // org.json throws JSONException when p0 is null.
            return JSONObject().put(p0, p1)
        }

        @JvmStatic
        fun applyCellFormat(
            p0: ExtendedFormatRecord,
            p1: Short,
            p2: Short,
            p3: Short,
            p4: Short,
        ) {
            // Sets the font, number format, cell options and alignment of the record in one step.
            with(p0) {
                fontIndex = p1
                formatIndex = p2
                cellOptions = p3
                alignmentOptions = p4
            }
        }

        @JvmStatic
        fun sliceText(p0: Int, p1: Int, text: String, cx: Int): String {
            // Returns text from index cx up to p0 + p1, end exclusive; for "abcdef" with cx 1, p0
            // 2 and p1 2 the result is "bcd". Throws IndexOutOfBoundsException when cx exceeds p0
            // + p1 or the end passes the text length.
            return text.subSequence(cx, p0 + p1).toString()
        }

        @JvmStatic
        fun idMatches(p0: h_2, p1: String?): Boolean {
            // TextUtils.equals also returns true when both values are null.
            return TextUtils.equals(p0.j().b(), p1)
        }

        @JvmStatic
        fun showToast(
            p0: String?,
            p1: String?,
            context: Context,
            p3: Int,
        ) {
            // The message text is decoded from p0 and p1, and p3 is passed as the toast duration.
            Toast.makeText(context, StringDecoder.decode(p0, p1), p3).apply {
                show()
            }
        }
    }

    override fun extract(
        context: Context
    ): String {
        // Yields an empty string when the context has no applicationInfo.
        val info = context.applicationInfo
        return if (info != null) info.targetSdkVersion.toString() else ""
    }
}
