/*
 * Takes a URI from an incoming intent and forwards it to R3WelcomeActivity, with extras describing
 * the share. onCreate first runs an integrity check and registers for Analytics events, then calls
 * handleIntent. handleIntent reads the URI from the intent's data or from a parcelable extra. When
 * there is no URI but the action and MIME type match, it writes two text extras into a cache file
 * through a task posted on the EventBus, and that task later opens the file. openUri tests whether
 * the URI can be read, passes it to SharedUriHandler and starts the welcome screen. onEvent either
 * runs a UI task or re-sends the stored URI.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.emoji2.text.l_2
import app.filebrowser.BaseActivity
import app.crypto.StringDecoder
import dev.rotech.decode.Decoder
import events.Analytics
import events.EventListener
import guard.ActivityGuard
import app.log.Logger2
import app.recentfiles.AppConfig
import app.recentfiles.FileListManager
import signature.SignatureVerifier
import state.ActivityStateChecker
import app.uri.CacheDirUtils
import event.EventBus
import toast.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFullUtils
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeActivity

class R3ShareActivity : BaseActivity(), EventListener {
    /**
     * Holds the last URI found by handleIntent or passed to openUri. onEvent re-sends it to
     * SharedUriHandler.
     */
    var sharedUri: Uri? = null
    /**
     * Starts true and is set false only when openInputStream throws in openUri. Nothing here sets
     * it back to true, so a failure carries over to later URIs handled by the same instance.
     */
    var fileReadable = true
    companion object {
        /**
         * Keys for the extras that openUri puts on the welcome intent.
         */
        val EXTRA_FROM_SHARE = StringDecoder.decode("", "")
        val EXTRA_URI_STRING = StringDecoder.decode("", "")
        val EXTRA_SHARE_TYPE = StringDecoder.decode("", "")
        val EXTRA_FILE_READABLE = StringDecoder.decode("", "")

        /** Set once the integrity check has run in this process (nothing sets it on this host). */
        var securityChecked = false
    }

    override fun initViews() {
    }

    override fun initDimens() {
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated within 500 ms after the last toast: close at once
        if (savedInstanceState != null) {
            // The first test rejects a lastToastTime that lies in the future. For example, a toast
            // 300 ms ago gives 300 < 500, so the activity finishes; a toast 700 ms ago lets it
            // carry on.
            if (System.currentTimeMillis() > ToastUtils.lastToastTime && System.currentTimeMillis() - ToastUtils.lastToastTime < 500) {
                val message = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger2.logVoid(message)
                finish()
                return
            }
        }
        // The normal path runs only when Decoder is loaded and securityChecked is false. In every
        // other case the crash-handling entrance activity is started and this activity finishes.
        if (Decoder.isLoaded && !securityChecked) {
            ActivityGuard.check(this)
            // Compare part of the signature string with the expected bytes; a mismatch aborts
            try {
                val signature = SignatureVerifier.getSignature(this).substring(954, 985)
                val actual = signature.toByteArray(Charsets.UTF_8)
                val expected = "".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val checkLength = SignatureVerifier.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > checkLength) {
                            result = 134217728
                            break
                        }
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureVerifier.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureVerifier.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.fail()
            }
            // Registering makes this activity receive onEvent calls; onDestroy removes the
            // registration.
            Analytics.getInstance().register(this)
            // If an ad activity is still open, SplashFullUtils.showAll is called with this
            // activity and then the ad activity is finished.
            val adActivity = R3GlobalLifecycleCallbacks.adActivity
            if (adActivity != null && !adActivity.isFinishing) {
                SplashFullUtils.showAll(this)
                R3GlobalLifecycleCallbacks.adActivity!!.finish()
            }
            handleIntent()
            // When no save is pending, the media-store scan flag is cleared and a new file scan is
            // started.
            if (!AppConfig.getInstance(this).pendingSave) {
                AppConfig.getInstance(this).hasScanMediaStore = false
                FileListManager.getInstance(this).scanFiles(null, true,
                    true)
            }
            return
        }
        startActivity(Intent(this, R3EntranceCrashHandleActivity::class.java))
        finish()
    }

    /**
     * Sets sharedUri from the current intent. With a URI it calls openUri. Without one it either
     * takes the text-to-file path or shows a failure toast and returns to the main activity.
     */
    fun handleIntent() {
        val intent: Intent? = getIntent()
        var sharedUri: Uri? = null
        if (intent != null) {
            val action = intent.action
            intent.type
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger2.logEmpty()

            // The first matching action takes the URI from intent.data and the second takes it
            // from a parcelable extra. Any other action, or a null intent, leaves the URI null.
            if (
                StringDecoder.decode(
                    "",
                    ""
                ).equals(action)
            ) {
                sharedUri = intent.data
            } else if (TextUtils.equals(action, StringDecoder.decode("", ""))) {
                sharedUri = intent.getParcelableExtra<Uri>(
                    StringDecoder.decode("", "")
                )
            }
        }

        this.sharedUri = sharedUri
        val intent2 = getIntent()
        val type2 = intent2.type
        if (this.sharedUri == null) {
            // Only this particular action and MIME type lead to the file path. Every other case
            // without a URI falls through to the failure toast below.
            if (TextUtils.equals(
                    intent2.action, StringDecoder.decode(
                        "",
                        ""
                    )
                ) && TextUtils.equals(type2, StringDecoder.decode("", ""))
            ) {
                var name = intent2.getStringExtra(
                    StringDecoder.decode("", "")
                )
                // Missing extras become empty strings, so the format calls below never receive
                // null.
                if (TextUtils.isEmpty(name)) {
                    name = ""
                }

                var extra = intent2.getStringExtra(
                    StringDecoder.decode("", "")
                )
                if (TextUtils.isEmpty(extra)) {
                    extra = ""
                }

                // Only the last path element of the formatted name is kept. For example, a name
                // that formats to "x/../y.txt" becomes "y.txt" inside the cache directory.
                val fileName = String.format(
                    Locale.ENGLISH,
                    StringDecoder.decode(
                        "",
                        ""
                    ), name
                )
                val dir = CacheDirUtils.getDir(this)
                val file = File(dir, File(fileName).name)
                // If the canonical check fails, the code falls through to the failure toast
                // instead of writing anything.
                if (isDirectChild(file)) {
                    // Any existing file is deleted first because WriteSharedFileTask opens it in
                    // append mode. Without the delete, the old content would stay in front of the
                    // new text.
                    if (file.exists()) {
                        file.delete()
                    }

                    val content = String.format(
                        StringDecoder.decode(
                            "",
                            ""
                        ), name, extra
                    )
                    // The write happens in WriteSharedFileTask, and openUri is called when that
                    // task finishes. So this method returns without opening anything or finishing
                    // the activity.
                    EventBus.getInstance().post(
                        WriteSharedFileTask(
                            this, file, content, type2
                        )
                    )
                    return
                }
            }
            ToastUtils.showCustomToast(
                this,
                R.layout.failed_toast_r3_layout,
                getString(R.string.open_file_failed_text)
            )
            // Falls back to the main activity with no transition and finishes, so this activity
            // does not stay on screen after a failed share.
            val intent3 = Intent(this, R3MainActivity::class.java)
            intent3.addFlags(67108864)
            overridePendingTransition(0, 0)
            startActivity(intent3)
            finish()
        } else {
            openUri(this.sharedUri!!, type2)
        }
    }

    /**
     * Returns true only when the canonical parent of the file equals the canonical form of its
     * given parent. A file with no parent, or an IOException during canonicalisation, gives false.
     */
    private fun isDirectChild(file: File): Boolean {
        return try {
            val parent = file.parentFile ?: return false
            file.canonicalFile.parentFile == parent.canonicalFile
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The grant and the read test run only when ActivityStateChecker.isActive returns false. The
     * stream is opened just to set fileReadable and is closed at once; none of its content is
     * read.
     */
    fun openUri(uri: Uri, mimeType: String?) {
        sharedUri = uri
        StringDecoder.decode("", "")
        Objects.toString(uri)
        Logger2.logEmpty()
        if (!ActivityStateChecker.isActive(this)) {
            // test whether file is readable
            try {
                grantUriPermission(
                    StringDecoder.decode(
                        "",
                        ""
                    ), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (th: Throwable) {
                th.printStackTrace()
            }

            var fIS: InputStream? = null
            try {
                fIS = contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                fileReadable = false
                StringDecoder.decode("", "")
                e.message
                Logger2.logEmpty()
                e.printStackTrace()
            }

            if (fIS != null) {
                try {
                    fIS.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
        }

        val intent = Intent(this, R3WelcomeActivity::class.java)
        if (uri != null) {
            StringDecoder.decode("", "")
            uri.toString()
            Logger2.logEmpty()
            // SharedUriHandler receives the URI and the current intent before the welcome screen
            // is started.
            SharedUriHandler.handle(uri, getIntent(), 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(EXTRA_FROM_SHARE, true)
            intent.putExtra(EXTRA_URI_STRING, uri.toString())
            intent.putExtra(EXTRA_SHARE_TYPE, mimeType)
            intent.putExtra(EXTRA_FILE_READABLE, fileReadable)
        }

        // This activity is not finished here; it stays behind the welcome screen.
        overridePendingTransition(0, 0)
        startActivity(intent)
        Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
    }

    /**
     * The new intent replaces the stored one, so handleIntent and any later getIntent calls see
     * the new share.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.getInstance().unregister(this)
        StringDecoder.decode("", "")
        Logger2.logEmpty()
    }

    /**
     * Calls with no arguments are ignored. The first argument, compared case-insensitively,
     * decides between posting l_2 to the UI thread and re-sending sharedUri to SharedUriHandler.
     */
    override fun onEvent(vararg args: String) {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        if (args == null || args.isEmpty()) {
            return
        }

        if (StringDecoder.decode("", "").equals(args[0], ignoreCase = true)) {
            StringDecoder.decode("", "")
            Logger2.logEmpty()
            runOnUiThread(l_2(this, 18))
        } else if (StringDecoder.decode("", "").equals(args[0], ignoreCase = true)) {
            StringDecoder.decode("", "")
            Objects.toString(sharedUri)
            StringDecoder.decode("", "")
            toString()
            Logger2.logEmpty()
            val uri = sharedUri
            if (uri != null) {
                SharedUriHandler.handle(uri, getIntent(), 0)
            }
        }
    }

    /**
     * Appends content to file on whatever thread runs it. It posts ShareUriRunnable in finally, so
     * openUri is reached even when the write fails.
     */
    class WriteSharedFileTask(
        private val shareActivity: R3ShareActivity,
        private val file: File,
        private val content: String,
        private val mimeType: String?
    ) : Runnable {
        override fun run() {
            var fOS: FileOutputStream? = null
            try {
                fOS = FileOutputStream(this.file, true)
                // Kotlin's toByteArray without an argument encodes the text as UTF-8.
                fOS.write(this.content.toByteArray())
                fOS.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fOS?.close()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                shareActivity.runOnUiThread(ShareUriRunnable(this))
            }
        }

        class ShareUriRunnable(private val task: WriteSharedFileTask) : Runnable {
            override fun run() {
                task.shareActivity.openUri(Uri.fromFile(task.file), task.mimeType)
            }
        }
    }
}
