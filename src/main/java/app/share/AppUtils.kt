/*
 * Gathers the app's shared static helpers: storage-access-framework lookups that map a file path
 * onto the persisted tree URI, pinyin conversion through packed lookup tables, date-integer
 * conversions, array and collection copies, bitmap and animator helpers, an anchor-based layout
 * calculator, and builders that turn ad type strings into AdSpec entries. The singleton also
 * implements MessageCodec as a JSON codec: decodeJson and encodeJson wrap every encode and decode
 * method, turning UTF-8 bytes into org.json values and back. findDocumentFile,
 * clearStaleUriPermission and saveTreeUri share the tree URI kept in AppConfig, and findRootPath
 * feeds the first two. The file-level suppressions let the code reach internal declarations such
 * as Result.Failure and the kotlinx.coroutines internal segment types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.share

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.text.TextUtils

import app.crypto.StringDecoder
import app.log.Logger2
import adtype.AdType
import adnetwork.NativeAdType
import app.recentfiles.AppConfig
import app.storage.doc.DocumentNode
import app.storage.doc.TreeDocumentNode
import app.text.BooleanLiteral
import app.text.NumberLiteral
import app.text.StringLiteral
import shape.FileInfoUpdateTask
import device.DeviceUtils
import pinyin.PinyinTable
import prefs.Crypto
import convert.ConvertImageItem
import locale.LocaleUtils
import placement.AnchorSize
import channel.MethodCall
import adspec.AdSpec
import codec.JsonValueConverter
import codec.MessageBytes
import codec.MessageCodec
import layout.DirectionInfo
import layout.LayoutTarget
import layout.PositionInfo
import adposition.AdPositionConfig
import adoptions.AdOptions
import pdfreader.pdfviewer.free.officetool.R
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object AppUtils : MessageCodec {

    /**
     * Cache filled by getCrashDir; while it holds a non-empty value, getCrashDir returns it
     * without touching the file system. It is a public var, so any caller can replace it.
     */
    @JvmField
    var crashDir: String? = null

    /**
     * One shared zero-length array that toObjectArray returns for empty collections, so those
     * calls allocate nothing.
     */
    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

    /**
     * Resolves a plain File to a node under the document tree the user granted. It walks from the
     * tree root one path segment at a time and returns null when no tree URI is stored, the root
     * path is unknown, the file is not under that root, or any segment has no matching child.
     */
    @JvmStatic
    fun findDocumentFile(context: Context, file: File): DocumentNode? {
        val treeUridStr = AppConfig.getInstance(context).treeUri
        var uri: Uri? = null
        // A null or empty stored value leaves uri null, and the method stops on the next line.
        if (treeUridStr != null && treeUridStr.isNotEmpty()) {
            uri = Uri.parse(treeUridStr)
        }
        if (null == uri) return null

        var documentFile: DocumentNode = TreeDocumentNode(
            context,
            DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        )

        // The relative path is measured from this root, so a null from the reflective lookup ends
        // the search.
        val rootPath = findRootPath(context)

        if (rootPath == null) {
            return null
        }

        // Example: rootPath "/storage/X" has length 10, so an absolute path
        // "/storage/X/Docs/a.pdf" becomes "/Docs/a.pdf".
        val curPath: String? =
            if (file.path.indexOf(rootPath) != -1) file.absolutePath.substring(rootPath.length) else null
        if (curPath == null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            file.path
            StringDecoder.decode("", "")
            return null
        }
        val separator = File.separator
        var curPath2: String = curPath
        // Drops one leading separator so the first split segment is a real name rather than an
        // empty string.
        if (curPath.startsWith(separator)) curPath2 = curPath.substring(1)
        // The segments come from splitting on the decoded delimiter; each one has to match a child
        // at the next level down.
        val splits = curPath2.split(StringDecoder.decode("", ""))
        var i = 0
        val len = splits.size
        while (i < len) {
            val name = splits[i]
            // An exact name match wins first; only when it fails is the listing taken again and
            // compared ignoring case. A segment with no match returns null for the whole lookup.
            // Each level lists the children again, so cost grows with path depth times directory
            // size.
            documentFile = documentFile.listFiles().firstOrNull { name == it.name }
                ?: documentFile.listFiles().firstOrNull { it != null && name.equals(it.name, ignoreCase = true) }
                        ?: return null
            i++
        }
        return documentFile
    }

    /**
     * Finds a storage root by reflection: it fetches a system service and an element class by
     * decoded names, calls a listing method on the service, and returns the path of the first
     * element whose boolean check method reports true. It returns null when nothing matches or
     * anything throws.
     */
    @JvmStatic
    fun findRootPath(context: Context): String? {
        try {
            val systemService = context.getSystemService(StringDecoder.decode("", ""))
            val elementClass = Class.forName(StringDecoder.decode("", ""))
            // The listing method is looked up on the runtime class of the service and the check
            // method on the element class; both take no arguments.
            val listMethod = systemService!!.javaClass.getMethod(StringDecoder.decode("", ""))
            val checkMethod = elementClass.getMethod(StringDecoder.decode("", ""))
            val result = listMethod.invoke(systemService)
            if (null != result) {
                // The listing result is treated as an array of any component type through
                // java.lang.reflect.Array, so the length and elements are read without a typed
                // cast.
                for (i in 0 until java.lang.reflect.Array.getLength(result)) {
                    val element = java.lang.reflect.Array.get(result, i)
                    val matches = checkMethod.invoke(element) as Boolean
                    if (matches) {
                        // From Android R onward the path comes from a File-returning method, and a
                        // null File gives null. Older releases use a String-returning method
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val fileMethod = elementClass.getMethod(StringDecoder.decode("", ""))
                            val file = fileMethod.invoke(element) ?: return null
                            return (file as File).absolutePath
                        }
                        val pathMethod = elementClass.getMethod(StringDecoder.decode("", ""))
                        return pathMethod.invoke(element) as String
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        // Reached when no element passes the check, when the listing is null, or after any
        // Throwable from the reflective calls, which the catch swallows.
        return null
    }

    /**
     * Maps a primitive class such as int to its boxed counterpart such as java.lang.Integer, and
     * void to Void. Non-primitive classes come back unchanged.
     */
    @JvmStatic
    fun KClass<out Any>.toBoxedClass(): Class<out Any> {
        val jClass: Class<out Any> = this.java
        if (!jClass.isPrimitive) return jClass
        return when (jClass.name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "void" -> Void::class.java
            else -> jClass
        }
    }

    /**
     * 获取汉字转换为拼音的代码，从而确定顺序
     */
    @JvmStatic
    fun getPinyinCode(cn: Char): Int {
        // Returns the pinyin table index for a character. A result of zero or less is what
        // toPinyin treats as having no pinyin.
        val cnInt = cn.code
        val pyValue: Short
        // Offsets from the code of '一', the same lower bound toPinyin checks, so '一' maps to index
        // 0.
        val impValue = cnInt - 19968
        // The range is split into blocks of 7000 entries, each with its own flag and code arrays.
        // Example: '一' plus 7005 falls in the second block at index 5.
        if (impValue in 0..6999) {
            val pyIdx = impValue
            pyValue =
                lookupPinyinIndex(
                    PinyinTable.flags,
                    PinyinTable.codes,
                    pyIdx
                )
        } else if (impValue in 7000..13999) {
            val pyIdx = impValue - 7000
            pyValue = lookupPinyinIndex(DeviceUtils.pinyinFlags, DeviceUtils.pinyinCodes, pyIdx)
        } else {
            val pyIdx = impValue - 14000
            pyValue = lookupPinyinIndex(
                androidx.appcompat.widget.k_2.c,
                androidx.appcompat.widget.k_2.d,
                pyIdx
            )
        }
        return pyValue.toInt()
    }

    /**
     * Encodes today's date in the GMT+8 zone as a yyyyMMdd integer. The inverse step is
     * dateIntToMillis, which uses the device's default zone.
     */
    @JvmStatic
    fun getTodayDateInt(): Int {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from zero, hence the +1. Example: 15 March 2024 gives 2024*10000 +
        // 3*100 + 15 = 20240315.
        return year * 10000 + (month + 1) * 100 + day
    }

    /**
     * Wraps the value in SegmentOrClosed and throws IllegalStateException when that wrapper
     * reports the closed marker. Any other value is cast to Segment, which throws
     * ClassCastException if it is not one.
     */
    @JvmStatic
    fun Any?.toSegment(): kotlinx.coroutines.internal.Segment<*> {
        if (kotlinx.coroutines.internal.SegmentOrClosed<Nothing>(this).isClosed) throw IllegalStateException("Does not contain segment".toString())
        return this as kotlinx.coroutines.internal.Segment<*>
    }

    /**
     * Returns the stored preference string, or the decoded fallback when the stored value is null
     * or empty.
     */
    @JvmStatic
    fun getDefaultPrefString(): String? {
        val prefParentDir = Crypto.getString(StringDecoder.decode("", ""), "")
        return if (TextUtils.isEmpty(prefParentDir)) StringDecoder.decode("", "") else prefParentDir
    }

    /**
     * Turns a yyyyMMdd integer back into epoch milliseconds in the default time zone. Only year,
     * month and day are set, so hour, minute, second and millisecond keep the current moment's
     * values.
     */
    @JvmStatic
    fun dateIntToMillis(date: Int): Long {
        val calendar = Calendar.getInstance()

        // Extract the year, month, and day from the date Int
        val year = date / 10000
        // Example: 20240315 gives year 2024, month (315 / 100) - 1 = 2, which is March, and day
        // 15.
        val month = (date % 10000) / 100 - 1  // Calendar.MONTH is zero-based
        val day = date % 100

        // Set the calendar's date fields
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        // Calendar is lenient by default, so out-of-range input rolls over instead of failing. Day
        // 0 of March becomes the last day of February.
        calendar.set(Calendar.DAY_OF_MONTH, day)

        // 将Calendar的毫秒时间戳转换为Long
        return calendar.timeInMillis
    }

    /**
     * Returns the panel height in pixels, read from the dp_90 dimension.
     */
    @JvmStatic
    fun getPanelSize(context: Context): Int {
        var height: Float = context.resources.getDimension(R.dimen.dp_90)
        if (context is Activity && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height =
                if (!TextUtils.isEmpty("")) {
                    if (TextUtils.equals("", "SEARCH")) context.resources.getDimension(R.dimen.dp_90)
                    else if (TextUtils.equals("", "PAGENUM")) context.resources.getDimension(R.dimen.dp_90)
                    else context.resources.getDimension(R.dimen.dp_90)
                } else context.resources.getDimension(R.dimen.dp_90)
        }
        // getDimension yields a float pixel size; toInt truncates, so 247.9 becomes 247.
        return height.toInt()
    }

    /**
     * 生成漢字的拼音
     */
    @JvmStatic
    fun toPinyin(name: String): String {
        // Converts a name to lowercase pinyin with no separators between syllables. An empty or
        // null-like input is returned as is.
        if (TextUtils.isEmpty(name)) return name
        // The trim removes ASCII control characters and spaces at both ends, but not inner spaces,
        // which are copied unchanged.
        val chars = name.trim { it <= ' ' }.toCharArray()
        val sb = StringBuilder()
        for (i in chars.indices) {
            val ch = chars[i]
            if ((ch >= '一' && ch <= '\u9fa5' && getPinyinCode(ch) > 0)
                || ch == '〇'
            ) {
                val ch2 = chars[i]
                sb.append(
                    ((if (ch2 >= '一' && ch2 <= '\u9fa5' && getPinyinCode(ch2) > 0 || ch2 == '〇')
                    {//〇 &#12295;
                        // The code from getPinyinCode indexes into StringDecoder.pinyinNames, so
                        // every positive code must be a valid index there.
                        if (ch2 == '〇') "LING" else StringDecoder.pinyinNames[getPinyinCode(ch2)]
                    } else {
                        ch2.toString()
                    }).lowercase(Locale.getDefault()))
                )
            } else {
                sb.append(chars[i].toString().lowercase(Locale.getDefault()))
            }
        }
        return sb.toString()
    }

    /**
     * 获取崩溃保存路径
     */
    @JvmStatic
    fun getCrashDir(context: Context): String? {
        // Creates the crash folder under the app's external files directory at most once per
        // process while crashDir stays set.
        if (TextUtils.isEmpty(crashDir)) {
            // If getExternalFilesDir returns null, File(null, "crash") falls back to the relative
            // path "crash".
            val dir = File(context.getExternalFilesDir(null), "crash")

            if (!dir.exists()) {
                dir.mkdirs()
                if (!dir.isDirectory) {
                    dir.mkdirs()
                }
            }
            // The path is cached even if mkdirs failed, so later callers get a path whose folder
            // may not exist.
            crashDir = dir.absolutePath
        }
        return crashDir
    }

    /**
     * True when the value is the closed marker of SegmentOrClosed; toSegment throws in exactly
     * this case.
     */
    @JvmStatic
    fun isSegmentMissing(segment: Any?) = kotlinx.coroutines.internal.SegmentOrClosed<Nothing>(segment).isClosed

    /**
     * Accepts a tree URI only when its authority matches a decoded value and its tree document id
     * ends with a decoded suffix, and rejects it when, under that same authority, the id contains
     * either of two decoded substrings.
     */
    @JvmStatic
    fun isAcceptedTreeUri(treeUri: Uri): Boolean {
        // getTreeDocumentId throws IllegalArgumentException for a URI that is not a tree URI, so
        // callers should pass only URIs returned by the tree picker.
        return (StringDecoder.decode("", "") == treeUri.authority &&
                (DocumentsContract.getTreeDocumentId(treeUri).endsWith(StringDecoder.decode("", ""))) &&
                (!(StringDecoder.decode("", "") == treeUri.authority
                        && (DocumentsContract.getTreeDocumentId(treeUri).contains(StringDecoder.decode("", ""), false)
                        || DocumentsContract.getTreeDocumentId(treeUri).contains(StringDecoder.decode("", ""), false)))))
    }

    /**
     * Reads the primary locale from the resource configuration and reports right-to-left when the
     * locale's layout direction is 1.
     */
    @JvmStatic
    fun isRtlLocale(context: Context): Boolean {
        val locale: Locale = context.resources.configuration.locale
        val directionFlag = LocaleUtils.directionFlag
        val directionality = LocaleUtils.Direction.getLayoutDirectionFromLocale(locale)
        return directionality == 1
    }

    /**
     * Below Android R, for a path under a non-primary storage root, checks whether the saved tree
     * URI still has a persisted permission. If it does not, the saved URI is erased and the method
     * returns true; in every other case it returns false and changes nothing.
     */
    @JvmStatic
    fun clearStaleUriPermission(context: Context, path: String): Boolean {
        val rootPath = AppUtils.findRootPath(context)
        // On R and later both flags below are forced false, so the method returns false without
        // touching the config.
        val hasSpecialPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        // A blank root makes this false, so the isExternalStorage fallback of true never triggers
        // the cleanup on its own.
        val isInvalidRootPath =
            !hasSpecialPermission && !rootPath.isNullOrBlank() && path.startsWith(rootPath)
        // The root must differ from the primary external storage directory, compared ignoring
        // case. Paths on the primary volume do not depend on the tree grant.
        val isExternalStorage = !hasSpecialPermission && if (!rootPath.isNullOrBlank()) !Environment.getExternalStorageDirectory().absolutePath.equals(
            rootPath,
            true
        ) else true

        return if (isInvalidRootPath && isExternalStorage) {
            var hasPermission = false
            val treeUridStr = AppConfig.getInstance(context).treeUri
            val list = context.contentResolver.persistedUriPermissions
            // The stored URI string is compared with each persisted grant's string form, so any
            // difference in encoding counts as no match.
            list.forEach {
                if (treeUridStr == it.uri.toString()) {
                    hasPermission = true
                    // return@forEach only ends this lambda call; the remaining grants are still
                    // visited, which does not change the result.
                    return@forEach
                }
            }
            // Writing an empty treeUri makes findDocumentFile return null until saveTreeUri stores
            // a new grant.
            if (!hasPermission) {
                //remove invalid tree uri.
                AppConfig.getInstance(context).treeUri = ""
                AppConfig.getInstance(context).saveConfig(context)
            }
            // True means a stale grant was found and cleared, so the caller can ask the user to
            // pick the folder again.
            !hasPermission
        } else {
            false
        }
    }

    /**
     * Computes a hash-table capacity that holds the given count without exceeding a 0.75 load
     * factor. Negative input is returned unchanged.
     */
    @JvmStatic
    fun growCapacity(capacity: Int): Int {
        var newcapacity = capacity
        return if (newcapacity >= 0) {
            // Small counts just add one: 0 gives 1 and 2 gives 3.
            if (newcapacity < 3) { // 0, 1, 2
                newcapacity++
            } else if (newcapacity < 1073741824) {
                // Example: 12 gives 12 / 0.75 + 1 = 17, and 16 gives 22.33, truncated to 22.
                newcapacity = (newcapacity / 0.75f + 1.0f).toInt()
            } else {
                // From 2^30 up, the scaled value would overflow Int, so the result is capped at
                // Int.MAX_VALUE.
                newcapacity = Int.MAX_VALUE
            }
            newcapacity
        } else {
            newcapacity
        }
    }

    /**
     * Builds a new ConvertImageItem with the receiver's fields and the given title; the receiver
     * itself is not modified.
     */
    @JvmStatic
    fun ConvertImageItem.copyWithTitle(title: String): ConvertImageItem {
        val copied = ConvertImageItem()
        copied.label = this.label
        copied.source = this.source
        copied.index = this.index
        // pages goes through setPages instead of direct assignment, so any logic in that setter
        // also runs for the copy.
        copied.setPages(this.pages)
        copied.state = this.state
        copied.extra = this.extra
        copied.title = title
        return copied
    }

    /**
     * Plays all [items] together, preceded by an empty animator that lasts as long as the longest one.
     */
    @JvmStatic
    fun AnimatorSet.playTogetherWithLongest(items: ArrayList<Animator>) {
        // Finds the latest end time across items, where an item ends at startDelay + duration.
        // Example: (delay 100, duration 300) and (0, 250) give 400.
        var durationNow: Long = 0
        for (i in 0 until items.size) {
            val temp = items[i]
            durationNow = durationNow.coerceAtLeast(temp.startDelay + temp.duration)
        }

        // A 0-to-0 animator changes nothing visible; its only effect is to make the set last the
        // full computed time. An empty list gives a filler of duration 0.
        val f = ValueAnimator.ofInt(0, 0)
        f.setDuration(durationNow)
        // The caller's list is modified: the filler is inserted at index 0, so reusing the list in
        // a later call adds a second filler.
        items.add(0, f)
        this.playTogether(items)
    }

    /**
     * 根据锚点设置计算目标位置
     *
     * @param target 要写入位置的对象
     * @param anchor 锚点设置
     * @param size   页面尺寸
     */
    @JvmStatic
    fun applyAnchorLayout(target: LayoutTarget, anchor: FileInfoUpdateTask, size: AnchorSize) {
        // Sets target.x and then target.y from the anchor's unit, anchor code and base code
        // against the page size. A combination that matches no branch leaves that coordinate at
        // its previous value.
        val hUnit = anchor.hUnit.toInt()
        val hAnchor = anchor.hAnchor.toInt()

        // A unit of 1 means a percentage position; any other unit means an offset and alignment
        // chosen by hBase.
        if (hUnit == 1) {
            // Percentages are stored per mille: 250 gives 0.25.
            val per = anchor.hPercent / 1000f
            if (hAnchor == 2) {
                target.x = Math.round(size.width * per)
            } else if (hAnchor == 1) {
                val offset = size.left
                // Measures within the span between size.left and width - size.right. Example:
                // width 1000, left 100, right 50 and 250 per mille give round(850 * 0.25) = 213,
                // plus 100, so 313.
                target.x = Math.round((size.width - offset - size.right) * per) + offset
            } else if (hAnchor == 4) {
                target.x = Math.round(size.left * per)
            } else if (hAnchor == 5) {
                val width = size.width
                val right = size.right
                target.x = Math.round(right * per) + (width - right)
            } else if (hAnchor == 9) {
                val token = target.anchor
                if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                    // For code 9 an odd direction uses the right band and an even one the left
                    // band; code 8 below does the reverse. If the anchor, its info or its detail
                    // is null, x is left unchanged. A detail that is not a DirectionInfo throws
                    // ClassCastException.
                    if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                        val width = size.width
                        val right = size.right
                        target.x = Math.round(right * per) + (width - right)
                    } else {
                        target.x = Math.round(size.left * per)
                    }
                }
            } else if (hAnchor == 8 && target.anchor?.getInfo()?.getDetail() != null) {
                if ((target.anchor!!.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                    target.x = Math.round(size.left * per)
                } else {
                    val width = size.width
                    val right = size.right
                    target.x = Math.round(right * per) + (width - right)
                }
            }
        } else { // 偏移
            // Base 0 adds the bounds' x offset to an edge, base 1 uses the edge alone, base 2
            // centres the bounds' width on a point, base 3 right-aligns the bounds to a point, and
            // bases 6 and 7 pick a side from the direction parity. Any other base leaves x
            // unchanged.
            val base = anchor.hBase.toInt()
            if (base == 0) {
                val rect = anchor.getBounds()
                val r1 = anchor.hAnchor.toInt()
                // Codes 0, 1, 3 and 10 all measure from size.left; codes 2 and 4 measure from
                // zero.
                if (r1 == 1 || r1 == 10 || r1 == 0 || r1 == 3) {
                    target.x = size.left + rect.x
                } else if (r1 == 2 || r1 == 4) {
                    target.x = rect.x
                } else if (r1 == 5) {
                    target.x = size.width - size.right + rect.x
                } else if (r1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = size.width - size.right + rect.x
                        } else {
                            target.x = rect.x
                        }
                    }
                } else if (r1 == 8) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = rect.x
                        } else {
                            target.x = size.width - size.right + rect.x
                        }
                    }
                }
            } else if (base == 1) {
                // The bounds are fetched but not used; with base 1 only the page edges decide x.
                anchor.getBounds()
                val r1 = anchor.hAnchor.toInt()
                if (r1 == 1 || r1 == 10 || r1 == 0 || r1 == 3) {
                    target.x = size.left
                } else if (r1 == 2 || r1 == 4) {
                    target.x = 0
                } else if (r1 == 5) {
                    target.x = size.width - size.right
                } else if (r1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = size.width - size.right
                        } else {
                            target.x = 0
                        }
                    }
                } else if (r1 == 8) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = 0
                        } else {
                            target.x = size.width - size.right
                        }
                    }
                }
            } else if (base == 2) {
                // Integer division: a width of 51 gives a half-width of 25, so odd widths sit one
                // pixel off centre.
                val middle = anchor.getBounds().width / 2
                val r1 = anchor.hAnchor.toInt()
                if (r1 == 2) {
                    target.x = size.width / 2 - middle
                } else if (r1 == 1 || r1 == 0) {
                    val left = size.left
                    // Example: width 1000, left 100, right 50 and bounds width 200 give (850 / 2)
                    // + 100 - 100 = 425.
                    target.x = (size.width - left - size.right) / 2 + left - middle
                } else if (r1 == 3) {
                    target.x = size.left - middle
                } else if (r1 == 4) {
                    target.x = size.left / 2 - middle
                } else if (r1 == 5) {
                    target.x = size.width - size.right / 2 - middle
                } else if (r1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = size.width - size.right / 2 - middle
                        } else {
                            target.x = size.left / 2 - middle
                        }
                    }
                } else if (r1 == 8) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = size.left / 2 - middle
                        } else {
                            target.x = size.width - size.right / 2 - middle
                        }
                    }
                }
            } else if (base == 3) {
                val rect = anchor.getBounds()
                val r1 = anchor.hAnchor.toInt()
                // Subtracting the bounds' width makes the box end at the chosen edge instead of
                // starting there.
                if (r1 == 2 || r1 == 5) {
                    target.x = size.width - rect.width
                } else if (r1 == 1 || r1 == 0) {
                    target.x = size.width - size.right - rect.width
                } else if (r1 == 3 || r1 == 4) {
                    target.x = size.left - rect.width
                } else if (r1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = size.width - rect.width
                        } else {
                            target.x = size.left - rect.width
                        }
                    }
                } else if (r1 == 8) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.x = size.left - rect.width
                        } else {
                            target.x = size.width - rect.width
                        }
                    }
                }
            } else if (base == 6) {
                // Bases 6 and 7 mirror each other. Base 6 puts an odd direction at the start side,
                // while base 7 puts it at the end side. Only anchor codes 1 and 2 are handled.
                val token = target.anchor
                if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                    val directionInfo = token.getInfo()!!.getDetail() as DirectionInfo
                    val rect = anchor.getBounds()
                    val r1 = anchor.hAnchor.toInt()
                    if (directionInfo.direction % 2 == 1) {
                        if (r1 == 2) target.x = 0
                        else if (r1 == 1) target.x = size.left
                    } else {
                        if (r1 == 2) target.x = size.width - rect.width
                        else if (r1 == 1) target.x = size.width - size.right - rect.width
                    }
                }
            } else if (base == 7) {
                val token = target.anchor
                if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                    val directionInfo = token.getInfo()!!.getDetail() as DirectionInfo
                    val rect = anchor.getBounds()
                    val r1 = anchor.hAnchor.toInt()
                    if (directionInfo.direction % 2 == 1) {
                        if (r1 == 2) target.x = size.width - rect.width
                        else if (r1 == 1) target.x = size.width - size.right - rect.width
                    } else {
                        if (r1 == 2) target.x = 0
                        else if (r1 == 1) target.x = size.left
                    }
                }
            }
        }

        // 垂直
        val vUnit = anchor.vUnit.toInt()
        // The vertical pass uses codes parallel to the horizontal ones: 6 and 7 take the roles of
        // 4 and 5, and the offset bases are 0, 4, 2, 5, 6 and 7.
        val vAnchor = anchor.vAnchor.toInt()
        if (vUnit == 1) {
            // Per mille again: 500 puts the item halfway down the chosen span.
            val per = anchor.vPercent / 1000f
            if (vAnchor == 2) {
                target.y = Math.round(size.height * per)
            } else if (vAnchor == 1) {
                val offset = size.top
                // Example: height 2000, top 100, bottom 300 and 500 per mille give round(1600 *
                // 0.5) + 100 = 900.
                target.y = Math.round((size.height - offset - size.bottom) * per) + offset
            } else if (vAnchor == 6) {
                target.y = Math.round(size.top * per)
            } else if (vAnchor == 7) {
                val height = size.height
                val bottom = size.bottom
                target.y = Math.round(bottom * per) + (height - bottom)
            } else if (vAnchor == 9 || vAnchor == 8) {
                val token = target.anchor
                if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                    if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                        target.y = Math.round(size.top * per)
                    } else {
                        val height = size.height
                        val bottom = size.bottom
                        target.y = Math.round(bottom * per) + (height - bottom)
                    }
                }
            }
        } else {
            // Codes 10 and 11 place the item relative to a PositionInfo carried by the anchor
            // instead of the page. They check the info type with is, so any other info type leaves
            // y unchanged.
            val vbase = anchor.vBase.toInt()
            if (vbase == 0) {
                val rect = anchor.getBounds()
                val v1 = anchor.vAnchor.toInt()
                if (v1 == 2 || v1 == 6) {
                    target.y = rect.y
                } else if (v1 == 8 || v1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.y = rect.y
                        } else {
                            target.y = size.height - size.bottom + rect.y
                        }
                    }
                } else if (v1 == 1) {
                    target.y = size.top + rect.y
                } else if (v1 == 10 || v1 == 11) {
                    val token = target.anchor
                    // Here the info itself must be a PositionInfo; its top is the reference line
                    // and the bounds' y is added as an offset.
                    if (token != null && token.getInfo() is PositionInfo) {
                        target.y = (token.getInfo() as PositionInfo).top + rect.y
                    }
                } else if (v1 == 7) {
                    target.y = size.height - size.bottom + rect.y
                }
            } else if (vbase == 4) {
                // The bounds are not used in base 4, which snaps y to the chosen edge.
                anchor.getBounds()
                val v1 = anchor.vAnchor.toInt()
                if (v1 == 2 || v1 == 6) {
                    target.y = 0
                } else if (v1 == 8 || v1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.y = 0
                        } else {
                            target.y = size.height - size.bottom
                        }
                    }
                } else if (v1 == 1) {
                    target.y = size.top
                } else if (v1 == 10 || v1 == 11) {
                    val token = target.anchor
                    if (token != null && token.getInfo() is PositionInfo) {
                        target.y = (token.getInfo() as PositionInfo).top
                    }
                } else if (v1 == 7) {
                    target.y = size.height - size.bottom
                }
            } else if (vbase == 2) {
                val rect = anchor.getBounds()
                val v1 = anchor.vAnchor.toInt()
                // Half the bounds' height, by integer division, so the item's centre lands on the
                // chosen line.
                val middle = rect.height / 2
                if (v1 == 2) {
                    target.y = size.height / 2 - middle
                } else if (v1 == 1) {
                    val headHeight = size.top
                    // Example: height 2000, top 100, bottom 300 and bounds height 50 give (1600 /
                    // 2) + 100 - 25 = 875.
                    target.y = (size.height - headHeight - size.bottom) / 2 + headHeight - middle
                } else if (v1 == 6) {
                    target.y = size.top / 2 - middle
                } else if (v1 == 8 || v1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.y = size.top / 2 - middle
                        } else {
                            target.y = size.height - size.bottom / 2 - middle
                        }
                    }
                } else if (v1 == 7) {
                    target.y = size.height - size.bottom / 2 - middle
                } else if (v1 == 10 || v1 == 11) {
                    val token = target.anchor
                    if (token != null && token.getInfo() is PositionInfo) {
                        target.y = (token.getInfo() as PositionInfo).top - middle
                    }
                }
            } else if (vbase == 5) {
                val rect = anchor.getBounds()
                val v1 = anchor.vAnchor.toInt()
                // Base 5 bottom-aligns: the bounds' height is subtracted so the item ends at the
                // chosen line.
                if (v1 == 2 || v1 == 7) {
                    target.y = size.height - rect.height
                } else if (v1 == 1) {
                    target.y = size.height - size.bottom - rect.height
                } else if (v1 == 10 || v1 == 11) {
                    val token = target.anchor
                    if (token != null && token.getInfo() is PositionInfo) {
                        val position = token.getInfo() as PositionInfo
                        target.y = position.top + position.height - rect.height
                    }
                } else if (v1 == 6) {
                    target.y = size.top - rect.height
                } else if (v1 == 8 || v1 == 9) {
                    val token = target.anchor
                    if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                        if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                            target.y = size.top - rect.height
                        } else {
                            target.y = size.height - rect.height
                        }
                    }
                }
            } else if (vbase == 6) {
                // Base 6 needs a DirectionInfo detail before any branch runs. For codes 10 and 11
                // the info must also be a PositionInfo, because that cast has no is-check.
                val rect = anchor.getBounds()
                val v1 = anchor.vAnchor.toInt()
                val token = target.anchor
                if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                    if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                        if (v1 == 2) target.y = size.centerX / 2
                        else if (v1 == 1) target.y = size.top
                        else if (v1 == 10 || v1 == 11) target.y = (token.getInfo() as PositionInfo).top
                        else if (v1 == 6) target.y = 0
                        else if (v1 == 7) target.y = size.height - size.bottom
                        else if (v1 == 8 || v1 == 9) target.y = 0
                    } else {
                        if (v1 == 2) target.y = size.height - size.centerY
                        else if (v1 == 1) target.y = size.height - size.bottom - rect.height
                        else if (v1 == 10 || v1 == 11) {
                            val position = token.getInfo() as PositionInfo
                            target.y = position.top + position.height - rect.height
                        } else if (v1 == 6) target.y = size.top - rect.height
                        else if (v1 == 7) target.y = size.height - rect.height
                        else if (v1 == 8 || v1 == 9) target.y = size.height - rect.height
                    }
                }
            } else if (vbase == 7) {
                // Base 7 swaps the odd and even halves of base 6 and has the same cast
                // requirements.
                val rect = anchor.getBounds()
                val v1 = anchor.vAnchor.toInt()
                val token = target.anchor
                if (token != null && token.getInfo() != null && token.getInfo()!!.getDetail() != null) {
                    if ((token.getInfo()!!.getDetail() as DirectionInfo).direction % 2 == 1) {
                        if (v1 == 2) target.y = size.height - size.centerY
                        else if (v1 == 1) target.y = size.height - size.bottom - rect.height
                        else if (v1 == 10 || v1 == 11) {
                            val position = token.getInfo() as PositionInfo
                            target.y = position.top + position.height - rect.height
                        } else if (v1 == 6) target.y = size.top - rect.height
                        else if (v1 == 7) target.y = size.height - rect.height
                        else if (v1 == 8 || v1 == 9) target.y = size.top - rect.height
                    } else {
                        if (v1 == 2) target.y = size.centerX / 2
                        else if (v1 == 1) target.y = size.top
                        else if (v1 == 10 || v1 == 11) target.y = (token.getInfo() as PositionInfo).top
                        else if (v1 == 6) target.y = 0
                        else if (v1 == 7) target.y = size.height - size.bottom
                        else if (v1 == 8 || v1 == 9) target.y = size.height - size.bottom
                    }
                }
            }
        }
    }

    /**
     * Stores the folder URI returned by the tree picker and takes a persistable read and write
     * grant for it. Intent data of null does nothing.
     */
    @JvmStatic
    fun saveTreeUri(context: Context, resultData: Intent) {
        val treeUri: Uri? = resultData.data
        // The config is saved before the grant is taken. If taking the grant throws, the URI stays
        // stored, and clearStaleUriPermission later removes it because no matching persisted grant
        // exists.
        if (treeUri != null) {
            val treeUridStr = treeUri.toString()
            AppConfig.getInstance(context).treeUri = treeUridStr
            AppConfig.getInstance(context).saveConfig(context)

            // Both flags are requested because findDocumentFile may list and then change files
            // under the tree.
            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            context.applicationContext.contentResolver
                .takePersistableUriPermission(treeUri, takeFlags)
        }
    }

    /**
     * Rethrows the wrapped exception when the receiver is a Result.Failure; any other value, null
     * included, passes through.
     */
    @JvmStatic
    fun Any?.throwIfFailed() {
        if (this is Result.Failure) throw exception
    }

    /**
     * Copies a collection into a new Object array. Elements are read from the iterator, so a
     * collection whose size changes during the copy still yields exactly the elements iterated.
     */
    @JvmStatic
    fun Collection<*>.toObjectArray(): Array<Any?> {
        val size = size
        if (size == 0) return EMPTY_ARRAY
        val iterator = iterator()
        // The size reported a non-zero count but the iterator is already empty, so the shared
        // empty array is returned instead.
        if (!iterator.hasNext()) return EMPTY_ARRAY
        var result: Array<Any?> = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            val next = i + 1
            result[i] = iterator.next()
            // The array is full while elements remain, so it grows by about half.
            if (next >= result.size) {
                if (!iterator.hasNext()) return result
                // Example: after 4 elements, (4 * 3 + 1) >>> 1 = 6 slots.
                var newSize = (next * 3 + 1).ushr(1)
                if (newSize <= next) {
                    newSize = Int.MAX_VALUE - 2
                    // When the growth formula overflows, the size is capped near Int.MAX_VALUE. If
                    // even that cap cannot hold one more element, OutOfMemoryError is thrown.
                    if (next >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                // The iterator ran out before the array filled, so the result is trimmed to the
                // element count.
                return Arrays.copyOf(result, next)
            }
            i = next
        }
    }

    /**
     * Same copying as toObjectArray, but it fills the caller's array when it is large enough, or
     * else creates an array of the same component type.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> Collection<*>.toTypedArray(array: Array<T>): Array<T> {
        val size = size
        if (size == 0) {
            // An empty collection returns the caller's array with its first slot set to null as an
            // end marker.
            if (array.size > 0) array[0] = null as T
            return array
        }
        val iterator = iterator()
        if (!iterator.hasNext()) {
            if (array.size > 0) array[0] = null as T
            return array
        }
        // Reuse the given array if possible (this is what toTypedArray does)
        var result: Array<T> = if (size > array.size) java.lang.reflect.Array.newInstance(
            array.javaClass.componentType,
            size
        ) as Array<T> else array
        // The result array is the caller's array only when the collection's size fits in it.
        var i = 0
        while (true) {
            val next = i + 1
            result[i] = iterator.next() as T
            if (next >= result.size) {
                if (!iterator.hasNext()) return result
                var newSize = (next * 3 + 1).ushr(1)
                if (newSize <= next) {
                    newSize = Int.MAX_VALUE - 2
                    if (next >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                // A null is written right after the last element in the caller's array. It is
                // skipped when the array was filled exactly, because the full-array branch returns
                // first.
                if (result === array) {
                    // Place null after end of collection, just like ArrayList.toArray does
                    array[next] = null as T
                    return array
                }
                return Arrays.copyOf(result, next)
            }
            i = next
        }
    }

    /**
     * 把Drawable转换成Bitmap
     *
     * @param config Can be null
     */
    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        width: Int,
        height: Int,
        config: Bitmap.Config?,
    ): Bitmap {
        // 先检查是否是可以直接转换成Bitmap的
        if (drawable is BitmapDrawable) {
            // A BitmapDrawable whose config already fits is returned without redrawing. A config
            // mismatch falls through to the redraw path below.
            val bd = drawable
            if (bd.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }
            val bitmap: Bitmap
            // A null config accepts any bitmap config. A same-size match returns the drawable's
            // own bitmap, not a copy.
            if (config == null || bd.bitmap.config == config) {
                if (width == bd.bitmap.width && height == bd.bitmap.height) {
                    bitmap = bd.bitmap
                } else {
                    // The scaled copy is created with filtering turned on, which smooths the
                    // result when the size changes.
                    bitmap = Bitmap.createScaledBitmap(
                        bd.bitmap,
                        width,
                        height,
                        true
                    )
                }
                return bitmap
            }
        }

        // 备份下saveBounds
        val saveBounds = drawable.bounds
        // The bounds coordinates are copied into locals because getBounds may return the
        // drawable's own Rect, which the setBounds call below would overwrite.
        val left = saveBounds.left
        val top = saveBounds.top
        val right = saveBounds.right
        val bottom = saveBounds.bottom

        // 如果必须自己创建才能转换
        val mConfig = config ?: Bitmap.Config.ARGB_8888

        // Without a config the bitmap uses ARGB_8888, which keeps transparency.
        val bitmap = Bitmap.createBitmap(
            width, height,
            mConfig
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        // The original bounds are restored so the drawable still draws correctly wherever else it
        // is shown.
        drawable.setBounds(left, top, right, bottom)

        return bitmap
    }

    @JvmStatic
    fun addFullScreenAd(
        type: String,
        nativeAds: ArrayList<Any>,
        mAdSpecList2: ArrayList<AdSpec>,
    ) {
        // The when branches are tested top to bottom and the first match wins. Exact matches pass
        // an empty name to k_2.D, while prefix matches pass the full type string.
        val spec: AdSpec? = when {
            type.equals("") -> {
                androidx.appcompat.widget.k_2.D(NativeAdType.PRIMARY, "", nativeAds)
            }

            type.equals("") -> {
                androidx.appcompat.widget.k_2.D(NativeAdType.SECONDARY, "", nativeAds)
            }

            type.startsWith("") -> {
                androidx.appcompat.widget.k_2.D(NativeAdType.SECONDARY, type, nativeAds)
            }

            type.startsWith("") -> {
                androidx.appcompat.widget.k_2.D(NativeAdType.PRIMARY, type, nativeAds)
            }

            else -> null
        }
        // When no branch matched, or k_2.D returned null, the list is left untouched.
        spec?.let { mAdSpecList2.add(it) }
    }


    @JvmStatic
    fun addNativeSplashAd(
        nativeAds: ArrayList<Any>,
        nativeSplashAdId: StringLiteral?,
        prefix: String,
        o: AdOptions,
    ) {
        // A null literal, a null value or an empty value adds nothing. Otherwise one BANNER spec
        // with the given prefix is appended to nativeAds.
        nativeSplashAdId?.value?.let {
            if (!TextUtils.isEmpty(it)) {
                // The same construction with the value and 7 is used by each of the add...With...
                // helpers below.
                val extras = androidx.appcompat.widget.u_2(it, 7)
                nativeAds.add(AdSpec(AdType.BANNER, prefix, extras))
            }
        }
    }

    @JvmStatic
    fun addNativeAdByType(
        type: String,
        nativeAds: ArrayList<Any>,
        mAdSpecList2: ArrayList<AdSpec>,
    ) {
        // Exact type names come first, then prefix checks. The native-banner prefix test runs
        // before the banner one, so each literal prefix leads to its own ad type.
        val spec: AdSpec? = when {
            type == "" -> androidx.appcompat.widget.k_2.D(AdType.BANNER, "", nativeAds)

            type == "" -> androidx.appcompat.widget.k_2.D(AdType.BANNER, "", nativeAds)

            type == "" -> androidx.appcompat.widget.k_2.D(AdType.BANNER, "", nativeAds)

            type == "" -> androidx.appcompat.widget.k_2.D(AdType.NATIVE_BANNER, "", nativeAds)

            type == "" -> androidx.appcompat.widget.k_2.D(AdType.NATIVE_BANNER, "", nativeAds)

            type == "" -> androidx.appcompat.widget.k_2.D(AdType.NATIVE_BANNER, "", nativeAds)

            type.startsWith("") || type.startsWith("admob-nb-") ->
                androidx.appcompat.widget.k_2.D(AdType.NATIVE_BANNER, type, nativeAds)

            type.startsWith("") || type.startsWith("admob-b-") ->
                androidx.appcompat.widget.k_2.D(AdType.BANNER, type, nativeAds)

            else -> null
        }
        spec?.let { mAdSpecList2.add(it) }
    }

    /**
     * Like addNativeSplashAd, but it builds an INTERSTITIAL spec and adds the position's key to
     * the extras.
     */
    @JvmStatic
    fun addNativeAdWithPosition(
        nativeAds: ArrayList<Any>,
        nativeAdId: NumberLiteral?,
        prefix: String,
        position: AdPositionConfig,
        o: AdOptions,
    ) {
        nativeAdId?.value?.let {
            if (!TextUtils.isEmpty(it)) {
                val extras = androidx.appcompat.widget.u_2(it, 7)

                (extras.b as Bundle).putString("ad_position_key", position.key)
                nativeAds.add(AdSpec(AdType.INTERSTITIAL, prefix, extras))
            }
        }
    }

    @JvmStatic
    fun addInterstitialAdByType(
        type: String,
        nativeAds: ArrayList<Any>,
        mAdSpecList2: ArrayList<AdSpec>,
    ) {
        // Every matching branch builds an INTERSTITIAL spec. The branches differ only in the name
        // passed to k_2.D: empty for exact matches, the full type for prefix matches.
        val spec: AdSpec? = when {
            type.equals("") -> {
                androidx.appcompat.widget.k_2.D(AdType.INTERSTITIAL, "", nativeAds)
            }

            type.equals("") -> {
                androidx.appcompat.widget.k_2.D(AdType.INTERSTITIAL, "", nativeAds)
            }

            type.equals("") -> {
                androidx.appcompat.widget.k_2.D(AdType.INTERSTITIAL, "", nativeAds)
            }

            type.startsWith("") || type.startsWith("admob-i-") -> {
                androidx.appcompat.widget.k_2.D(AdType.INTERSTITIAL, type, nativeAds)
            }

            else -> null
        }
        spec?.let { mAdSpecList2.add(it) }
    }

    /**
     * Appends a NATIVE spec when the literal's value is non-empty, with option extras set before
     * the spec is created.
     */
    @JvmStatic
    fun addNativeAdWithOptions(
        nativeAds: ArrayList<Any>,
        layoutId: BooleanLiteral,
        prefix: String,
        o: AdOptions,
    ) {
        if (!TextUtils.isEmpty(layoutId.value)) {
            val extras = androidx.appcompat.widget.u_2(layoutId.value, 7)
            // A layoutId of 0 means no custom layout, so the key is omitted.
            o.layoutId.let {
                if (it != 0) (extras.b as Bundle).putInt("layout_id", it)
            }
            // Only a positive media size is written as cover_width; null, zero or negative leaves
            // it out.
            o.mediaSize?.let {
                if (it.value > 0.0f) {
                    (extras.b as Bundle).putFloat("cover_width", it.value)
                }
            }
            (extras.b as Bundle).putInt("ad_choices_position", 1)
            (extras.b as Bundle).putBoolean("ban_video", false)
            nativeAds.add(AdSpec(AdType.NATIVE, prefix, extras))
        }
    }

    @JvmStatic
    fun addBannerAdByType(
        type: String,
        nativeAds: ArrayList<Any>,
        mAdSpecList2: ArrayList<AdSpec>,
    ) {
        // Every matching branch builds a NATIVE spec; no match adds nothing.
        val spec: AdSpec? = when {
            type.equals("") -> androidx.appcompat.widget.k_2.D(AdType.NATIVE, "", nativeAds)

            type.equals("") -> androidx.appcompat.widget.k_2.D(AdType.NATIVE, "", nativeAds)

            type.equals("") -> androidx.appcompat.widget.k_2.D(AdType.NATIVE, "", nativeAds)

            type.startsWith("") || type.startsWith("admob-n-") ->
                androidx.appcompat.widget.k_2.D(AdType.NATIVE, type, nativeAds)

            else -> null
        }
        spec?.let { mAdSpecList2.add(it) }
    }

    /**
     * A lighter version of addNativeAdWithOptions: it sets no cover width or video flag and builds
     * a NATIVE_BANNER spec.
     */
    @JvmStatic
    fun addNativeAdWithLayout(
        nativeAds: ArrayList<Any>,
        layoutId: BooleanLiteral,
        prefix: String,
        o: AdOptions,
    ) {
        if (!TextUtils.isEmpty(layoutId.value)) {
            val extras = androidx.appcompat.widget.u_2(layoutId.value, 7)
            o.layoutId.let {
                if (it != 0) (extras.b as Bundle).putInt("layout_id", it)
            }
            (extras.b as Bundle).putInt("ad_choices_position", 1)
            nativeAds.add(AdSpec(AdType.NATIVE_BANNER, prefix, extras))
        }
    }

    @JvmStatic
    fun addRewardAdByType(
        type: String,
        nativeAds: ArrayList<Any>,
        mAdSpecList2: ArrayList<AdSpec>,
    ) {
        // Builds a REWARDED spec from an exact match, passing an empty name, or from a prefix
        // match, passing the full type.
        val spec: AdSpec? = when {
            type.equals("") -> {
                androidx.appcompat.widget.k_2.D(NativeAdType.REWARDED, "", nativeAds)
            }

            type.startsWith("") -> {
                androidx.appcompat.widget.k_2.D(NativeAdType.REWARDED, type, nativeAds)
            }

            else -> null
        }
        spec?.let { mAdSpecList2.add(it) }
    }


    @JvmStatic
    fun addOpenAdByType(
        type: String,
        nativeAds: ArrayList<Any>,
        mAdSpecList2: ArrayList<AdSpec>,
    ) {
        // Every matching branch builds an APP_OPEN spec; no match adds nothing.
        val spec: AdSpec? = when {
            type == "" -> {
                androidx.appcompat.widget.k_2.D(AdType.APP_OPEN, "", nativeAds)
            }

            type == "" -> {
                androidx.appcompat.widget.k_2.D(AdType.APP_OPEN, "", nativeAds)
            }

            type == "" -> {
                androidx.appcompat.widget.k_2.D(AdType.APP_OPEN, "", nativeAds)
            }

            type.startsWith("") || type.startsWith("admob-o-") -> {
                androidx.appcompat.widget.k_2.D(AdType.APP_OPEN, type, nativeAds)
            }

            else -> null
        }
        spec?.let { mAdSpecList2.add(it) }
    }

    /**
     * Throws IllegalArgumentException with the message when the condition is false.
     * requireTrueMessage below behaves the same way.
     */
    @JvmStatic
    fun requireTrue(message: String, condition: Boolean) {
        if (condition == false) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun requireTrueMessage(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun requireNonNegative(index: Int) {
        // Zero is accepted; only negative values throw, and the exception carries no message.
        if (index < 0) {
            throw IllegalArgumentException()
        }
    }


    /**
     * Throws NullPointerException if [obj] is `null`
     */
    @JvmStatic
    @Throws(NullPointerException::class)
    fun requireNonNull(obj: Any?) {
        // Unlike requireNonNullMessage, it always uses the fixed message.
        if (obj == null) {
            throw NullPointerException("Argument must not be null")
        }
    }

    @JvmStatic
    @Throws(NullPointerException::class)
    fun requireNonNullMessage(obj: Any?, message: String) {
        if (obj == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Example: clamp(15, 0, 10) gives 10. If min exceeds max, an x below min gives min and an x
     * above max gives max, so clamp(5, 8, 3) gives 8.
     */
    @JvmStatic
    fun clamp(x: Int, min: Int, max: Int): Int = if (x < min) min else if (x > max) max else x

    /**
     * Closes this stream and suppresses possible exception or error thrown by [Closeable.close] method.
     * Note that any exception or error thrown by [Closeable.close] is suppressed only
     * if [cause] is not null, otherwise the exception or error thrown by [Closeable.close] is rethrown.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun Closeable.closeFinally(cause: Throwable?) {
        // With no pending cause, a failure from close propagates to the caller.
        if (cause == null) {
            close()
        } else {
            // With a pending cause, a failure from close is caught and passed to k_2.b together
            // with the cause instead of being thrown, so the original failure stays the one that
            // propagates.
            try {
                close()
            } catch (closeException: Throwable) {
                androidx.appcompat.widget.k_2.b(cause, closeException)
            }
        }
    }

    /**
     * Builds the same Result.Failure that throwIfFailed detects.
     */
    @JvmStatic
    fun createFailure(exception: Throwable): Result.Failure = Result.Failure(exception)

    @JvmStatic
    fun logEvent() {
        // Sends one decoded message to Logger2.log.
        Logger2.log(StringDecoder.decode("", ""))
    }

    /** Logs an unsupported case (as app.util2.AppUtils.reportUnsupported; callers of share.AppUtils use it here). */
    @JvmStatic
    fun reportUnsupported() {
        Logger2.logEmpty()
    }

    /**
     * Reads the code at [index] from [codes]; the matching bit in [flags] adds 0x100.
     */
    @JvmStatic
    fun lookupPinyinIndex(flags: ByteArray, codes: ByteArray, index: Int): Short {
        // Reads a 9-bit code: the low 8 bits come from codes[index], and bit index % 8 of
        // flags[index / 8] adds 0x100. Example: index 10 reads flags byte 1 through mask 2.
        val byteIndex = index / 8
        val bitIndex = index % 8
        // Masking with 0xff reads the byte as unsigned, so negative bytes give values from 128 to
        // 255.
        val code = (codes[index].toInt() and 0xff).toShort()
        // Both arrays must cover the index: codes needs index + 1 bytes and flags needs index / 8
        // + 1 bytes, or an ArrayIndexOutOfBoundsException is thrown.
        return if ((flags[byteIndex].toInt() and StringDecoder.bitMasks[bitIndex].toInt()) != 0) {
            (code.toInt() or 0x100).toShort()
        } else {
            code
        }
    }

    /**
     * Looks up a column by its plain name first and then by its backtick-quoted form, which is how
     * some queries label escaped column names.
     */
    @JvmStatic
    fun findColumnIndex(cursor: Cursor, name: String): Int {
        val columnIndex = cursor.getColumnIndex(name)
        if (columnIndex >= 0) {
            return columnIndex
        }
        // If neither form exists, getColumnIndexOrThrow throws IllegalArgumentException.
        return cursor.getColumnIndexOrThrow("`$name`")
    }

    /**
     * Expects an object with a String "method" and an optional "args". A JSON null for args
     * becomes Kotlin null, and a missing args also gives null through opt.
     */
    override fun decodeMethodCall(buffer: ByteBuffer?): MethodCall {
        val json: Any? = decodeJson(buffer)
        try {
            if (json is JSONObject) {
                // get throws JSONException when "method" is missing, which the catch turns into
                // IllegalArgumentException.
                val method: Any = json.get("method")
                val arguments: Any? = json.opt("args")
                val decodedArguments: Any? = if (arguments === JSONObject.NULL) null else arguments
                if (method is String) {
                    return MethodCall(decodedArguments, method)
                }
            }
            // Reached for a null buffer, a top-level value that is not an object, or a method that
            // is not a String.
            throw IllegalArgumentException("Invalid method call: $json")
        } catch (e: JSONException) {
            throw IllegalArgumentException("Invalid JSON", e)
        }
    }

    /**
     * Produces {"method": ..., "args": ...}. The cast throws if the method is not a String, and
     * the arguments go through JsonValueConverter first.
     */
    override fun encodeMethodCall(methodCall: MethodCall): ByteBuffer? {
        return try {
            val dictionary: JSONObject = JSONObject()
            dictionary.put("method", methodCall.method as String)
            dictionary.put("args", JsonValueConverter.encodeValue(methodCall.arguments))
            encodeJson(dictionary)
        } catch (e: JSONException) {
            throw IllegalArgumentException("Invalid JSON", e)
        }
    }

    /**
     * A success envelope is a one-element array holding the converted result.
     */
    override fun encodeSuccessEnvelope(result: Any?): ByteBuffer? {
        val array: JSONArray = JSONArray()
        array.put(JsonValueConverter.encodeValue(result))
        return encodeJson(array)
    }

    /**
     * Builds a four-element array: the literal "error", the code, the converted null, and the
     * details.
     */
    override fun encodeErrorEnvelope(
        errorCode: String?,
        errorDetails: String?
    ): ByteBuffer? {
        val array: JSONArray = JSONArray()
        array.put("error").put(JsonValueConverter.encodeValue(errorCode))
            .put(JsonValueConverter.encodeValue(null))
            .put(JsonValueConverter.encodeValue(errorDetails))
        return encodeJson(array)
    }

    /**
     * Builds [eventName, topic, data]. The event name is put as given, while topic and data go
     * through JsonValueConverter.
     */
    override fun encodeEvent(eventName: String?, topic: String?, data: Any?): ByteBuffer? {
        val array: JSONArray = JSONArray()
        array.put(eventName).put(JsonValueConverter.encodeValue(topic))
            .put(JsonValueConverter.encodeValue(data))
        return encodeJson(array)
    }

    /**
     * A null buffer decodes to null. Otherwise the whole buffer must hold exactly one JSON value,
     * and any characters left after it are rejected with IllegalArgumentException.
     */
    private fun decodeJson(message: ByteBuffer?): Any? {
        return if (message == null) {
            null
        } else {
            try {
                val msgString: String = MessageBytes.decodeUtf8(message)
                val t: JSONTokener = JSONTokener(msgString)
                val json: Any = t.nextValue()
                // Example: {"a":1} x parses the object, sees x remaining and throws "Invalid
                // JSON".
                require(!t.more()) { "Invalid JSON" }
                json
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON", e)
            }
        }
    }

    /**
     * A null value encodes to a null buffer instead of the bytes of JSON null.
     */
    private fun encodeJson(json: Any?): ByteBuffer? {
        if (json == null) {
            return null
        } else {
            val rawJson: Any = JsonValueConverter.encodeValue(json)
            return if (rawJson is String) {
                // quote turns a bare string into a JSON string literal, so hi is sent as "hi" with
                // quotes and escapes, and it parses back as a string.
                val str: String = JSONObject.quote(rawJson as String?)
                MessageBytes.encodeUtf8(str)
            } else {
                val str: String = rawJson.toString()
                MessageBytes.encodeUtf8(str)
            }
        }
    }
}
