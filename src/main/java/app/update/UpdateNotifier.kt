package app.update

import activity.ActivityListener
import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.os.Build
import android.widget.RemoteViews
import androidx.appcompat.widget.i0_2
import androidx.appcompat.widget.s_2
import androidx.appcompat.widget.y_2
import app.crypto.StringDecoder
import data.DbStore
import app.locale.LocaleHelper
import app.callbacks.BigTextStyle
import app.callbacks.NotificationBuilder
import app.callbacks.NotificationHelper
import app.callbacks.NotificationStyle
import pdfreader.pdfviewer.free.officetool.R
import app.shim.ChannelApi
import app.shim.PlatformApi
import app.shim.SystemResourceHelper

class UpdateNotifier : ActivityListener {

    var manager: NotificationHelper? = null
    var nextId: Int = 100
    var lastId: Int = 100

    companion object {
        @JvmField
        var suppressCancel = false

        @JvmField
        val channelId = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
    }

    @SuppressLint("RemoteViewLayout")
    override fun showNotification(context: android.content.Context) {
        val appCtx: android.content.Context = context.applicationContext
        try {
            if (manager == null) manager = NotificationHelper(appCtx)
        } catch (e: Exception) { e.printStackTrace()
            return
        }
        val mgr = manager ?: return

        val sdk = android.os.Build.VERSION.SDK_INT
        val builder: NotificationBuilder = if (sdk >= android.os.Build.VERSION_CODES.O) {
            s_2.r()
            val ch = ChannelApi.createChannel(
                channelId,
                channelId
            )
                PlatformApi.configureChannel(ch)
                if (sdk >= android.os.Build.VERSION_CODES.Q) {
                    i0_2.e(ch)
                }
                y_2.j(ch)
            if (sdk >= android.os.Build.VERSION_CODES.O) { mgr.notificationManager.createNotificationChannel(
                ch
            ) }
           NotificationBuilder(appCtx, channelId)
        } else { NotificationBuilder(appCtx, null) }
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(
            appCtx, 0,
            android.content.Intent(context, com.solrelix.ugl.notification.NotificationActivity::class.java).apply {
                putExtra("", "install")
            },
            flags
        )

        val localeCtx = try {
            val languageNames = LocaleHelper.languageNames
            val loc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                SystemResourceHelper.firstLocale(android.content.res.Resources.getSystem().configuration.locales)
            else android.content.res.Resources.getSystem().configuration.locale
            val cfg = android.content.res.Configuration(context.resources.configuration)
            cfg.setLocale(loc)
            cfg.setLayoutDirection(loc)
            context.createConfigurationContext(cfg)
        } catch (e: Exception) { e.printStackTrace()
            context
        }

        val collapsed = RemoteViews(appCtx.packageName,  R.layout.r3_upgrade_layout_update_notification_one_line)
        collapsed.setTextViewText(R.id.readyTv,   localeCtx.getString(2131886440))
        val expanded = RemoteViews(appCtx.packageName,  R.layout.r3_upgrade_layout_update_notification_expend)
        expanded.setTextViewText(R.id.readyTv,    localeCtx.getString(2131886440))
        expanded.setTextViewText(R.id.installTv,  localeCtx.getString(2131886433))
        val headsUp = RemoteViews(appCtx.packageName,  R.layout.r3_upgrade_layout_update_notification_head_up)
        headsUp.setTextViewText(R.id.readyTv,     localeCtx.getString(2131886440))
        headsUp.setTextViewText(R.id.installTv,   localeCtx.getString(2131886433))
        builder.notification.icon = R.drawable.icon_logo_notify
        builder.color = 0xFFFF0000.toInt()
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
        builder.contentTitle = null
        builder.notification.defaults = Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        builder.priority = Notification.PRIORITY_HIGH
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, false)
        builder.contentText = NotificationBuilder.limitLength(appCtx.getString(2131886495))
         builder.visibility = Notification.VISIBILITY_PUBLIC
        val style: NotificationStyle = BigTextStyle()
        if (builder.style !== style) {
            builder.style = style
            style.setBuilder(builder)
        }
        builder.contentIntent = pendingIntent
        builder.fullScreenIntent = null
        builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true)
        builder.contentView = collapsed
        builder.bigContentView = expanded
        if (DbStore.isHeadsUpEnabled()) {
            builder.headsUpContentView = headsUp
        } else {
            // Fallback: use expanded view for heads-up
            builder.headsUpContentView = expanded
        }
        builder.channelId = channelId

        val notif = builder.build()
        cancelNotification(appCtx)
        val id = nextId; nextId++; lastId = id
        mgr.notify(id, notif)
        val container = context
        if (StringDecoder.decode("", "") ==  android.os.Build.MANUFACTURER.lowercase()) {
            sendVendorBroadcastA(container, 1)
        } else {
            val secondVendor = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            if (secondVendor == android.os.Build.MANUFACTURER.lowercase()) {
                sendVendorBroadcastB(container, 1)
            }
        }
    }

    override fun cancelNotification(context: android.content.Context) {
        if (suppressCancel) { suppressCancel = false; return }
        try {
            try {
                if (manager == null) manager = NotificationHelper(context)
            } catch (e: Exception) { e.printStackTrace()
                return
            }
            val mgr = manager ?: return
            mgr.notificationManager.cancel(null, lastId)

            val container = context
            if ( StringDecoder.decode("", "")  == android.os.Build.MANUFACTURER.lowercase()) {
                sendVendorBroadcastA(container, 0)
            } else {
                val secondVendor = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                if (secondVendor == android.os.Build.MANUFACTURER.lowercase()) {
                    sendVendorBroadcastB(container, 0)
                }
            }

        } catch (e: Throwable) { e.printStackTrace() }
    }

    fun sendVendorBroadcastA(context: android.content.Context, count: Int) {
        try {
            val pm = context.packageManager
            val launch = pm.getLaunchIntentForPackage(context.packageName)
            val cls = launch?.component?.className
            if (android.text.TextUtils.isEmpty(cls)) return

            val intent = android.content.Intent(StringDecoder.decode(
                "",
                ""
            ))
            intent.putExtra(StringDecoder.decode("",""), context.packageName)
            intent.putExtra(StringDecoder.decode("",""), cls)
            intent.putExtra(StringDecoder.decode("",""), count)
            context.sendBroadcast(intent)
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun sendVendorBroadcastB(context: android.content.Context, count: Int) {
        try {
            val pm = context.packageManager
            val launch = pm.getLaunchIntentForPackage(context.packageName)
            val cls = launch?.component?.className
            if (android.text.TextUtils.isEmpty(cls)) return

            val intent = android.content.Intent(StringDecoder.decode(
                "",
                ""
            ))
            intent.putExtra(StringDecoder.decode("",""), context.packageName)
            intent.putExtra(StringDecoder.decode("",""), cls)
            intent.putExtra(StringDecoder.decode("",""), count)
            context.sendBroadcast(intent)
        } catch (e: Exception) { e.printStackTrace() }
    }
}
