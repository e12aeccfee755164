/*
 * Shows a bottom-sheet dialog that announces an available app update and lets the user start it or
 * close it. Once the layout is in place, initAfterContent picks an update state from debug
 * settings, the update type and session switches, then fills one of two description layouts with a
 * highlighted title and an item list. The update area leads to dismiss, whose upgradeStarted flag
 * decides whether the listener and library observer hear onCancel as well as onDismiss. show and
 * dismiss both notify the observer and listener, and the UpgradeDialogCallback getters expose the
 * chosen state and the type.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import app.filelist.DescAdapter
import app.filelist.EnDescAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dialog.BaseBottomSheetDialog
import app.pdfreader.util.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.lorretec.pdfeditor.viewer.dialog.DispatchClickListener
import com.common.pdfandwpscommon.w.MaxHeightRecycleview
import com.zaldadex.upgradelib.UpgradeLib
import com.zaldadex.upgradelib.data.UpdateInfo
import com.zaldadex.upgradelib.helper.AppUpdateManager
import com.zaldadex.upgradelib.helper.UpgradeCheckBase
import com.zaldadex.upgradelib.helper.UpgradeHelper
import app.recentfiles.AppConfig
import app.crypto.StringDecoder
import app.ui.decor.SpacingItemDecoration
import app.locale.FontHolder
import app.locale.LocaleHelper
import pdfreader.pdfviewer.free.officetool.R
import span.StyledSpan
import upgrade.UpgradeDialogCallback
import upgrade.UpgradeDialogListener
import app.util2.AppUtils

/**
 * upgradeSession and updateLauncher may be null; updateLauncher is only checked for null before
 * the session is passed to checkAndShow.
 */
class UpgradeDialog(
    private val activity: Activity,
    private val upgradeSession: AppUpdateManager?,
    private val upgradeInfo: UpdateInfo,
    private val updateType: Int,
    private val listener: UpgradeDialogListener?,
    private val updateLauncher: UpgradeCheckBase?
) : BaseBottomSheetDialog(activity), UpgradeDialogCallback {

    private var topLottie: LottieAnimationView? = null
    private var bottomLottie: LottieAnimationView? = null
    private var updateLayout: RelativeLayout? = null
    private var newVersionTitle: TextView? = null
    private var versionCodeText: TextView? = null
    private var recommendedText: TextView? = null
    private var enDescAdapter: EnDescAdapter? = null
    private var descAdapter: DescAdapter? = null
    /**
     * Set true only by the update click; dismiss reads it to tell an update from a cancel, then
     * clears it.
     */
    private var upgradeStarted = false
    private var isEnglish = true
    /**
     * Placeholder until initAfterContent overwrites it; getState, the back-key listener and the
     * update click all compare against the final value.
     */
    private var updateState = StringDecoder.decode("", "")

    init {
        // Builds the content; the separator declared below is not yet assigned at this point.
        inflateContent()
    }

    override fun getState(): String = updateState

    override fun getType(): Int = updateType

    override fun getChannelName(): String {
        // initialize is called on the library instance every time, before its content info is
        // read.
        val info = UpgradeLib.getInstance().apply { initialize() }.content.info
        return info.getText(activity)
    }

    /**
     * The base dismiss runs first, then both animations stop, then observer and listener get
     * onDismiss; onCancel follows only if no update was started.
     */
    override fun dismiss() {
        super.dismiss()
        topLottie?.cancelAnimation()
        bottomLottie?.cancelAnimation()
        UpgradeLib.getObserver()?.onDismiss()
        listener?.onDismiss()
        if (!upgradeStarted) {
            listener?.onCancel()
            UpgradeLib.getObserver()?.onCancel()
            return
        }
        // Cleared so a later dismiss of the same instance reports a cancel again.
        upgradeStarted = false
    }

    override fun getLayoutResId(): Int = R.layout.dia_upgrade_r3
    override fun initBeforeContent() {}

    override fun initAfterContent() {
        this.setCanceledOnTouchOutside(false)
        // dialogState().dismissable = true (the base dialog's state holder is missing; nothing reads these)
        // dialogState().pending = false
        topLottie = findViewById(R.id.top_lottie)
        // Sizes the top animation to 55% of the screen width, e.g. 1080 px gives 594 px; a zero
        // width leaves the layout size untouched.
        val screenWidth = activity.resources.displayMetrics.widthPixels
        if (screenWidth > 0) {
            val params = topLottie?.layoutParams
            params?.width = (screenWidth * 0.55f).toInt()
            topLottie?.layoutParams = params
        }
        bottomLottie = findViewById(R.id.bottom_lottie_update)
        topLottie?.playAnimation()
        bottomLottie?.playAnimation()
        updateLayout = findViewById(R.id.rl_update)
        newVersionTitle = findViewById(R.id.tv_new_version_title)
        versionCodeText = findViewById(R.id.tv_version_code)
        recommendedText = findViewById(R.id.tv_version_recommended)
        findViewById<ImageView>(R.id.iv_close_dialog)?.setOnClickListener(DispatchClickListener(this, 8))
        isEnglish = LocaleHelper.getLocaleFor(LocaleHelper.getSavedLanguage(activity)).language.startsWith("")
        // Debug mode picks the state from the configured debug plan, type 0 uses the server's
        // updateKind as is, and otherwise the updateKind chooses which session switch (0 or 1)
        // decides between two states.
        val state: String = if (AppConfig.getInstance(context).openDebug) {
            if (StringDecoder.decode("", "") == AppConfig.getInstance(context).debugUpgradePlan) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        } else if (updateType == 0) {
            upgradeInfo.updateKind
        } else if (upgradeInfo.updateKind == StringDecoder.decode("", "")) {
            if (upgradeSession?.switchSet?.isEnabled(0) == true) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        } else {
            if (upgradeSession?.switchSet?.isEnabled(1) == true) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        }
        updateState = state
        // One state shows the layouts with the title and description; every other state shows the
        // ll_desc_b list.
        if (updateState == StringDecoder.decode("", "")) {
            newVersionTitle?.setText(2131886437)
            // INVISIBLE keeps the recommended label's space, while GONE (8) removes the other
            // layout.
            recommendedText?.setVisibility(4)
            findViewById<View>(R.id.ll_desc_b)?.setVisibility(8)
            if (isEnglish) {
                findViewById<View>(R.id.ll_desc_en_a)?.setVisibility(0)
                findViewById<View>(R.id.ll_desc_common)?.setVisibility(8)
            } else {
                findViewById<View>(R.id.ll_desc_common)?.setVisibility(0)
                findViewById<View>(R.id.ll_desc_en_a)?.setVisibility(8)
            }
            // The version label is shown only for a non-blank version code; otherwise it keeps its
            // layout default.
            upgradeInfo.versionCode?.let {
                if (it.isNotBlank()) {
                    versionCodeText?.setVisibility(0)
                    versionCodeText?.text = (StringDecoder.decode("", "") + upgradeInfo.versionCode)
                }
            }
            if (isEnglish) {
                val titleView: AppCompatTextView? = findViewById(R.id.tv_en_a_title)
                val content = upgradeInfo.content
                // Falls back to a string resource when the server sent no title text.
                var rawTitle = content?.text ?: activity.getString(2131886441)
                var isUrgent = false
                // Only text with both highlight markers gets spans; otherwise the raw title is
                // shown as is.
                if (rawTitle.contains(StringDecoder.decode("", "")) && rawTitle.contains(StringDecoder.decode("", ""))) {
                    if (rawTitle.contains(StringDecoder.decode("", "")) && rawTitle.contains(StringDecoder.decode("", ""))) {
                        isUrgent = true
                        // Urgent titles have one marker replaced by a string resource and another
                        // by the separator, which is still null here, so " " is used.
                        rawTitle = rawTitle.replace(StringDecoder.decode("", ""), activity.getString(2131886695)).replace(StringDecoder.decode("", ""), separator ?: " ")
                    }
                    val startIdx = rawTitle.indexOf(StringDecoder.decode("", ""))
                    val endIdx = rawTitle.indexOf(StringDecoder.decode("", ""))
                    // The opening marker is taken as three characters, e.g. opening at 5 and
                    // closing at 12 gives the substring from 8 to 12.
                    val updateTitle = if (startIdx != -1 && endIdx != -1 && endIdx + 3 > startIdx) {
                        rawTitle.substring(startIdx + 3, endIdx)
                    } else ""
                    val cleanTitle = rawTitle.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "")
                    val builder = SpannableString(cleanTitle)
                    // An empty highlight gives index 0, so a zero-length span is set.
                    val titleIdx = cleanTitle.indexOf(updateTitle)
                    val colorList = ColorStateList.valueOf(activity.getColor(R.color.color_100_335fff))
                    if (titleIdx != -1) {
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to
                        // text typed at either edge.
                        builder.setSpan(TextAppearanceSpan("", 0, -1, colorList, null), titleIdx, titleIdx + updateTitle.length, 33)
                    }
                    val fireAdded = if (isUrgent) {
                        addFireIcon(builder.toString(), builder)
                    } else builder
                    titleView?.text = fireAdded
                } else {
                    titleView?.text = rawTitle
                }
                val descRecycler: MaxHeightRecycleview? = findViewById(R.id.tv_en_a_des)
                // The list is capped at 40% of the screen height and scrolls beyond that.
                descRecycler?.setMaxHeight(activity.resources.displayMetrics.heightPixels * 0.4f)
                enDescAdapter = EnDescAdapter(this.activity)
                descRecycler?.setLayoutManager(LinearLayoutManager(this.activity))
                descRecycler?.addItemDecoration(SpacingItemDecoration(0, 0, activity.resources.getDimensionPixelSize(R.dimen.dp_10)))
                descRecycler?.setAdapter(enDescAdapter)
                // Server items are sorted with UpgradeItemComparator and reduced to their
                // descriptions; four string resources stand in when the content has none.
                enDescAdapter?.let { enAdapter ->
                    val itemList: List<String> = content?.items?.sortedWith(UpgradeItemComparator())?.map { it.description }
                        ?: AppUtils.newMutableList(
                            activity.getString(2131886476),
                            activity.getString(2131886477),
                            activity.getString(2131886478),
                            activity.getString(2131886479)
                        )
                    enAdapter.items.clear()
                    enAdapter.items.addAll(itemList)
                    enAdapter.notifyDataSetChanged()
                }
            } else {
                // Any failure while building the spans leaves the description view with its layout
                // text.
                try {
                    val commonDescView: TextView? = findViewById(R.id.tv_desc_common)
                    // The separator is passed as the format argument, and it is " " at this point.
                    val rawDesc = activity.getString(2131886439, separator ?: " ")
                    val startIdx = rawDesc.indexOf(StringDecoder.decode("", ""))
                    val endIdx = rawDesc.indexOf(StringDecoder.decode("", ""))
                    val highlightText = if (startIdx != -1 && endIdx != -1 && endIdx + 3 > startIdx) {
                        rawDesc.substring(startIdx + 3, endIdx)
                    } else ""
                    val cleanDesc = rawDesc.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "")
                    val builder = SpannableString(cleanDesc)
                    val titleIdx = cleanDesc.indexOf(highlightText)
                    val colorList = ColorStateList.valueOf(activity.getColor(R.color.color_100_335fff))
                    if (titleIdx != -1) {
                        builder.setSpan(TextAppearanceSpan("", 0, -1, colorList, null), titleIdx, titleIdx + highlightText.length, 33)
                        // The highlighted part gets extra-bold styling here, on top of the colour
                        // used in the other branch.
                        builder.setSpan(StyledSpan(FontHolder.getInstance().extraBold, 1, 0), titleIdx, titleIdx + highlightText.length, 33)
                    }
                    // The fire icon is always added here, whereas the other branch adds it only to
                    // urgent titles.
                    val fireAdded = addFireIcon(builder.toString(), builder)
                    commonDescView?.text = fireAdded
                } catch (_: Exception) {}
            }
        } else {
            versionCodeText?.setVisibility(4)
            recommendedText?.setVisibility(0)
            findViewById<View>(R.id.ll_desc_b)?.setVisibility(0)
            newVersionTitle?.setText(2131886431)
            // Items come from the localized map entry for the current language code, or from a
            // single fallback string.
            val itemList = upgradeInfo.extra?.localized?.map?.get(LocaleHelper.getLanguageCode(activity))
                ?: AppUtils.newMutableList(activity.getString(2131886432))
            val descRecycler: MaxHeightRecycleview? = findViewById(R.id.tv_b_des)
            descRecycler?.setMaxHeight(activity.resources.displayMetrics.heightPixels * 0.4f)
            descAdapter = DescAdapter(this.activity)
            descRecycler?.setLayoutManager(LinearLayoutManager(this.activity))
            descRecycler?.addItemDecoration(SpacingItemDecoration(0, 0, activity.resources.getDimensionPixelSize(R.dimen.dp_10)))
            descRecycler?.setAdapter(descAdapter)
            descAdapter?.let { adapter ->
                adapter.items.clear()
                adapter.items.addAll(itemList)
                adapter.notifyDataSetChanged()
            }
        }
        // The debounced listener keeps a double tap from running the update steps twice.
        updateLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Type 0 only closes the dialog, and because upgradeStarted stays false, dismiss
                // reports a cancel.
                if (updateType == 0) {
                    this@UpgradeDialog.dismiss()
                    return
                }
                // Must be set before dismiss below, or dismiss would also send onCancel.
                upgradeStarted = true
                UpgradeHelper.enabled = true
                // Tells the session whether the update came from the state whose title and
                // description were shown.
                upgradeSession?.englishUpdate = updateState == StringDecoder.decode("", "")
                if (updateLauncher != null) {
                    UpgradeCheckBase.checkAndShow(activity, upgradeSession)
                }
                UpgradeLib.getObserver()?.onUpdate(this@UpgradeDialog)
                listener?.onUpdate()
                dismiss()
            }
        })
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // Consumes KEYCODE_BACK only in one state, so Back cannot close the dialog there;
                // other keys and states pass through.
                return keyCode == 4 && updateState == StringDecoder.decode("", "")
            }
        })
    }

    /**
     * Declared after the init block, so it is still null while the content is built there; every
     * use falls back to " ".
     */
    private val separator: String? = " "

    @SuppressLint("ResourceType")
    private fun addFireIcon(text: String, spannable: SpannableString): SpannableString {
        try {
            val withSeparator = text + (separator ?: " ")
            val fireIcon = activity.getDrawable(R.drawable.ic_fire)
            val iconSize = activity.resources.getDimensionPixelSize(R.dimen.dp_20)
            fireIcon?.setBounds(0, 0, iconSize, iconSize)
            val imageSpan = fireIcon?.let { ImageSpan(it) }
            // The separator lengths cancel out, so position is text.length - 1; e.g. 20 characters
            // put the icon over index 19. Empty text gives -1, which setSpan rejects; the catch
            // then returns the spannable unchanged.
            val position = withSeparator.length - (separator ?: " ").length - 1
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            spannable.setSpan(imageSpan, position, position + 1, 17)
        } catch (_: Exception) {}
        return spannable
    }

    override fun show() {
        super.show()
        // Width mode is applied after super.show, with orientation 1 meaning portrait.
        applyWidthMode(activity.resources.configuration.orientation == 1)
        UpgradeLib.getObserver()?.onShow(this)
        listener?.onShow()
    }

    companion object {
        /**
         * Equals the updateType value that the update click treats as close-only.
         */
        const val DEFAULT_TYPE = 0
    }
}
