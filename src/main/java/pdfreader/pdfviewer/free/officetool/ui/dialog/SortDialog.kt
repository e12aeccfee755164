/*
 * Lets the user pick a file-list sort field (date, name or size) and a direction, held in sortType
 * as a two-digit code that is first read from AppConfig. Taps on a row or its tick icon only
 * rewrite sortType and repaint every row through updateSortUi; nothing is stored until Apply.
 * Apply saves the code to AppConfig and logs an event with it. If the listener's activity has
 * loaded its files and is not already sorting, Apply also posts a SortAndNotifyTask on the
 * EventBus, and then the dialog is cancelled. The view fields are lateinit and only assigned in
 * initAfterContent, so updateSortUi and onClick depend on that having run.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.dialog.BaseBottomSheetDialog
import com.lorretec.base.utils.ActionTracker
import common.SortResultCallback
import app.crypto.StringDecoder
import app.recentfiles.AppConfig
import app.recentfiles.SortAndNotifyTask
import event.EventBus
import guard.Integrity
import listener.OnSortChangeListener
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import startup.Bootstrap
import app.util2.AppUtils
import java.util.Arrays

/**
 * The listener is optional, but on Apply a non-null listener is cast to R3MainActivity, because
 * the sort state and file manager are read from that activity.
 */
class SortDialog(context: Context, listener: OnSortChangeListener?) : BaseBottomSheetDialog(context),
    View.OnClickListener {
    // Tens digit is the field (1 date, 2 name, 3 size), units digit the order (1 ascending, 2 descending)
    var sortType: Int
    /**
     * These are assigned only in initAfterContent. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateLayout: RelativeLayout
    lateinit var dateIcon: ImageView
    lateinit var dateText: TextView
    lateinit var dateSelectIcon: ImageView
    lateinit var nameLayout: RelativeLayout
    lateinit var nameIcon: ImageView
    lateinit var nameText: TextView
    lateinit var nameSelectIcon: ImageView
    lateinit var sizeLayout: RelativeLayout
    lateinit var sizeIcon: ImageView
    lateinit var sizeText: TextView
    lateinit var sizeSelectIcon: ImageView
    lateinit var ascendingLayout: RelativeLayout
    lateinit var ascendingIcon: ImageView
    lateinit var ascendingText: TextView
    lateinit var ascendingSelectIcon: ImageView
    lateinit var descendingLayout: RelativeLayout
    lateinit var descendingIcon: ImageView
    lateinit var descendingText: TextView
    lateinit var descendingSelectIcon: ImageView
    lateinit var applyText: TextView
    /**
     * When this is null, Apply neither saves the code nor starts a sort; it only cancels the
     * dialog.
     */
    val listener: OnSortChangeListener?
    init {
        Bootstrap.init(context)
        try {
            // Same check as in the other dialogs, but on the 31-character slice from 1683 to 1714.
            // A fingerprint shorter than 1714 throws, which lands in the catch and calls fail().
            val fingerprint = Integrity.getFingerprint(context).substring(1683, 1714)
            val actualBytes = fingerprint.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            // Randomly checks either a prefix of random length or the whole value
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = Integrity.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > lastIndex) {
                        // 134217728 is 0x8000000, so the xor below clears to zero only when every
                        // compared byte matched. The mismatch value 16 fails.
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    Integrity.fail()
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                Integrity.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Integrity.fail()
        }
        // Back press and outside taps close the sheet through cancel, which drops any choice not
        // yet applied, because only Apply saves.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        this.listener = listener
        // Assigned before inflateContent. If the stored value is not one of 11, 12, 21, 22, 31 or
        // 32, updateSortUi matches no branch and the rows keep the layout's own look.
        sortType = AppConfig.getInstance(context).sortType
        inflateContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dia_sort_r3
    }

    override fun initBeforeContent() {}
    override fun initAfterContent() {
        // The !! makes a missing id fail here with a NullPointerException. GrantAccessDialog
        // instead skips views that are not found.
        dateLayout = findViewById(R.id.dia_sort_date)!!
        dateIcon = findViewById(R.id.dia_sort_date_icon)!!
        dateText = findViewById(R.id.dia_sort_date_content)!!
        dateSelectIcon = findViewById(R.id.dia_sort_date_select_icon)!!
        nameLayout = findViewById(R.id.dia_sort_name)!!
        nameIcon = findViewById(R.id.dia_sort_name_icon)!!
        nameText = findViewById(R.id.dia_sort_name_content)!!
        nameSelectIcon = findViewById(R.id.dia_sort_name_select_icon)!!
        sizeLayout = findViewById(R.id.dia_sort_file_size)!!
        sizeIcon = findViewById(R.id.dia_sort_file_size_icon)!!
        sizeText = findViewById(R.id.dia_sort_file_size_content)!!
        sizeSelectIcon = findViewById(R.id.dia_sort_file_size_select_icon)!!
        ascendingLayout = findViewById(R.id.dia_sort_ascending)!!
        ascendingIcon = findViewById(R.id.dia_sort_ascending_icon)!!
        ascendingText = findViewById(R.id.dia_sort_ascending_content)!!
        ascendingSelectIcon = findViewById(R.id.dia_sort_ascending_select_icon)!!
        descendingLayout = findViewById(R.id.dia_sort_descending)!!
        descendingIcon = findViewById(R.id.dia_sort_descending_icon)!!
        descendingText = findViewById(R.id.dia_sort_descending_content)!!
        descendingSelectIcon = findViewById(R.id.dia_sort_descending_select_icon)!!
        applyText = findViewById(R.id.dis_sort_apply)!!
        // Paints the rows for the loaded code before any listener is attached, so the first frame
        // already shows the saved choice.
        updateSortUi()
        // Both a row and its tick icon use this dialog as listener. Each branch of onClick lists
        // the pair of ids, so either tap has the same effect.
        dateSelectIcon.setOnClickListener(this)
        nameSelectIcon.setOnClickListener(this)
        sizeSelectIcon.setOnClickListener(this)
        ascendingSelectIcon.setOnClickListener(this)
        descendingSelectIcon.setOnClickListener(this)
        dateLayout.setOnClickListener(this)
        nameLayout.setOnClickListener(this)
        sizeLayout.setOnClickListener(this)
        ascendingLayout.setOnClickListener(this)
        descendingLayout.setOnClickListener(this)
        // onAction of this ActionTracker subclass holds the whole Apply flow.
        applyText.setOnClickListener(object : ActionTracker() {
            override fun onAction() {
                // A null listener skips both the save and the sort and goes straight to cancel().
                if (listener != null) {
                    val context = hostContext
                    // Saves the new code to the shared AppConfig instance and then persists it, so
                    // the choice survives even if no sort is started below.
                    AppConfig.getInstance(context).sortType = sortType
                    AppConfig.getInstance(context).saveConfig(context)
                    val selectedSortType = sortType
                    // Throws ClassCastException if the listener is any other OnSortChangeListener
                    // implementation.
                    val activity: R3MainActivity = listener as R3MainActivity
                    StringDecoder.decode("", "")
                    Logger2.log()
                    // Builds the event value from a prefix plus one piece per known code. Any
                    // other code appends nothing and logs just the prefix.
                    val stringBuilder = StringBuilder(StringDecoder.decode("", ""))
                    if (selectedSortType == 11) {
                        stringBuilder.append(StringDecoder.decode("", ""))
                    } else if (selectedSortType == 12) {
                        stringBuilder.append(StringDecoder.decode("", ""))
                    } else if (selectedSortType == 21) {
                        stringBuilder.append(StringDecoder.decode("", ""))
                    } else if (selectedSortType == 22) {
                        stringBuilder.append(StringDecoder.decode("", ""))
                    } else if (selectedSortType == 31) {
                        stringBuilder.append(StringDecoder.decode("", ""))
                    } else if (selectedSortType == 32) {
                        stringBuilder.append(StringDecoder.decode("", ""))
                    }
                    AppUtils.logEventWithParam(
                        activity,
                        StringDecoder.decode("", ""),
                        stringBuilder.toString()
                    )
                    // Sorts only after the files are loaded and while no sort is running.
                    // isSorting is set before the post, so a second Apply in that window saves the
                    // preference but does not queue another task.
                    if (activity.isFilesLoaded && !activity.isSorting) {
                        activity.isSorting = true
                        val fileManager = activity.fileManager
                        val callback = SortResultCallback(activity)
                        // The task carries the activity's file manager, the chosen code and a
                        // SortResultCallback built on the activity.
                        EventBus.getInstance().post(SortAndNotifyTask(fileManager, selectedSortType, callback))
                    }
                }
                // Runs on every Apply, whether or not the save and sort happened.
                cancel()
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Picking date keeps the direction: any ascending code (11, 21, 31) becomes 11, and
            // anything else becomes 12. For example, 22 becomes 12, and a stored 0 also becomes
            // 12.
            R.id.dia_sort_date, R.id.dia_sort_date_select_icon -> {
                if (sortType == 31 || sortType == 21 || sortType == 11) {
                    sortType = 11
                } else {
                    sortType = 12
                }
                updateSortUi()
            }

            // Picking name keeps the direction the same way: 31 becomes 21, and 12 or 32 becomes
            // 22.
            R.id.dia_sort_name, R.id.dia_sort_name_select_icon -> {
                if (sortType == 11 || sortType == 31 || sortType == 21) {
                    sortType = 21
                } else {
                    sortType = 22
                }
                updateSortUi()
            }

            // Picking size: 11 or 21 becomes 31, and every other code, including 31 itself, ends
            // as 31 or 32 by the same rule.
            R.id.dia_sort_file_size, R.id.dia_sort_file_size_select_icon -> {
                if (sortType == 11 || sortType == 21 || sortType == 31) {
                    sortType = 31
                } else {
                    sortType = 32
                }
                updateSortUi()
            }

            // Ascending keeps the field and sets the units digit to 1; for example, 22 becomes 21.
            // A code outside the six cases is left unchanged.
            R.id.dia_sort_ascending, R.id.dia_sort_ascending_select_icon -> {
                when (sortType) {
                    11, 12 -> sortType =
                        11

                    21, 22 -> sortType =
                        21

                    31, 32 -> sortType =
                        31
                }
                updateSortUi()
            }

            // Descending keeps the field and sets the units digit to 2; for example, 31 becomes
            // 32. Unknown codes are left as they are.
            R.id.dia_sort_descending, R.id.dia_sort_descending_select_icon -> {
                when (sortType) {
                    11, 12 -> sortType =
                        12

                    21, 22 -> sortType =
                        22

                    31, 32 -> sortType =
                        32
                }
                updateSortUi()
            }
        }
    }

    /**
     * Sets all five rows in every branch. The chosen field row and direction row get the blue
     * icon, the highlight colour, isSelected true and a visible tick; the other three are set
     * gray, unselected and with the tick GONE. Because every row is rewritten, no state carries
     * over from the previous code, and the last branch matched decides the look.
     */
    fun updateSortUi() {
        StringDecoder.decode("", "")
        Logger2.log()
        val context = hostContext
        // 11 selects date and ascending.
        if (sortType == 11) {
            dateIcon.setImageResource(R.drawable.ic_filter_date_blue)
            dateText.setTextColor(context.getColor(R.color.color_100_335fff))
            dateText.setTextAppearance(R.style.FontBold)
            dateLayout.isSelected = true
            dateSelectIcon.visibility = View.VISIBLE
            nameIcon.setImageResource(R.drawable.ic_filter_name_gray)
            nameText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            nameText.setTextAppearance(R.style.FontBold)
            nameLayout.isSelected = false
            nameSelectIcon.visibility = View.GONE
            sizeIcon.setImageResource(R.drawable.ic_filter_size_gray)
            sizeText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            sizeText.setTextAppearance(R.style.FontBold)
            sizeLayout.isSelected = false
            sizeSelectIcon.visibility = View.GONE
            ascendingIcon.setImageResource(R.drawable.ic_filter_ascending_blue)
            ascendingText.setTextColor(context.getColor(R.color.color_100_335fff))
            ascendingText.setTextAppearance(R.style.FontBold)
            ascendingLayout.isSelected = true
            ascendingSelectIcon.visibility = View.VISIBLE
            descendingIcon.setImageResource(R.drawable.ic_filter_descending_gray)
            descendingText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            descendingText.setTextAppearance(R.style.FontBold)
            descendingLayout.isSelected = false
            descendingSelectIcon.visibility = View.GONE
        } else if (sortType == 12) {
            dateIcon.setImageResource(R.drawable.ic_filter_date_blue)
            dateText.setTextColor(context.getColor(R.color.color_100_335fff))
            dateText.setTextAppearance(R.style.FontBold)
            dateLayout.isSelected = true
            dateSelectIcon.visibility = View.VISIBLE
            nameIcon.setImageResource(R.drawable.ic_filter_name_gray)
            nameText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            nameText.setTextAppearance(R.style.FontBold)
            nameLayout.isSelected = false
            nameSelectIcon.visibility = View.GONE
            sizeIcon.setImageResource(R.drawable.ic_filter_size_gray)
            sizeText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            sizeText.setTextAppearance(R.style.FontBold)
            sizeLayout.isSelected = false
            sizeSelectIcon.visibility = View.GONE
            ascendingIcon.setImageResource(R.drawable.ic_filter_ascending_gray)
            ascendingText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            ascendingText.setTextAppearance(R.style.FontBold)
            ascendingLayout.isSelected = false
            ascendingSelectIcon.visibility = View.GONE
            descendingIcon.setImageResource(R.drawable.ic_filter_descending_blue)
            descendingText.setTextColor(context.getColor(R.color.color_100_335fff))
            descendingText.setTextAppearance(R.style.FontBold)
            descendingLayout.isSelected = true
            descendingSelectIcon.visibility = View.VISIBLE
        } else if (sortType == 21) {
            dateIcon.setImageResource(R.drawable.ic_filter_date_gray)
            dateText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            dateText.setTextAppearance(R.style.FontBold)
            dateLayout.isSelected = false
            dateSelectIcon.visibility = View.GONE
            nameIcon.setImageResource(R.drawable.ic_filter_name_blue)
            nameText.setTextColor(context.getColor(R.color.color_100_335fff))
            nameText.setTextAppearance(R.style.FontBold)
            nameLayout.isSelected = true
            nameSelectIcon.visibility = View.VISIBLE
            sizeIcon.setImageResource(R.drawable.ic_filter_size_gray)
            sizeText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            sizeText.setTextAppearance(R.style.FontBold)
            sizeLayout.isSelected = false
            sizeSelectIcon.visibility = View.GONE
            ascendingIcon.setImageResource(R.drawable.ic_filter_ascending_blue)
            ascendingText.setTextColor(context.getColor(R.color.color_100_335fff))
            ascendingText.setTextAppearance(R.style.FontBold)
            ascendingLayout.isSelected = true
            ascendingSelectIcon.visibility = View.VISIBLE
            descendingIcon.setImageResource(R.drawable.ic_filter_descending_gray)
            descendingText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            descendingText.setTextAppearance(R.style.FontBold)
            descendingLayout.isSelected = false
            descendingSelectIcon.visibility = View.GONE
        } else if (sortType == 22) {
            dateIcon.setImageResource(R.drawable.ic_filter_date_gray)
            dateText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            dateText.setTextAppearance(R.style.FontBold)
            dateLayout.isSelected = false
            dateSelectIcon.visibility = View.GONE
            nameIcon.setImageResource(R.drawable.ic_filter_name_blue)
            nameText.setTextColor(context.getColor(R.color.color_100_335fff))
            nameText.setTextAppearance(R.style.FontBold)
            nameLayout.isSelected = true
            nameSelectIcon.visibility = View.VISIBLE
            sizeIcon.setImageResource(R.drawable.ic_filter_size_gray)
            sizeText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            sizeText.setTextAppearance(R.style.FontBold)
            sizeLayout.isSelected = false
            sizeSelectIcon.visibility = View.GONE
            ascendingIcon.setImageResource(R.drawable.ic_filter_ascending_gray)
            ascendingText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            ascendingText.setTextAppearance(R.style.FontBold)
            ascendingLayout.isSelected = false
            ascendingSelectIcon.visibility = View.GONE
            descendingIcon.setImageResource(R.drawable.ic_filter_descending_blue)
            descendingText.setTextColor(context.getColor(R.color.color_100_335fff))
            descendingText.setTextAppearance(R.style.FontBold)
            descendingLayout.isSelected = true
            descendingSelectIcon.visibility = View.VISIBLE
        } else if (sortType == 31) {
            dateIcon.setImageResource(R.drawable.ic_filter_date_gray)
            dateText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            dateText.setTextAppearance(R.style.FontBold)
            dateLayout.isSelected = false
            dateSelectIcon.visibility = View.GONE
            nameIcon.setImageResource(R.drawable.ic_filter_name_gray)
            nameText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            nameText.setTextAppearance(R.style.FontBold)
            nameLayout.isSelected = false
            nameSelectIcon.visibility = View.GONE
            sizeIcon.setImageResource(R.drawable.ic_filter_size_blue)
            sizeText.setTextColor(context.getColor(R.color.color_100_335fff))
            sizeText.setTextAppearance(R.style.FontBold)
            sizeLayout.isSelected = true
            sizeSelectIcon.visibility = View.VISIBLE
            ascendingIcon.setImageResource(R.drawable.ic_filter_ascending_blue)
            ascendingText.setTextColor(context.getColor(R.color.color_100_335fff))
            ascendingText.setTextAppearance(R.style.FontBold)
            ascendingLayout.isSelected = true
            ascendingSelectIcon.visibility = View.VISIBLE
            descendingIcon.setImageResource(R.drawable.ic_filter_descending_gray)
            descendingText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            descendingText.setTextAppearance(R.style.FontBold)
            descendingLayout.isSelected = false
            descendingSelectIcon.visibility = View.GONE
        } else if (sortType == 32) {
            dateIcon.setImageResource(R.drawable.ic_filter_date_gray)
            dateText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            dateText.setTextAppearance(R.style.FontBold)
            dateLayout.isSelected = false
            dateSelectIcon.visibility = View.GONE
            nameIcon.setImageResource(R.drawable.ic_filter_name_gray)
            nameText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            nameText.setTextAppearance(R.style.FontBold)
            nameLayout.isSelected = false
            nameSelectIcon.visibility = View.GONE
            sizeIcon.setImageResource(R.drawable.ic_filter_size_blue)
            sizeText.setTextColor(context.getColor(R.color.color_100_335fff))
            sizeText.setTextAppearance(R.style.FontBold)
            sizeLayout.isSelected = true
            sizeSelectIcon.visibility = View.VISIBLE
            ascendingIcon.setImageResource(R.drawable.ic_filter_ascending_gray)
            ascendingText.setTextColor(context.getColor(R.color.color_100_0f1d4c))
            ascendingText.setTextAppearance(R.style.FontBold)
            ascendingLayout.isSelected = false
            ascendingSelectIcon.visibility = View.GONE
            descendingIcon.setImageResource(R.drawable.ic_filter_descending_blue)
            descendingText.setTextColor(context.getColor(R.color.color_100_335fff))
            descendingText.setTextAppearance(R.style.FontBold)
            descendingLayout.isSelected = true
            descendingSelectIcon.visibility = View.VISIBLE
        }
    }
}
