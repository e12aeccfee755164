package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
// import androidx.appcompat.widget.k_2
// import androidx.appcompat.widget.u_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
// import app.activity.ActivityListener
// import app.activity.DefaultActivityListener
// import app.adspec.AdSpec
// import app.adtype.AdType
// import app.attr.LayoutBounds
// import app.attr.LayoutView
// import app.attr.NativeBannerConfig
// import app.attr.TextLine
// import app.callback.LayoutCallback
// import app.config.CommonConfig
import app.crypto.StringDecoder
// import app.data.AdPositionConfig
// import app.display.RtlState
import app.recentfiles.EventConfig
// import app.factory.ViewFactory
// import app.feedback.AdListener
// import app.feedback.BannerAdController
// import app.holder.NumberedList
// import app.feedback.IndexedClickListener
// import app.lists.ListDefinition
// import app.listtext.ListTextFormatter
// import app.locale.LocaleHelper
import app.log.Logger2
// import app.model.Element
// import app.model.RunBase
// import app.model.RunFormat
// import app.model.StyleManager
// import app.model.TextRunBase
import app.observer.UpgradeObserver
// import app.placeholder.PlaceholderDrawer
// import app.recentfiles.FileListManager
// import app.render.LineBuilder
// import app.render.LineRun
// import app.render.PageLayout
// import app.render.ParagraphLayout
// import app.render.WordRun
// import app.shape.AlternateFillStrategy
// import app.shape.DefaultFillStrategy
import com.google.android.material.shape.MaterialShapeDrawable as RoundedBackground
// import app.splash.SplashCallback
// import app.strategy.AdFillStrategy
// import app.text.Token
// import app.textbreak.LineBreaker
// import app.ui.dispatch.ClickListener
// import app.upgradeui.DialogCancelListener
// import app.upgradeui.DialogDismissListener
// import app.upgradeui.FeatureComparator
// import app.upgradeui.UpgradeAdapter
// import app.upgradeui.UpgradeDialog
// import app.upgradeui.UpgradeDialogCallback
// import app.upgradeui.UpgradeDialogListener
// import com.airbnb.lottie.LottieAnimationView
// import com.lorretec.wpslib.system.OfficeContext
// import com.zaldadex.upgradelib.UpgradeLib
// import com.zaldadex.upgradelib.data.UpdateInfo
// import com.zaldadex.upgradelib.helper.AppUpdateManager
// import com.zaldadex.upgradelib.helper.UpgradeCheckBase
// import com.google.android.gms.stats.zzd
// import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
// import kotlin.random.Random
// import org.json.JSONArray
// import org.json.JSONException
import pdfreader.pdfviewer.free.officetool.R
import androidx.core.view.ViewCompat
import util.stacktrace.TraceLimiter

// Nothing reads this object as any supertype but TraceLimiter: app.recentfiles.FileListManager is a final class taking a
// Context, and the upgrade-library delegate (zzd, LayoutCallback, PlaceholderDrawer) and Firebase component factory
// (AdListener) interfaces were never recovered; their members below stay as plain functions.
object AppUtils
    // : FileListManager
    // , zzd
    : TraceLimiter
    // , LayoutCallback
    // , PlaceholderDrawer
    // , AdListener
{
    @JvmField
    var enabled = false

    const val DEFAULT_FLAG = 0

    @JvmStatic
    fun createRange(start: Int, endExclusive: Int): IntRange =
        if (endExclusive > Int.MIN_VALUE) IntRange(start, endExclusive - 1) else IntRange.EMPTY

    @JvmStatic
    fun getDurationBucket(durationMs: Long): Int {
        val s = durationMs / 1000L
        return when {
            s < 30L -> 0
            s < 60L -> 1
            s < 300L -> 2
            s < 600L -> 3
            s < 1200L -> 4
            s < 3000L -> 5
            else -> 6
        }
    }

    /** Swap red and blue channels of an RGB color with full alpha; -1 and 0xFFFFFF give opaque black. */
    @JvmStatic
    fun swapColorChannels(color: Int): Int {
        var result = -0x1000000
        if (color != -1 && color != 0xFFFFFF) {
            val rgb = color and 0xFFFFFF
            result = ((rgb and 0xFF) shl 16) or -0x1000000 or (0xFF00 and rgb) or ((rgb and 0xFF0000) shr 16)
        }
        return result
    }

    // ad-order parsing: waits for app.adtype.AdType, whose four kinds (standard, withPosition, alternate, contextBound) match no
    // type in the tree (its other types have written counterparts: adspec.AdSpec, adposition.AdPositionConfig, adstate.AdBuildState,
    // adrequest.NativeAdRequests; app.text.Token is abstract); the ad lists parse through app.util2.AppUtils.parseOrderConfig:
    // @JvmStatic
    // fun parseOrderConfig(context: Context, position: AdPositionConfig?, commonConfig: CommonConfig?, adOrder: String, orders: ArrayList<AdSpec>) {
        // try {
            // val jsonArray = JSONArray(adOrder)
            // for (i in 0 until jsonArray.length()) {
                // val id = jsonArray.getString(i)
                // val spec = when {
                    // id.startsWith("") -> {
                        // val raw = id.substringAfter("", "")
                        // if (TextUtils.isEmpty(raw)) continue

                        // AdSpec(
                            // AdType.standard,
                            // id,
                            // u_2(raw, 7).also { config ->
                                // if (commonConfig != null && "" != "")
                                    // (config.b as Bundle).putString("common_config", "")
                            // },
                        // )
                    // }
                    // id.startsWith("") -> {
                        // val raw = id.substringAfter("", "")
                        // if (TextUtils.isEmpty(raw)) continue

                        // AdSpec(
                            // AdType.withPosition,
                            // id,
                            // u_2(raw, 7).also { config ->
                                // if (commonConfig != null && "" != "")
                                    // (config.b as Bundle).putString("common_config", "")
                                // if (position != null)
                                    // (config.b as Bundle).putString("ad_position_key", position.positionKey)
                            // },
                        // )
                    // }
                    // id.startsWith("") -> {
                        // val raw = id.substringAfter("", "")
                        // if (TextUtils.isEmpty(raw)) continue

                        // AdSpec(
                            // AdType.alternate,
                            // id,
                            // u_2(raw, 7).also { config ->
                                // if (commonConfig != null && "" != "")
                                    // (config.b as Bundle).putString("common_config", "")
                            // },
                        // )
                    // }
                    // id.startsWith("") -> {
                        // val raw = id.substringAfter("", "")
                        // if (TextUtils.isEmpty(raw)) continue

                        // AdSpec(
                            // AdType.contextBound,
                            // id,
                            // u_2(raw, 7).also { config ->
                                // if (commonConfig != null && "" != "")
                                    // (config.b as Bundle).putString("common_config", "")
                            // },
                        // )
                    // }
                    // id.startsWith("") -> {
                        // AdFillStrategy.addNativeAdRequest(orders, Token(id.substringAfter("", "")), id, commonConfig)
                        // null
                    // }
                    // id.startsWith("ad_m-nb-") -> {
                        // AdFillStrategy.addNativeAdRequestSimple(orders, Token(id.substringAfter("ad_m-nb-", "")), id, commonConfig)
                        // null
                    // }
                    // else -> {
                        // null
                    // }
                // } ?: continue

                // orders.add(spec)
            // }
        // } catch (e: JSONException) {
            // e.printStackTrace()
        // }
    // }

    // @JvmStatic
    // fun parseOrderConfigDefault(context: Context, orders: ArrayList<AdSpec>, adOrder: String, commonConfig: CommonConfig?) {
        // parseOrderConfig(context, null, commonConfig, adOrder, orders)
    // }

    @JvmStatic
    fun checkParallelism(parallelism: Int) {
        if (parallelism < 1) {
            throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
        }
    }

    // word layout: waits for the office layout model (app.model Element/RunBase/RunFormat/StyleManager/TextRunBase, app.render
    // LineRun/ParagraphLayout, app.attr TextLine/NativeBannerConfig, app.lists.ListDefinition, app.listtext.ListTextFormatter,
    // app.holder.NumberedList, app.factory.ViewFactory, app.display.RtlState), which the office viewer (plain Apache POI) does not have:
    // /** Lays out the bullet or list number of a paragraph, or returns null when it has none. */
    // @Suppress("UNCHECKED_CAST")
    // @JvmStatic
    // fun layoutTextRun(
        // context: OfficeContext,
        // paragraph: RunBase,
        // control: TextLine,
        // paraFormat: NativeBannerConfig,
        // target: ParagraphLayout,
        // startOffset: Int,
        // layoutTop: Int
    // ): LineRun? {
        // if (!(paraFormat.listId >= 0 && paraFormat.listLevel >= 0 || paraFormat.bulletIndex >= 0)) {
            // return null
        // }

        // val span = ViewFactory.createView(context, null, null, 13) as LineRun
        // synchronized(span) {
            // span.left = paraFormat.bulletOffset + startOffset
            // span.top = layoutTop

            // val runWhole = target.element
            // var baseString = ""
            // var attrSource: Element? = null

            // if (paraFormat.listId >= 0) {
                // var list = (target.getControl().getDocumentData().getListTable().data
                    // as LinkedHashMap<Int, ListDefinition>)[paraFormat.listId] ?: return@synchronized
                // val styleId = list.styleId
                // if (styleId >= 0) {
                    // val style = StyleManager.instance.getStyle(styleId.toInt())
                    // if (style != null) {
                        // val linked = style.attributes.getAttribute(4109.toShort(), true)
                        // val linkedId = if (linked == Int.MIN_VALUE) -1 else linked
                        // val linkedList = (target.getControl().getDocumentData().getListTable().data
                            // as LinkedHashMap<Int, ListDefinition>)[linkedId]
                        // if (linkedList == null || linkedList.levels.size == 0) return@synchronized
                        // list = linkedList
                    // }
                // }
                // attrSource = paragraph.getElement((runWhole as TextRunBase).end - 1L)
                // val level = list.getLevel(paraFormat.listLevel.toInt()) ?: return@synchronized
                // baseString = ListTextFormatter.formatLevelText(list, level, control, paraFormat.listLevel.toInt())
                // val prevLevel = if (control.mode == 1) list.altLastLevel else list.lastLevel
                // val newLevel = paraFormat.listLevel
                // if (newLevel < prevLevel) {
                    // for (s in newLevel + 1 until 9) {
                        // if (control.mode == 1) list.getLevel(s).altCounter = 0 else list.getLevel(s).counter = 0
                    // }
                // } else if (newLevel > prevLevel) {
                    // for (s in prevLevel + 1 until paraFormat.listLevel) {
                        // val skipped = list.getLevel(s)
                        // if (control.mode == 1) skipped.altCounter++ else skipped.counter++
                    // }
                // }
                // if (control.mode == 1) {
                    // level.altCounter++
                    // list.altLastLevel = paraFormat.listLevel
                // } else {
                    // level.counter++
                    // list.lastLevel = paraFormat.listLevel
                // }
                // span.run = level
            // } else if (paraFormat.bulletIndex >= 0) {
                // val firstElement = paragraph.getElement((runWhole as TextRunBase).start)
                // val documentData = target.getControl().getDocumentData()
                // if (documentData.bulletTexts == null) {
                    // documentData.bulletTexts = NumberedList(3)
                // }
                // val bullets = documentData.bulletTexts
                // val index = paraFormat.bulletIndex
                // var customStr: String? = null
                // if (index >= 0) {
                    // if (index < (bullets.data as List<*>).size) {
                        // customStr = (bullets.data as List<*>)[index] as String?
                    // }
                // }
                // baseString = customStr ?: ""
                // attrSource = firstElement
            // }

            // if (runWhole != null && attrSource != null) {
                // k_2.m(span.style, (runWhole as TextRunBase).attributes, (attrSource as TextRunBase).attributes)
            // }

            // // font decoration
            // val style = span.style
            // if (style.bold && style.italic) {
                // span.paint.textSkewX = -0.2f
                // span.paint.isFakeBoldText = true
            // } else if (style.bold) {
                // span.paint.isFakeBoldText = true
            // } else if (style.italic) {
                // span.paint.textSkewX = -0.25f
            // }

            // val typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL)
            // span.paint.typeface = typeface
            // span.paint.textSize = span.style.scale / 100.0f * span.style.fontSize * RtlState.fontScale
            // span.paint.color = span.style.color
            // val widths = FloatArray(baseString.length)
            // span.paint.getTextWidths(baseString, widths)
            // val lineWidth = widths.fold(0f) { acc, it -> acc + it }

            // val tabWidth = RtlState.tabWidth
            // val remainder = ((span.left + lineWidth) % tabWidth).toInt()
            // val runWidth = (
                // if (remainder > 0) {
                    // lineWidth + (tabWidth - remainder)
                // } else {
                    // lineWidth
                // }
            // ).toInt()

            // val runHeight = Math.ceil(
                // (span.paint.descent() - span.paint.ascent()).toDouble()
            // ).toInt()
            // span.layoutWidth = runWidth
            // span.layoutHeight = runHeight
            // span.text = baseString
        // }
        // target.bulletRun = span
        // return span
    // }

    // ad fill strategies: waits for app.strategy.AdFillStrategy and app.shape.DefaultFillStrategy/AlternateFillStrategy (never recovered):
    // @JvmStatic
    // fun createStrategy(type: Int): AdFillStrategy = when (type) {
        // 0 -> DefaultFillStrategy()
        // 1 -> AlternateFillStrategy()
        // else -> DefaultFillStrategy()
    // }

    @JvmStatic
    fun columnToIndex(ref: String): Int {
        var digit = 0
        while (digit < ref.length && (ref[digit] < '0' || ref[digit] > '9')) digit++
        val columns = ref.substring(0, digit)
        var col = 0
        var i = 0
        while (i < columns.length) {
            val c = columns[i]
            col = col * 26 + (c.code - 65 + 1)
            i++
        }
        return col - 1
    }

    @JvmStatic
    fun parseRowIndex(ref: String): Int {
        var text = ref
        if (ref.indexOf(":") > 0) text = text.substring(0, text.indexOf(":"))
        var digit = 0
        while (digit < text.length && (text[digit] < '0' || text[digit] > '9')) digit++
        return text.substring(digit, text.length).toInt() - 1
    }

    @JvmStatic
    fun levelToCode(level: Int): String = when {
        level == 2 -> "V"
        level == 3 -> "D"
        level == 4 -> "I"
        level == 5 -> "W"
        level == 6 -> "E"
        level < 2 -> "V-${2 - level}"
        else -> "E+${level - 6}"
    }

    @JvmStatic
    fun hasSource(event: MotionEvent, source: Int): Boolean =
        (event.source and source) == source

    @JvmStatic
    fun isTitleType(type: String?): Boolean =
        "title" == type || "ctrTitle" == type || "subTitle" == type || "body" == type

    // word page layout: waits for app.render.PageLayout and its line views (office layout model, not in the viewer):
    // @JvmStatic
    // fun layoutPageContent(page: PageLayout?, maxWidthRatio: Float) {
        // if (page == null || page.firstChild == null) return
        // var left = 5
        // var top = 5
        // val firstWidth = page.word.width
        // val firstSize = if (firstWidth == 0) page.word.wordWidth.toFloat() else firstWidth.toFloat()
        // var line = page.firstChild
        // val maxLineWidth = line!!.getWidth()

        // if (firstSize > maxLineWidth.toFloat() * maxWidthRatio) {
            // left = ((firstSize / maxWidthRatio - maxLineWidth - 10f).toInt() / 2) + 5
        // }

        // while (line != null) {
            // line.setLocation(left, top)
            // top += line.getHeight() + 5
            // line = line.getNextView()
        // }

        // val pageWidth = maxLineWidth + 10
        // val pageHeight = top
        // page.layoutWidth = pageWidth
        // page.layoutHeight = pageHeight
        // page.word.contentWidth = pageWidth
        // page.word.contentHeight = pageHeight
    // }

    // word line breaking: waits for the office layout model (app.render LineBuilder/LineRun/ParagraphLayout/WordRun, app.attr
    // LayoutBounds/TextLine/NativeBannerConfig, app.model RunBase/RunFormat/TextRunBase, app.factory.ViewFactory), not in the viewer:
    // /** Breaks a paragraph into lines; returns 1 when it did not fit into the given height. */
    // @JvmStatic
    // fun layoutLines(
        // context: OfficeContext,
        // paragraph: RunBase,
        // control: TextLine,
        // bounds: LayoutBounds,
        // paraFormat: NativeBannerConfig,
        // target: ParagraphLayout,
        // startOffset: Long,
        // availableWidth: Int,
        // availableHeight: Int,
        // flags: Int
    // ): Int {
        // var indent = paraFormat.leftIndent
        // var textWidth = availableWidth - indent - paraFormat.rightIndent
        // if (textWidth < 0) {
            // textWidth = availableWidth
        // }
        // var layoutStart = if (((flags ushr 3) and 1) == 1) 0 else availableWidth
        // val runWhole = target.element
        // val run = runWhole as TextRunBase
        // val runEnd = run.end
        // var height = availableHeight
        // val prevView = target.prevView
        // var remaining: Int
        // if (prevView == null) {
            // val spaceBefore = paraFormat.spaceBefore
            // remaining = height - spaceBefore
            // target.spaceBefore = spaceBefore
            // target.spaceAfter = paraFormat.spaceAfter
            // target.top += spaceBefore
        // } else {
            // val spaceBefore = paraFormat.spaceBefore
            // if (spaceBefore > 0) {
                // val leftoverSpace = Math.max(0, spaceBefore - prevView.getBottomSpace())
                // height -= leftoverSpace
                // target.spaceBefore = leftoverSpace
                // target.top += leftoverSpace
            // }
            // val spaceAfter = paraFormat.spaceAfter
            // remaining = height - spaceAfter
            // target.spaceAfter = spaceAfter
        // }

        // var flag5 = (flags and 1) == 1
        // if (remaining < 0 && !flag5) return 1

        // var line = ViewFactory.createView(context, runWhole, runWhole, 6) as LineBuilder
        // line.startOffset = startOffset
        // target.appendChild(line)

        // val lineFlags = flags or 1
        // val writeLineHeadNumber = ((lineFlags ushr 1) and 1) == 1
        // var bulletWidth = -1
        // var state = 0
        // var lineTop = 0
        // var totalHeight = 0
        // var firstSpan = true
        // var spanEnd = startOffset

        // while (remaining > 0 && spanEnd < runEnd && state != 3) {
            // var span: LineRun? = null
            // if (firstSpan && startOffset == run.start) {
                // span = layoutTextRun(context, paragraph, control, paraFormat, target, indent, lineTop)
                // if (span != null) {
                    // bulletWidth = span.layoutWidth
                // }
            // }

            // var startExtraX: Int
            // if (firstSpan) {
                // startExtraX = if (bulletWidth <= 0) 0 else bulletWidth
                // if (paraFormat.firstLineIndent > 0) {
                    // startExtraX += paraFormat.firstLineIndent
                // }
            // } else if (paraFormat.firstLineIndent < 0) {
                // startExtraX = if (bulletWidth > 0 && context.getMode() == 2) bulletWidth else -paraFormat.firstLineIndent
            // } else {
                // startExtraX = 0
            // }

            // if (span != null && paraFormat.leftIndent + startExtraX == paraFormat.hangingPosition) {
                // val runFormat = run.attributes as RunFormat
                // var reset = false
                // if (runFormat.getAttribute(4104.toShort(), true) != Int.MIN_VALUE) {
                    // var value = runFormat.getAttribute(4104.toShort(), true)
                    // if (value == Int.MIN_VALUE) value = 0
                    // if (value < 0) reset = true
                // }
                // if (reset || runFormat.getAttribute(4097.toShort(), true) != Int.MIN_VALUE) {
                    // span.left = 0
                    // startExtraX = bulletWidth
                    // indent = 0
                // }
            // }

            // line.indent = startExtraX
            // line.left = indent + startExtraX
            // line.top = lineTop
            // val availableSpan = textWidth - startExtraX
            // val lineStart = line.startOffset
            // val lineElement = line.element

            // // inner word run loop
            // var first = (lineFlags and 1) == 1
            // var wordFlags = lineFlags
            // var spaceLeft = availableSpan
            // var maxHeight = 0
            // var textHeight = 0
            // var wordX = 0
            // var lineWidth = 0
            // state = 0
            // var wordIdx = lineStart
            // while (true) {
                // if (spaceLeft > 0 && wordIdx < runEnd || first) {
                    // val wordElement = paragraph.getElement(wordIdx)
                    // if (wordElement == null) {
                        // if (line.endOffset != runEnd) line.endOffset = runEnd
                    // } else {
                        // val wordRun = ViewFactory.createView(context, wordElement, lineElement, 7) as WordRun
                        // line.appendChild(wordRun)
                        // wordRun.startOffset = wordIdx
                        // wordRun.left = wordX
                        // wordRun.top = 0
                        // state = wordRun.doLayout(control, bounds, spaceLeft, wordFlags)
                        // if ((wordRun.getType() == 8 || wordRun.getType() == 13) && state == 1) {
                            // line.deleteChild(wordRun)
                            // state = 0
                        // } else {
                            // wordIdx = wordRun.endOffset
                            // line.endOffset = wordIdx
                            // val w = wordRun.getLayoutSpan(0.toByte())
                            // lineWidth += w
                            // wordX += w
                            // maxHeight = Math.max(maxHeight, wordRun.getLayoutSpan(1.toByte()))
                            // if (wordRun.getType() != 8 && wordRun.getType() != 13) {
                                // textHeight = Math.max(textHeight, wordRun.getLayoutSpan(1.toByte()))
                            // }
                            // spaceLeft -= w
                            // if (state != 1 && state != 2 && state != 3) {
                                // // clear bit 0 so only the first word is forced
                                // wordFlags = wordFlags and 1.inv()
                                // first = false
                                // continue
                            // }
                        // }
                    // }
                // }
                // break
            // }

            // line.layoutWidth = lineWidth
            // line.layoutHeight = maxHeight
            // line.textHeight = textHeight

            // if (state == 1) {
                // val fixedStr = lineElement.getText()
                // val runOffset = (lineElement as TextRunBase).start
                // if (lineStart >= runOffset) {
                    // val cutString = fixedStr.substring((lineStart - runOffset).toInt())
                    // val breaker = LineBreaker.instance
                    // var breakIndex = (wordIdx - lineStart).toInt()
                    // synchronized(breaker) {
                        // breaker.iterator.setText(cutString)
                        // breaker.iterator.following(breakIndex)
                        // val previous = breaker.iterator.previous()
                        // if (previous != 0) {
                            // breakIndex = previous
                        // }
                    // }
                    // val cutOffset = breakIndex + lineStart
                    // var child: LayoutView? = line.getLastView()
                    // var totalSpace = line.layoutWidth
                    // while (child != null && child.getStart() >= cutOffset) {
                        // val previousChild = child.getPreviousView()
                        // totalSpace -= child.getWidth()
                        // line.deleteChild(child)
                        // child = previousChild
                    // }
                    // if (child != null && child.getEnd() > cutOffset) {
                        // child.setEnd(cutOffset)
                        // val remainWidth = totalSpace - child.getWidth()
                        // val finalWidth = (child as WordRun).measureWidth().toInt()
                        // child.setWidth(finalWidth)
                        // totalSpace = remainWidth + finalWidth
                    // }
                    // line.endOffset = cutOffset
                    // line.layoutWidth = totalSpace
                // }
            // }

            // line.doLayout(bounds, paraFormat, span, availableSpan, wordFlags, true)

            // val lineHeight = line.getLayoutSpan(1.toByte())
            // if (!writeLineHeadNumber && !flag5 && (
                    // remaining - lineHeight < 0 ||
                    // line.firstChild == null ||
                    // availableSpan <= 0
                // )
            // ) {
                // target.deleteChild(line)
                // state = 1
                // break
            // }

            // totalHeight += lineHeight
            // lineTop += lineHeight
            // remaining -= lineHeight
            // spanEnd = line.endOffset
            // layoutStart = Math.max(layoutStart, line.getLayoutSpan(0.toByte()))

            // if (spanEnd < runEnd && remaining > 0) {
                // line = ViewFactory.createView(context, runWhole, runWhole, 6) as LineBuilder
                // line.startOffset = spanEnd
                // target.appendChild(line)
            // }

            // flag5 = false
            // firstSpan = false
        // }

        // target.layoutWidth = layoutStart
        // target.layoutHeight = totalHeight
        // target.endOffset = spanEnd
        // return state
    // }

    @JvmStatic
    fun incrementLaunchCount(context: Context) {
        val count = EventConfig.getInstance(context).oneTimesOpenFiles + 1L
        val message = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.log(message)
        EventConfig.getInstance(context).oneTimesOpenFiles = count
        EventConfig.getInstance(context).saveConfig(context)
    }

    /** Apply an offset to a RoundedBackground background. */
    @JvmStatic
    fun applyBackgroundOffset(view: View, offset: Float) {
        val background = view.background
        if (background is RoundedBackground) {
            background.setElevation(offset)
        }
    }

    /** Sum the ancestors' offsets and apply them to a RoundedBackground background. */
    @JvmStatic
    fun updateBackgroundOffset(view: View) {
        val background = view.background
        if (background is RoundedBackground) {
            updateParentOffset(view, background)
        }
    }

    @JvmStatic
    fun updateParentOffset(view: View, drawable: RoundedBackground) {
        // val overlay = drawable.state.overlay (package-private in Material; its public isElevationOverlayEnabled reads the same)
        // if (overlay == null || !overlay.enabled) return
        if (!drawable.isElevationOverlayEnabled) return
        var offset = 0f
        var parent = view.parent
        while (parent is View) {
            offset += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        // val state = drawable.state (package-private; setParentAbsoluteElevation compares, stores and updates the same way)
        if (drawable.parentAbsoluteElevation != offset) {
            // state.parentOffset = offset
            // drawable.updateOffset()
            drawable.parentAbsoluteElevation = offset
        }
    }

    /* override */ fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    // Firebase component factory (with the ComponentFactory supertype): waits for Firebase Analytics' AnalyticsConnectorRegistrar (not served):
    // override fun create(container: BannerAdController): Any =
        // AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /** Collapses repeated frame sequences, keeping at most ten repetitions of each. */
    @Suppress("UNCHECKED_CAST")
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val seen = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = seen[element]
            var repeatLength = 0
            var repeated = false
            if (previousIndex != null) {
                repeatLength = index - previousIndex
                if (index + repeatLength <= elements.size) {
                    repeated = true
                    for (k in 0 until repeatLength) {
                        if (elements[previousIndex + k] != elements[index + k]) {
                            repeated = false
                            break
                        }
                    }
                }
            }
            val lastIndex: Int
            if (repeated) {
                if (repeatCount < 10) {
                    System.arraycopy(elements, index, trimmed, size, repeatLength)
                    size += repeatLength
                    repeatCount++
                }
                lastIndex = repeatLength - 1 + index
            } else {
                trimmed[size] = elements[index]
                size++
                repeatCount = 1
                lastIndex = index
            }
            seen[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(trimmed, 0, result, 0, size)
        if (size < elements.size) {
            return result as Array<StackTraceElement>
        }
        return elements
    }

    /* override */ fun getCurrentLanguage(context: Activity): String {
        return "en"
    }

    // upgrade-dialog factory: waits for the upgrade library's own dialog app.upgradeui.* (UpgradeDialog with its tv*/lav*/rcv* views,
    // UpgradeAdapter, FeatureComparator, Dialog*Listener, layout upgrade_bottom_dialog_upgrade_guide), never recovered; the update prompt
    // is the app's own ui/dialog/UpgradeDialog (another layout and fields), which upgrade.AppComponents' provider makes:
    // override fun createUpgradeDialog(
        // activity: Activity,
        // updateManager: AppUpdateManager,
        // updateInfo: UpdateInfo,
        // mode: Int,
        // listener: UpgradeDialogListener,
        // upgradeCheck: UpgradeCheckBase
    // ): UpgradeDialogCallback {
        // val dialog = UpgradeDialog(activity, updateManager, updateInfo, mode, listener, upgradeCheck)
        // dialog.setCanceledOnTouchOutside(false)
        // dialog.setOnCancelListener(DialogCancelListener(dialog))
        // dialog.setOnDismissListener(DialogDismissListener(dialog))
        // dialog.setContentView(R.layout.upgrade_bottom_dialog_upgrade_guide)

        // dialog.tvUpdateVersion = dialog.findViewById<AppCompatTextView>(R.id.tv_update_version)
        // dialog.tvGuideA = dialog.findViewById<AppCompatTextView>(R.id.tv_guide_A)
        // dialog.tvUpdate = dialog.findViewById<AppCompatTextView>(R.id.tv_update)
        // dialog.tvBgUpdate = dialog.findViewById<View>(R.id.tv_bg_update)
        // dialog.rcvUpdateList = dialog.findViewById<RecyclerView>(R.id.rcv_update_list_A)
        // dialog.lavRocket = dialog.findViewById<LottieAnimationView>(R.id.lav_rocket)
        // dialog.ivBgSky = dialog.findViewById<AppCompatImageView>(R.id.iv_bg_sky)

        // dialog.lavRocket?.setAnimation(R.raw.update_rocket)
        // if (dialog.lavRocket != null) {
            // val configuration = dialog.context.resources.configuration
            // dialog.lavRocket!!.scaleX = if (TextUtils.getLayoutDirectionFromLocale(
                // if (Build.VERSION.SDK_INT >= 24) LocaleHelper.firstLocale(configuration.locales) else configuration.locale
            // ) == 1) -1f else 1f
        // }
        // if (dialog.ivBgSky != null) {
            // val configuration = dialog.context.resources.configuration
            // dialog.ivBgSky!!.scaleX = if (TextUtils.getLayoutDirectionFromLocale(
                // if (Build.VERSION.SDK_INT >= 24) LocaleHelper.firstLocale(configuration.locales) else configuration.locale
            // ) == 1) -1f else 1f
        // }

        // val forceType = dialog.forceType
        // val updateVersion = dialog.updateInfo
        // val displayType = if (forceType == 0) {
            // updateVersion.style
        // } else {
            // if (updateVersion.style == "A") {
                // if (dialog.updateManager?.switchSet?.isEnabled(0) == true) "A" else "B"
            // } else {
                // if (dialog.updateManager?.switchSet?.isEnabled(1) == true) "B" else "A"
            // }
        // }
        // dialog.displayType = displayType

        // if (displayType == "A") {
            // dialog.tvUpdateVersion?.visibility = View.VISIBLE
            // dialog.findViewById<View>(R.id.tv_update_recommend)?.visibility = View.GONE
            // dialog.findViewById<View>(R.id.ll_text_A)?.visibility = View.VISIBLE
            // dialog.findViewById<View>(R.id.ll_text_B)?.visibility = View.GONE

            // dialog.tvUpdateVersion?.text = "v " + updateVersion.version
            // dialog.findViewById<AppCompatTextView>(R.id.tv_title)?.text =
                // dialog.activity.getString(2131886252)

            // if (dialog.displayType == "A") {
                // when (Math.floor(Math.random() * 3.0 + 1.0).toInt()) {
                    // 1 -> {
                        // dialog.tvGuideA?.let { tv ->
                            // tv.text = dialog.toHtml(
                                // dialog.activity.getString(
                                    // 2131886260,
                                    // "<b>" + UpgradeDialog.formatCount(dialog.getUsageCount()) + "</b>"
                                // ) + "\ud83d\udd25"
                            // )
                        // }
                    // }
                    // 2 -> {
                        // dialog.tvGuideA?.let { tv ->
                            // tv.text = dialog.toHtml(
                                // dialog.activity.getString(
                                    // 2131886261,
                                    // "<b>" + UpgradeDialog.formatCount(dialog.getUsageCount()) + "</b>"
                                // ) + "\ud83d\ude80"
                            // )
                        // }
                    // }
                    // 3 -> {
                        // dialog.tvGuideA?.let { tv ->
                            // val rate = StringBuilder("<b>")
                                // .append(IntRange(951, 998).random(Random.Default) / 10.0f)
                                // .append("%</b>")
                                // .toString()
                            // tv.text = dialog.toHtml(
                                // StringBuilder()
                                    // .append(dialog.activity.getString(2131886262, rate))
                                    // .append(" \u2b50\ufe0f")
                                    // .toString()
                            // )
                        // }
                    // }
                // }
            // }

            // val askUpdate = dialog.findViewById<AppCompatTextView>(R.id.tv_ask_update_A)
            // val tips = updateVersion.content?.title
                // ?: dialog.activity.getString(2131886254, dialog.activity.getString(2131886266))
            // askUpdate?.text = tips + "\ud83d\udc47"

            // dialog.adapter = UpgradeAdapter(dialog.context)
            // if (dialog.rcvUpdateList != null) {
                // dialog.rcvUpdateList!!.layoutManager = LinearLayoutManager(dialog.context)
            // }
            // dialog.rcvUpdateList?.adapter = dialog.adapter
            // dialog.adapter?.let { adapter ->
                // val features = updateVersion.content?.features
                    // ?.sortedWith(FeatureComparator())
                    // ?.map { it.text }
                    // ?: arrayListOf(
                        // dialog.activity.getString(2131886255),
                        // dialog.activity.getString(2131886256),
                        // dialog.activity.getString(2131886257),
                        // dialog.activity.getString(2131886258),
                    // )
                // adapter.items.clear()
                // adapter.items.addAll(features)
                // adapter.notifyDataSetChanged()
            // }
            // val noList = dialog.findViewById<AppCompatTextView>(R.id.tv_no_list_A)
            // noList?.text = dialog.toStyledText(dialog.activity.getString(2131886253) + "\ud83d\udc47")
            // val language = UpgradeLib.getInstance().let {
                // it.ensureInit()
                // it.upgradeConfig.delegate.getCurrentLanguage(dialog.activity)
            // }
            // dialog.isEnglish = language == "en"
            // askUpdate?.visibility = if (dialog.isEnglish) View.VISIBLE else View.GONE
            // dialog.rcvUpdateList?.visibility = if (dialog.isEnglish) View.VISIBLE else View.GONE
            // noList?.visibility = if (dialog.isEnglish) View.GONE else View.VISIBLE
        // } else {
            // dialog.tvUpdateVersion?.visibility = View.GONE
            // dialog.findViewById<View>(R.id.tv_update_recommend)?.visibility = View.VISIBLE
            // dialog.findViewById<View>(R.id.ll_text_A)?.visibility = View.GONE
            // dialog.findViewById<View>(R.id.ll_text_B)?.visibility = View.VISIBLE
            // dialog.findViewById<AppCompatTextView>(R.id.tv_title)?.text =
                // dialog.activity.getString(2131886251)

            // val featureList = run {
                // val extra = updateVersion.extra
                // if (extra != null) {
                    // val contentMap = extra.localized?.texts
                    // if (contentMap != null) {
                        // val language = UpgradeLib.getInstance().let {
                            // it.ensureInit()
                            // it.upgradeConfig.delegate.getCurrentLanguage(dialog.activity)
                        // }
                        // contentMap[language]
                            // ?: arrayListOf(dialog.activity.getString(2131886267), dialog.activity.getString(2131886268))
                    // } else {
                        // arrayListOf(dialog.activity.getString(2131886267), dialog.activity.getString(2131886268))
                    // }
                // } else {
                    // arrayListOf(dialog.activity.getString(2131886267), dialog.activity.getString(2131886268))
                // }
            // }

            // val container = dialog.findViewById<ViewGroup>(R.id.ll_text_B)
            // container?.let { ll ->
                // ll.removeAllViews()
                // featureList.forEachIndexed { index, text ->
                    // val inflate = LayoutInflater.from(ll.context)
                        // .inflate(R.layout.upgrade_layout_update_b_item, ll, false) as? AppCompatTextView
                    // inflate?.let { tv ->
                        // tv.text = if (index == featureList.size - 1) dialog.toStyledText(text + "\ud83d\udc47") else dialog.toStyledText(text)
                        // ll.addView(tv)
                    // }
                // }
            // }
        // }

        // dialog.findViewById<View>(R.id.iv_close)?.setOnClickListener(IndexedClickListener(dialog, 2))
        // dialog.tvUpdate?.setOnClickListener(ClickListener(dialog, 1))

        // try {
            // val animatorSet = AnimatorSet()
            // val ofScaleX = ObjectAnimator.ofFloat(dialog.tvBgUpdate, "scaleX",
                // 1f, 1.05f, 1.09f, 1.1f, 1.09f, 1.05f, 1f)
            // val ofScaleY = ObjectAnimator.ofFloat(dialog.tvBgUpdate, "scaleY",
                // 1f, 1.05f, 1.09f, 1.1f, 1.09f, 1.05f, 1f)
            // ofScaleX.repeatCount = -1
            // ofScaleY.repeatCount = -1
            // animatorSet.setDuration(1000L)
            // animatorSet.play(ofScaleX).with(ofScaleY)
            // animatorSet.start()
        // } catch (e: Throwable) {
            // val upgradeLib = UpgradeLib.getInstance()
            // upgradeLib.ensureInit()
            // upgradeLib.upgradeConfig.delegate.logError(e)
        // }
        // return dialog
    // }

    /* override */ fun createBannerAd(): UpgradeObserver? = null

    // waits for app.activity.ActivityListener/DefaultActivityListener (never recovered):
    // override fun createAdLoader(): ActivityListener = DefaultActivityListener()

    // waits for app.splash.SplashCallback (never recovered):
    // override fun createNotifier(): SplashCallback? = null

    /* override */ fun createTruePair(): Pair<Boolean, Boolean> = Pair(true, true)

    /* override */ fun logError(e: Throwable) { e.printStackTrace() }

    /** The delegate's log line, beside logError (com.zaldadex.upgradelib.UpgradeNativeAdListener logs its loads here). */
    @JvmStatic
    fun log(message: String) { Logger2.log(message) }

}
