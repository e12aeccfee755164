/*
 * Runs a feedback screen where the user types a message, picks reasons shown as chips, and
 * attaches up to four photos from the camera or the gallery; subclasses supply the FileProvider
 * authority, the camera launch and the final submission. photoPaths is one list shared with
 * PhotoAdapter, so each add or remove here is followed by notifyDataSetChanged and
 * updateSubmitState to keep the grid and the submit button in step. State survives recreation in
 * three steps: onCreate reads the saved reasons and photo list before building the adapters,
 * onRestoreInstanceState reads the draft text, list scroll states and camera Uri, and onResume
 * applies the scroll states.
 */
package app.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collection.ListUtils
import app.listeners.ActionCallback
import app.listeners.ActionClickListener
import app.listeners.DispatchClickListener
import app.listeners.RouterClickListener
import app.locale.LocaleHelper
import app.locale.WindowFlagHelper as WindowUtils
import toast.ToastUtils
import app.util.UriPathHelper
import app.util2.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.util.ArrayList
import pdfreader.pdfviewer.free.officetool.R

abstract class BaseFeedbackActivity : AppCompatActivity(), PhotoAdapter.PhotoActionListener {
    val feedbackTracker = ToastUtils()
    /**
     * Reasons shown in the chip list; filled from saved state or from defaults in onCreate, handed
     * to the reason adapter, and saved under extra_reason_selected.
     */
    var selectedReasons: ArrayList<FeedbackOption>? = null
    var contentInput: EditText? = null
    var submitView: TextView? = null
    var warningView: TextView? = null
    var scrollView: NestedScrollView? = null
    var rootLayout: ConstraintLayout? = null
    var feedbackAnimation: LottieAnimationView? = null
    var reasonRecycler: RecyclerView? = null
    /**
     * Stays null when there are no reasons, so submit then passes null as the selected reasons.
     */
    var reasonAdapter: ScanRunnable? = null
    /**
     * Saved in onSaveInstanceState, read back in onRestoreInstanceState and applied in onResume
     * once the layout manager exists; photoLayoutState follows the same path.
     */
    var reasonLayoutState: Parcelable? = null
    var photoRecycler: RecyclerView? = null
    var photoAdapter: PhotoAdapter? = null
    /**
     * Passed to PhotoAdapter as its backing list, so it must be changed in place and never
     * reassigned; also saved whole under extra_photo_list.
     */
    val photoPaths = ArrayList<String>()
    var photoLayoutState: Parcelable? = null
    /**
     * Read when request 1001 returns, because the camera photo is taken from here rather than from
     * the result Intent; kept across recreation as a string under extra_feedback_camera.
     */
    var cameraUri: Uri? = null
    var photoPending = false

    /**
     * Used in onActivityResult to turn a gallery file path into a content Uri with
     * FileProvider.getUriForFile.
     */
    abstract fun getAuthority(): String

    /**
     * Called from the sheet's camera choice; onActivityResult only picks up a camera photo for
     * request code 1001, and only if cameraUri is set.
     */
    abstract fun launchCamera()

    /**
     * Gets the raw, untrimmed text, the adapter's selected reasons (possibly null) and the live
     * photoPaths list.
     */
    abstract fun submitFeedback(
        content: String,
        reasons: ArrayList<FeedbackOption>?,
        photoUris: ArrayList<String>
    )

    /**
     * Does nothing once four photos are attached; the same limit hides the upload tile in
     * updateSubmitState.
     */
    final override fun onAddPhoto() {
        if (photoPaths.size >= 4) {
            return
        }
        // Camera choice goes to the subclass; gallery choice opens an image picker with request
        // code 1002, and a failed start, for example with no app able to pick content, is only
        // printed.
        val listener = object : ActionCallback {
            override fun onCamera() {
                launchCamera()
            }

            override fun onGallery() {
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    startActivityForResult(intent, 1002)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }
        try {
            val dialog =
                BottomSheetDialog(this, R.style.Theme_Design_BottomSheetDialog)
            val sheetView = LayoutInflater.from(this)
                .inflate(R.layout.feedback_dialog_choose_photo, null)
            dialog.setContentView(sheetView)
            // The sheet's container is made transparent so only the inflated layout's own
            // background shows.
            val parent = sheetView.parent
            (parent as View).setBackgroundResource(android.R.color.transparent)
            sheetView.findViewById<View>(R.id.tv_capture)
                .setOnClickListener(DispatchClickListener(0, listener, dialog))
            sheetView.findViewById<View>(R.id.tv_gallery)
                .setOnClickListener(ActionClickListener(0, listener, dialog))
            sheetView.findViewById<View>(R.id.tv_cancel)
                .setOnClickListener(RouterClickListener(dialog, 0))
            dialog.show()
        } catch (ignored2: Exception) {
            ignored2.printStackTrace()
        }
    }

    /**
     * Resolves the Uri to a path string with UriPathHelper, parses that as a Uri and keeps only
     * its path part; for a resolved "/storage/a.jpg" the stored entry is "/storage/a.jpg", and a
     * result with no path adds nothing. The four-photo limit is not checked here, only in
     * onAddPhoto.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addPhoto(uri: Uri?) {
        val resolved = Uri.parse(UriPathHelper.resolvePath(this, uri))
        val rawPath = resolved.path ?: return
        photoPaths.add(rawPath)
        if (photoRecycler != null && photoRecycler!!.adapter != null) {
            photoRecycler!!.adapter!!.notifyDataSetChanged()
        }
        updateSubmitState()
    }

    open fun submit() {
        val content = contentInput?.text.toString()
        val selected: ArrayList<FeedbackOption>? = reasonAdapter?.getSelected()
        submitFeedback(content, selected, photoPaths)
    }

    /**
     * The upload tile shows only below four photos, so three photos show it and four hide it.
     * Submit is enabled and selected only when the trimmed text has at least six characters: "
     * abc  " trims to 3 and stays disabled, "hello!" has 6 and enables it. The button is visible
     * in both cases.
     */
    fun updateSubmitState() {
        if (photoAdapter != null) {
            val canAdd = photoPaths.size < 4
            photoAdapter!!.showUploadTile = canAdd
        }
        if (submitView != null) {
            val text = contentInput?.text
            val enabled = text != null && text.trim().length >= 6
            if (enabled) {
                submitView!!.visibility = View.VISIBLE
                submitView!!.isEnabled = true
                submitView!!.isSelected = true
            } else {
                submitView!!.isEnabled = false
                submitView!!.isSelected = false
                submitView!!.visibility = View.VISIBLE
            }
        }
    }

    final override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with LocaleHelper so resources resolve through the wrapped
        // context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK; cancelled or failed results return here before super is
        // called.
        if (resultCode != -1) {
            return
        }
        if (requestCode == 1001) {
            if (cameraUri != null) {
                addPhoto(cameraUri)
            }
        } else if (requestCode == 1002) {
            // The picked content Uri is resolved to a file path, re-wrapped as a FileProvider Uri
            // with the subclass authority, then resolved again in addPhoto; getUriForFile throws
            // for files outside the provider's configured paths, and that exception is only
            // printed.
            try {
                val path = UriPathHelper.resolvePath(this, data?.data)
                if (path != null) {
                    val authority = getAuthority()
                    val file = File(path)
                    val uri = FileProvider.getUriForFile(this, authority, file)
                    addPhoto(uri)
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowUtils.prepareWindow(window)
        super.onCreate(savedInstanceState)
        // Alias of photoPaths, so the restored paths are appended to the shared list before
        // PhotoAdapter is built on it and show on the first layout.
        val restoredPhotos = photoPaths
        if (savedInstanceState != null) {
            selectedReasons = savedInstanceState.getParcelableArrayList("extra_reason_selected")
            val restored = savedInstanceState.getStringArrayList("extra_photo_list")
            if (restored != null && restored.size > 0) {
                restoredPhotos.addAll(restored)
            }
        }
        setContentView(R.layout.feedback_act_feedback)
        rootLayout = findViewById(R.id.cly_root)
        submitView = findViewById(R.id.tv_submit)
        contentInput = findViewById(R.id.et_input)
        reasonRecycler = findViewById(R.id.rv_reason)
        photoRecycler = findViewById(R.id.rv_photo)
        warningView = findViewById<TextView>(R.id.tv_warning)
        scrollView = findViewById(R.id.scroll_fd_view)
        val animationView = findViewById<LottieAnimationView>(R.id.lav_feed_img)
        feedbackAnimation = animationView
        animationView?.setImageAssetsFolder("images/feedBack")
        if (feedbackAnimation != null && feedbackAnimation!!.isAnimating) {
            feedbackAnimation?.pauseAnimation()
            feedbackAnimation?.playAnimation()
        } else {
            feedbackAnimation?.playAnimation()
        }
        // The hint is formatted with the same minimum of six characters that updateSubmitState
        // checks, so the two values must change together.
        contentInput?.setHint(getString(R.string.feedback_hint_min, 6.toString()))
        contentInput?.addTextChangedListener(ContentTextWatcher(this))
        submitView?.setOnClickListener(InvertColorClickListener(this, 0))
        val back = findViewById<View>(R.id.iv_back)
        if (back != null) {
            // The back arrow is turned 180 degrees in right-to-left locales.
            if (AppUtils.isRtlLocale(this)) {
                back.rotation = 180f
            }
            back.setOnClickListener(IndexedClickListener(this, 0))
        }
        // Runs after the text watcher and click listeners are attached, so the button starts in
        // the state that matches the current text and photo count.
        updateSubmitState()
        val contentView = findViewById<View>(android.R.id.content)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(GuideLayoutListener(this, 0))
        // Defaults are used only when no selection was restored: five options with ids "1" to "5",
        // all unselected.
        if ((if (selectedReasons != null) selectedReasons!!.size else 0) == 0) {
            selectedReasons = ListUtils.toArrayList(
                arrayOf(
                    FeedbackOption(getString(R.string.pdf_reader3_feedback_no_open), "1", false),
                    FeedbackOption(getString(R.string.pdf_reader3_feedback_run_slow), "2", false),
                    FeedbackOption(getString(R.string.reason2), "3", false),
                    FeedbackOption(getString(R.string.feedback_reason_options_3), "4", false),
                    FeedbackOption(getString(R.string.something_else), "5", false)
                )
            )
        }
        // Flex direction 0 is a row and justify content 0 is flex-start; requestLayout runs only
        // when the justification actually changes.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = 0
        if (layoutManager.justifyContent != 0) {
            layoutManager.justifyContent = 0
            layoutManager.requestLayout()
        }
        reasonRecycler?.layoutManager = layoutManager
        // With no reasons the list is hidden and reasonAdapter stays null, so the recycler gets a
        // null adapter.
        if ((if (selectedReasons != null) selectedReasons!!.size else 0) < 1) {
            reasonRecycler?.visibility = View.GONE
        } else {
            val reasons: ArrayList<FeedbackOption> =
                if (selectedReasons != null) selectedReasons!! else ArrayList()
            reasonAdapter = ScanRunnable(
                reasons,
                ReasonSelectListener(this)
            )
        }
        reasonRecycler?.adapter = reasonAdapter
        if (photoRecycler != null) {
            photoRecycler!!.visibility = View.VISIBLE
        }
        // Orientation 0 is horizontal, not reversed.
        photoRecycler?.layoutManager = LinearLayoutManager(this, 0, false)
        photoAdapter = PhotoAdapter(restoredPhotos, this)
        photoRecycler?.adapter = photoAdapter
        WindowUtils.updateSystemBars(true, this)
    }

    /**
     * The Lottie animation is cancelled only if it is still running.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (feedbackAnimation != null && feedbackAnimation!!.isAnimating) {
            feedbackAnimation?.cancelAnimation()
        }
    }

    /**
     * Runs after onCreate, so the views already exist; the draft is set only when non-empty, and
     * the scroll states are held for onResume.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            val draft = savedInstanceState.getString("extra_feedback_content")
            if (draft != null && draft.length > 0) {
                contentInput?.setText(draft)
            }
            reasonLayoutState = savedInstanceState.getParcelable("extra_feedback_type")
            photoLayoutState = savedInstanceState.getParcelable("extra_feedback_image")
            val cameraPath = savedInstanceState.getString("extra_feedback_camera")
            if (cameraPath != null) {
                cameraUri = Uri.parse(cameraPath)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * The stored scroll states are not cleared, so every resume restores the same positions again.
     */
    override fun onResume() {
        super.onResume()
        if (reasonLayoutState != null && reasonRecycler != null && reasonRecycler!!.layoutManager != null) {
            reasonRecycler!!.layoutManager!!.onRestoreInstanceState(reasonLayoutState)
        }
        if (photoLayoutState != null && photoRecycler != null && photoRecycler!!.layoutManager != null) {
            photoRecycler!!.layoutManager!!.onRestoreInstanceState(photoLayoutState)
        }
    }

    /**
     * Reasons and photo paths saved here are read back in onCreate; the draft, scroll states and
     * camera Uri are read back in onRestoreInstanceState. Any exception stops the remaining puts
     * and is only printed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            if (contentInput != null) {
                val draft = contentInput!!.text.toString()
                outState.putString("extra_feedback_content", draft)
            }
            reasonLayoutState =
                if (reasonRecycler != null && reasonRecycler!!.layoutManager != null) {
                    reasonRecycler!!.layoutManager!!.onSaveInstanceState()
                } else {
                    null
                }
            outState.putParcelable("extra_feedback_type", reasonLayoutState)
            photoLayoutState = if (photoRecycler != null && photoRecycler!!.layoutManager != null) {
                photoRecycler!!.layoutManager!!.onSaveInstanceState()
            } else {
                null
            }
            outState.putParcelable("extra_feedback_image", photoLayoutState)
            outState.putString("extra_feedback_camera", cameraUri.toString())
            outState.putParcelableArrayList("extra_reason_selected", selectedReasons)
            outState.putStringArrayList("extra_photo_list", photoPaths)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    final override fun onRemovePhoto(index: Int) {
        photoPaths.removeAt(index)
        if (photoRecycler != null && photoRecycler!!.adapter != null) {
            photoRecycler!!.adapter!!.notifyDataSetChanged()
        }
        updateSubmitState()
    }

    companion object {
        const val DEFAULT_SELECTION: Int = 0
    }
}
