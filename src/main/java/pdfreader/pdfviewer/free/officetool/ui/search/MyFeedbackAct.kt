/*
 * Plugs camera capture and sending into BaseFeedbackActivity. launchCamera points the camera at a
 * new cache file through cameraUri. submitFeedback packs the message, the chosen reasons and the
 * photos into one send intent with several attachments. Both go through the FileProvider authority
 * from getAuthority.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.feedback.BaseFeedbackActivity
import app.feedback.FeedbackOption
import pdfreader.pdfviewer.free.officetool.R
import java.io.File

/**
 * The app's feedback screen: the camera goes through the manifest's FileProvider, and the text,
 * reasons and photos go out as an e-mail with the photos attached.
 */
class MyFeedbackAct : BaseFeedbackActivity() {

    /**
     * If no FileProvider is registered under this authority, getUriForFile throws, so neither the
     * photo nor any attachment gets a URI.
     */
    override fun getAuthority(): String = packageName + ".fileprovider"

    override fun launchCamera() {
        try {
            // The timestamp gives each capture its own file.
            val file = File(cacheDir, "feedback_" + System.currentTimeMillis() + ".jpg")
            cameraUri = FileProvider.getUriForFile(this, getAuthority(), file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            // The camera app writes the photo through cameraUri, so it needs write permission on
            // that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, 1001)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun submitFeedback(
        content: String,
        reasons: ArrayList<FeedbackOption>?,
        photoUris: ArrayList<String>
    ) {
        // The submit button only enables at 6 trimmed characters (updateSubmitState).
        if (TextUtils.isEmpty(content.trim())) {
            warningView?.visibility = android.view.View.VISIBLE
            return
        }
        val text = StringBuilder(content)
        // Only selected reasons are added, one per line: "Slow app" with A selected and B not
        // gives "Slow app" followed by a line "A".
        reasons?.filter { it.selected }?.forEach { text.append("\n").append(it.name) }
        val attachments = ArrayList<Uri>()
        for (path in photoUris) {
            try {
                // A photo whose URI fails is skipped on its own; the other photos still attach.
                attachments.add(FileProvider.getUriForFile(this, getAuthority(), File(path)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.setType("application/octet-stream")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, text.toString())
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
            // The receiving app reads the attachments through these content URIs, so it needs read
            // permission on them.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether or not the send intent could start.
        finish()
    }

    companion object Starter {
        fun start(context: Context, from: String?) {
            val intent = Intent(context, MyFeedbackAct::class.java)
            intent.putExtra("from", from)
            // A context that is not an activity can start an activity only in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
