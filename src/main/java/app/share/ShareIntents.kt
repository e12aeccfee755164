/*
 * Builds and launches Android share choosers for plain text and for local files. shareFile checks
 * the file and fills an intent with a content URI, a MIME type picked by extension, the file name
 * and promotional text. It then hands the intent to createChooserIntent, which resolves matching
 * activities and shapes the chooser differently on API 24+ and on older versions. shareText sends
 * a text-only intent straight to a chooser. Both entry points call setSuppressAd(true) before
 * launching, and failures are printed or logged rather than rethrown.
 */
package app.share

import app.crypto.StringDecoder
import app.util2.EventLogger
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import dh.fileExtension
import toast.ToastUtils
import h3.TaskDispatcher
import app.log.ErrorLogger
import app.log.LogErrorTask
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import java.io.File
import java.util.Locale

object ShareIntents {
    @JvmStatic
    fun createChooserIntent(context: Context, shareIntent: Intent): Intent {
        // Lists every activity that can handle the share intent. Both branches below filter this
        // list against the app's own package name, compared case-insensitively.
        val resInfos = context.packageManager.queryIntentActivities(shareIntent, 0)
        if (Build.VERSION.SDK_INT >= 24) {
            val intent = Intent.createChooser(shareIntent, context.resources.getString(R.string.share_settings_menu_item))
            val emailComponents = mutableListOf<ComponentName>()
            for (resInfo in resInfos) {
                val activity = resInfo.activityInfo
                val packageName = activity.packageName
                val name = activity.name
                // Only the first activity belonging to this app is collected, so the array
                // attached below holds at most one component.
                if (packageName.equals(context.packageName, ignoreCase = true)) {
                    emailComponents.add(ComponentName(packageName, name))
                    break
                }
            }
            // The cast only adapts the array type to the putExtra overload. The extra key is
            // decoded at runtime.
            intent.putExtra(StringDecoder.decode("", ""), emailComponents.toTypedArray() as Array<out ComponentName?>)
            return intent
        } else {
            // Older platforms get one explicit intent per resolved activity outside this app. For
            // example, three resolvers, one of them this app, yield two targeted intents.
            val intents = mutableListOf<Intent>()
            try {
                for (resInfo in resInfos) {
                    val activity = resInfo.activityInfo
                    if (activity.packageName.equals(context.packageName, ignoreCase = true)) {
                        continue
                    }
                    val targetedShareIntent = Intent(StringDecoder.decode("", ""))
                    // The !! throws if the share intent carries no extras, and the catch below
                    // then falls back to a plain chooser.
                    targetedShareIntent.putExtras(shareIntent.extras!!)
                    targetedShareIntent.type = shareIntent.type
                    targetedShareIntent.addFlags(shareIntent.flags)
                    targetedShareIntent.`package` = activity.packageName
                    intents.add(targetedShareIntent)
                }

                if (intents.isNotEmpty()) {
                    // The first targeted intent becomes the chooser's main target and the rest are
                    // attached as an array. With two intents, one is the target and one goes in
                    // the extra.
                    val nullableIntent = Intent.createChooser(intents.removeAt(0), context.resources.getString(R.string.share_settings_menu_item))
                    if (nullableIntent == null) {
                        return Intent.createChooser(shareIntent, context.resources.getString(R.string.share_settings_menu_item))
                    } else {
                        nullableIntent.putExtra(StringDecoder.decode("", ""), intents.toTypedArray() as Array<out Parcelable?>)
                        return nullableIntent
                    }
                } else {
                    // When no resolver lies outside this app, the chooser wraps a fresh intent
                    // with a decoded action and attaches an empty array.
                    val intent = Intent.createChooser(Intent(StringDecoder.decode("", "")), context.resources.getString(R.string.share_settings_menu_item))
                    intent.putExtra(StringDecoder.decode("", ""), intents.toTypedArray() as Array<out Parcelable?>)
                    return intent
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return Intent.createChooser(shareIntent, context.resources.getString(R.string.share_settings_menu_item))
            }
        }
    }

    @JvmStatic
    fun shareText(activity: R3MainActivity, chooserDialogTitle: String, text: String) {
        // Exceptions from starting the chooser, such as having no matching activity, are printed
        // and swallowed, and the caller is told nothing.
        try {
            BackOpenAdLifeCycle.setSuppressAd(true)
            //文本传送
            val textshareIntent = android.content.Intent(StringDecoder.decode("", ""))
            textshareIntent.type = StringDecoder.decode("", "")
            // The shared body is the caller's text, then a newline, then accept_use_question
            // formatted with the default preference string.
            textshareIntent.putExtra(StringDecoder.decode("", ""), text + "\n" + activity.resources.getString(R.string.accept_use_question, AppUtils.getDefaultPrefString()))
            activity.startActivity(android.content.Intent.createChooser(textshareIntent, chooserDialogTitle))
        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
        }
    }

    @JvmStatic
    fun shareFile(context: Context, fileInfo: R3DocxFileInfo?): Boolean {
        // Returns false after a failure toast for a null fileInfo, a null path or a file that no
        // longer exists. It returns true only once the chooser has started.
        if (fileInfo != null) {
            if (fileInfo.filePath != null) {
                val file = File(fileInfo.filePath)
                if (!file.exists()){
                    ToastUtils.showToast(context, R.layout.failed_toast_r3_layout, context.getString(R.string.no_exist))
                    return false
                }

                BackOpenAdLifeCycle.setSuppressAd(true)
                val logMessage = StringDecoder.decode("", "")
                EventLogger.getInstance().log(logMessage)
                val intent = android.content.Intent()
                // Read-URI permission is granted to the receiver only when FileUtils produced a
                // URI.
                var uri : Uri? = FileUtils.getFileUri(context,file)
                if (uri!=null){
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                intent.action = StringDecoder.decode("", "")
                // Lowercasing with Locale.ROOT makes extension matching case-insensitive and
                // independent of the device locale. A non-blank extension lacking the decoded
                // prefix gets a dot prepended before matching.
                var type = file.fileExtension().lowercase(Locale.ROOT)
                if (type.isNotBlank() && type.startsWith(StringDecoder.decode("", ""))==false){
                    type = "."+type
                }
                // MIME type chosen by file extension
                when(type){
                    // Branches are tested in order, and the first matching decoded extension sets
                    // the MIME type. These five extensions share one type.
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    StringDecoder.decode("", "")->{
                        intent.type = StringDecoder.decode("", "")
                    }
                    else->{
                        intent.type = StringDecoder.decode("", "")
                    }
                }

                // The promotional text is share_app_description formatted with producer_name, then
                // a newline, then the accept_use_question line.
                val producer_name = context.resources.getString(R.string.producer_name)
                val defaultPref = AppUtils.getDefaultPrefString()
                val share_app_description = context.resources.getString(R.string.share_app_description,producer_name)
                val textContent = share_app_description + "\n" + context.resources.getString(R.string.accept_use_question,AppUtils.getDefaultPrefString())
                intent.putExtra(StringDecoder.decode("", ""),file.name)
                intent.putExtra(StringDecoder.decode("", ""), textContent)
                intent.putExtra(StringDecoder.decode("", ""), uri)
                try {
                    // Routing through createChooserIntent applies the version-specific filtering
                    // of this app's own activities.
                    context.startActivity(createChooserIntent(context,intent))
                    return true
                }catch (e:Exception){
                    e.printStackTrace()
                    val errorMessage = StringDecoder.decode("", "")
                    ErrorLogger.getInstance()
                    TaskDispatcher.getInstance().dispatch(LogErrorTask(errorMessage, e))
                    return false
                }
            }else{
                ToastUtils.showToast(context, R.layout.failed_toast_r3_layout, context.getString(R.string.no_exist))
                return false
            }
        }else{
            ToastUtils.showToast(context, R.layout.failed_toast_r3_layout, context.getString(R.string.no_exist))
            return false
        }
    }
}
