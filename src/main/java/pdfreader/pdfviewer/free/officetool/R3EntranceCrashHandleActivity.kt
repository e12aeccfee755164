/*
 * Activity that picks localized title, message and button texts from the device language code,
 * then shows a non-cancelable alert saying the program is corrupted, with an install button and a
 * feedback button. onCreate fills the four text fields before calling showCrashDialog, which reads
 * them. The dialog's buttons, key presses and dismissal are handled by listener classes that
 * receive this activity. If building the themed dialog throws, it retries with the default theme,
 * and if that also throws it shows the message as a long toast.
 */
package pdfreader.pdfviewer.free.officetool

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.crypto.CrashDialogDismissListener
import app.crypto.CrashDialogKeyListener
import app.crypto.FeedbackEmailClickListener
import app.locale.LocaleHelper
import app.shim.DialogButtonListener

class R3EntranceCrashHandleActivity : AppCompatActivity() {
    companion object {
         val defaultFlag: Int = 0
    }
    /**
     * Dialog texts, empty until onCreate sets them; calling showCrashDialog earlier would show
     * blank labels.
     */
    var title = ""
    var msg = ""
    var ok = ""
    var no = ""

    /**
     * diffTheme chooses the EntranceCrashHandleAlterDialog style; false uses the activity's
     * default dialog theme.
     */
    fun showCrashDialog(diffTheme: Boolean) {
        val builder = if (diffTheme) {
            AlertDialog.Builder(this@R3EntranceCrashHandleActivity, R.style.EntranceCrashHandleAlterDialog)
        } else {
            AlertDialog.Builder(this@R3EntranceCrashHandleActivity)
        }
        builder.setTitle(title)

        builder.setMessage(msg)
        // Back presses and outside touches do not close the dialog, leaving key handling to
        // CrashDialogKeyListener.
        builder.setCancelable(false)
        // The positive button's listener receives this activity and the code 1.
        builder.setPositiveButton(ok, DialogButtonListener(this, 1))
        builder.setNegativeButton(no, FeedbackEmailClickListener(this))
        builder.setOnKeyListener(CrashDialogKeyListener(this))
        builder.setOnDismissListener(CrashDialogDismissListener(this))
        builder.create()
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r3_activity_entrance_crash_handle)

        val lang = LocaleHelper.getLanguageCode(this)
        // Matching is exact string equality, so codes must arrive in these forms, some with a
        // region suffix such as pt_BR; a bare pt, or any unlisted code such as en, falls to the
        // English texts.
        when (lang) {
            "fr" -> {
                title = "Astuce"
                msg = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play."
                ok = "L'installer"
                no = "Avis"
            }
            "de" -> {
                title = "Tipp"
                msg = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu."
                ok = "Installieren"
                no = "Feedback"
            }
            "es" -> {
                title = "Consejo"
                msg = "Programa dañado, vuelva a instalar la aplicación desde Google Play."
                ok = "Instalar"
                no = "Sugerir"
            }
            "it" -> {
                title = "Consiglio"
                msg = "Programma corrotto, reinstallare l'app da Google Play."
                ok = "Installa"
                no = "Feedback"
            }
            "pt_BR" -> {
                title = "Dica"
                msg = "Programa corrompido, reinstale o aplicativo do Google Play."
                ok = "Instalar"
                no = "Opinião"
            }
            "in_ID" -> {
                title = "Saran"
                msg = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play."
                ok = "Pasang"
                no = "Masukan"
            }
            "ms" -> {
                title = "Tip"
                msg = "Program rosak, sila memasang semula aplikasi dari Google Play."
                ok = "Pasang"
                no = "Maklum balas"
            }
            "fil" -> {
                title = "Tip"
                msg = "Na-corrupt ang program, paki-install ulit ang app mula sa Google Play."
                ok = "I-install"
                no = "Feedback"
            }
            "tr" -> {
                title = "İpucu"
                msg = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin."
                ok = "Yükle"
                no = "Geri bildirim"
            }
            "zh_CN" -> {
                title = "提示"
                msg = "程序损坏，请从Google Play重新安装应用程序。"
                ok = "安装"
                no = "反馈"
            }
            "zh_TW" -> {
                title = "提示"
                msg = "程式已損毀，請從 Google Play 重新安裝應用程序。"
                ok = "安裝"
                no = "反饋"
            }
            "ja" -> {
                title = "ヒント"
                msg = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。"
                ok = "インストール"
                no = "フィードバック"
            }
            "ko" -> {
                title = "도움말"
                msg = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오."
                ok = "설치"
                no = "의견"
            }
            "ru" -> {
                title = "Советы"
                msg = "Программа испорчена, пожалуйста, переустановите приложение из Google Play."
                ok = "Установить"
                no = "Обратная связь"
            }
            "ar" -> {
                title = "نصيحه"
                msg = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play."
                ok = "تثبيت"
                no = "الملاحظات"
            }
            else -> {
                title = "Tip"
                msg = "Program corrupted, please reinstall the app from Google Play."
                ok = "Install"
                no = "Feedback"
            }
        }

        // Tries the themed dialog first; any Throwable, not only exceptions, triggers the
        // plain-theme retry.
        try {
            showCrashDialog(true)
        } catch (e: Throwable) {
            try {
                showCrashDialog(false)
            } catch (e2: Throwable) {
                // Last resort when neither dialog can be built: the message still reaches the
                // user, but without the buttons.
                Toast.makeText(this@R3EntranceCrashHandleActivity, msg, Toast.LENGTH_LONG).show()
            }
        }

    }

}
