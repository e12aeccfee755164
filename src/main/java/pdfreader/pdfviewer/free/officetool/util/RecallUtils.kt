/*
 * Schedules one delayed notification that invites the user back after they reach certain startup
 * screens, then builds and posts it when the scheduled work runs. checkAndStartTimeTick picks a
 * recall type from the current activity and calls scheduleRecall. scheduleRecall stores the target
 * intent and the WorkManager request id in shared object fields. RecallWork later posts through
 * showRecallNotification only if its id still matches pendingWorkId. Showing, cancelling and a
 * failed enqueue each clear pendingWorkId, pendingIntent and recallType, and a manufacturer check
 * adds a badge-count broadcast.
 */
package pdfreader.pdfviewer.free.officetool.util

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.inmobi.ads.rendering.InMobiAdActivity

import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ads.AdSwitch
import flags.AppFlags
import language.LanguageHelper
import locale.LocaleUtils
import app.log.Logger2 as Logger
import prefs.RecallPrefs
import prefs.UserPrefs
import tracking.EventTracker

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity
import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity

object RecallUtils {
	/**
	 * Intent opened when the notification is tapped; it is set by scheduleRecall, and when it is
	 * null the splash screen is opened instead.
	 */
	private var pendingIntent: Intent? = null

	/**
	 * Id of the one work request allowed to post the notification; RecallWork compares its own id
	 * with this, so clearing or replacing it makes older queued requests finish without posting.
	 */
	var pendingWorkId: UUID? = null

	const val TYPE_SPLASH = 1
	const val TYPE_LANGUAGE = 2
	const val TYPE_GUIDE = 3
	const val TYPE_APP_CONTEXT = 4
	const val TYPE_INMOBI_AD = 5


    /**
     * One of the TYPE_ constants, or 0 for none; showRecallNotification uses it to choose between
     * the plain app context and a system-locale context for its strings.
     */
    private var recallType = 0

    /**
     * Chooses which of two suffixes getVariantSuffix appends to the show event name.
     */
    var useAltVariant: Boolean = false

	private val logTag = EventTracker.decode("", "")

	val channelId = EventTracker.decode("", "")
	private val channelName = EventTracker.decode("", "")

	val extraRecallKey = EventTracker.decode("", "")


	// A recall that was already shown is skipped unless both user flags allow it again
	fun shouldSkipRecall(context: Context): Boolean {
		if (UserPrefs.get(context).repeatRecallEnabled && UserPrefs.get(context).repeatRecallUnlocked) {
			return false
		}
		// recallShown is written by showRecallNotification, so without both repeat flags no
		// further recall is scheduled once one has been shown.
		if (RecallPrefs.get(context).recallShown) {
			return true
		}
		return false
	}

	// Schedules a recall for the given screen; without an activity, retries shortly with the current one
	fun checkAndStartTimeTick(activity: Activity?) {
		// Reset first, so a screen not listed below leaves the type at 0 and nothing is scheduled.
		recallType = 0
		// If the switch lookup throws, scheduling is treated as enabled rather than blocked.
		val openOnce = try {
			AdSwitch.isRecallSwitchOn(activity)
		} catch (e: Exception) {
			true
		}

		if (activity != null) {
			if (activity is R3SplashActivity) {
				if (openOnce && AppFlags.recallAllowed && !shouldSkipRecall(activity)) {
					recallType = TYPE_SPLASH
				}
			} else if (activity is R3LanguageChooseAct) {
				if (openOnce && AppFlags.recallAllowed && !shouldSkipRecall(activity)) {
					recallType = TYPE_LANGUAGE
				}
			} else if (activity is R3NewUserGuideActivity) {
				if (openOnce && AppFlags.recallAllowed && !shouldSkipRecall(activity)) {
					recallType = TYPE_GUIDE
				}
			} else if (activity is InMobiAdActivity) {
				if (openOnce && AppFlags.recallAllowed && !shouldSkipRecall(activity)) {
					recallType = TYPE_INMOBI_AD
				}
			}

			// Only these four activity-based types lead to scheduling; TYPE_APP_CONTEXT is not
			// chosen in this method.
			if (recallType == TYPE_LANGUAGE || recallType == TYPE_GUIDE || recallType == TYPE_SPLASH || recallType == TYPE_INMOBI_AD) {
				// Falls back to 3000 ms if the lookup throws; a delay below 1 ms makes
				// scheduleRecall return without queuing.
				val delayTimeMillis = try {
					AdSwitch.getRecallDelayMillis(activity)
				} catch (e: Exception) {
					3000L
				}
				// From the ad activity, the recall opens the language screen if a language choice
				// is still needed and the guide otherwise; the other screens reopen through their
				// own launching intent.
				val intent = if (recallType == TYPE_INMOBI_AD) {
					if (LanguageHelper.needsLanguageChoice(activity)) Intent(activity, R3LanguageChooseAct::class.java) else Intent(activity, R3NewUserGuideActivity::class.java)
				} else activity.intent
				scheduleRecall(activity, intent, delayTimeMillis)
			}
		} else {
			// With no activity, waits 200 ms on the main thread for the lifecycle callbacks to
			// report one, and retries only when it is the language screen; any other screen, or
			// null, ends here.
			CoroutineScope(Dispatchers.Main).launch {
				delay(200)

				val fc = R3GlobalLifecycleCallbacks
					.currentActivity

				Logger.tag("RecallUtils")

				if (fc is R3LanguageChooseAct) {
					checkAndStartTimeTick(fc)
				}
			}

		}
	}

	/**
	 * The state fields are cleared only when a request id was recorded, while notification 500 is
	 * cancelled either way.
	 */
	fun cancelRecall(context: Context) {
		val workId = pendingWorkId
		if (workId != null) {
			try {
				WorkManager.getInstance(context).cancelWorkById(workId)
				// On the matching manufacturer, the badge count sent is one below the current
				// active count, for example 2 when 3 notifications are active.
				if (
					EventTracker.decode("", "") ==
					Build.MANUFACTURER.lowercase(Locale.ROOT)
				) {
					sendRecallBroadcast(context, getActiveNotificationCount(context) - 1)
				}
			} catch (ex: Exception) {

			}
			pendingWorkId = null
			pendingIntent = null
			recallType = 0
		}

		try {
			val notificationManager = NotificationManagerCompat.from(context)
			notificationManager.cancel(500)

			if (
				EventTracker.decode("", "") ==
				Build.MANUFACTURER.lowercase(Locale.ROOT)
			) {
				sendRecallBroadcast(context, getActiveNotificationCount(context) - 1)
			}

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 显示回召通知
    fun showRecallNotification(context: Context) {
	    // The foreground activity is preferred as the context for prefs, the pending intent and
	    // the notification; with none, fr marks that the intent needs FLAG_ACTIVITY_NEW_TASK to
	    // start from a non-activity context.
	    var launchContext = context
	    var fr = false

        val fc =
            R3GlobalLifecycleCallbacks.currentActivity

        if (fc != null) {
            launchContext = fc
        } else {
            fr = true
        }

        // From API 33 a runtime permission is checked, and below that the app's notification
        // toggle; if either fails, the method returns before recallShown is saved, so the recall
        // counts as unshown.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    EventTracker.decode(
                        "",
                        ""
                    )
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        } else {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return
            }
        }

	    // Marked as shown before posting, so shouldSkipRecall blocks later scheduling even if
	    // building the notification throws afterwards.
	    RecallPrefs.get(launchContext).recallShown = true
	    RecallPrefs.get(launchContext).save(launchContext)

        // The extras and flags below are added to the stored intent object itself.
        val intent = pendingIntent ?: Intent(launchContext, R3SplashActivity::class.java)
        intent.apply {
            if (fr) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            setPackage(EventTracker.decode("", ""))
            putExtra(extraRecallKey, true)
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so a tap
        // carries the newest extras.
        val pintent = PendingIntent.getActivity(
            launchContext,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

	    // Except for TYPE_APP_CONTEXT, strings come from a context whose configuration holds only
	    // the system's primary locale, so the title and text follow the device language.
	    val appContext = if (
		    recallType == TYPE_APP_CONTEXT
	    ) {
			R3Application.getAppContext()
	    } else {
		    val context = R3Application.getAppContext()
		    // The locales list needs API 24; older releases expose a single locale field.
		    val locale = if (Build.VERSION.SDK_INT >= 24) {
			    Resources.getSystem().configuration.locales[0]
		    } else {
			    Resources.getSystem().configuration.locale
		    }

		    val configuration = Configuration()
		    configuration.setLocale(locale)
		    context.createConfigurationContext(configuration)
	    }

	    val tickerText = appContext.getString(R.string.app_name)


        val layoutId: Int
        // On manufacturer-matched devices from API 30, the expanded layout has its own variant,
        // and the same test below reuses the small layout as the big view.
        layoutId = if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung") && Build.VERSION.SDK_INT >= 30)
            R.layout.notification_language_recall_expand_samsung else
            R.layout.notification_language_recall_expand

        var notificationLayout =
			RemoteViews(EventTracker.decode("", ""), layoutId)
        var notificationLayoutSmall =
			RemoteViews(
                 EventTracker.decode(
					"",
					""
				),
                if (LocaleUtils.isRtl(appContext)) R.layout.notification_language_recall_fold_rtl else R.layout.notification_language_recall_fold
            )

        // The same content text fills both layouts; setRecallText also sets the second text view
        // from another string resource.
        val recallText: String =
            appContext.getString(R.string.app_pdf_reader_text116)
		if (LocaleUtils.isRtl(appContext)) {
			setRecallText(appContext, notificationLayoutSmall, recallText + "")
		} else {
			setRecallText(appContext, notificationLayoutSmall, recallText + "")
		}

		setRecallText(appContext, notificationLayout, recallText + "")

        val notificationManager = NotificationManagerCompat.from(launchContext)
        // Channels are required from API 26, and creating one again with the same id does not add
        // a second channel; on those versions the channel's null sound takes the place of the
        // builder's sound defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.setSound(
                    null,
                    null
                )


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(channel)
            }
        }

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(launchContext, channelId).apply {
            this.setSmallIcon(R.drawable.ic_notification_logo)
            val color: Int
            var colorRes = R.color.default_badge_background_color
            color = ContextCompat.getColor(launchContext, colorRes)

            setColor(color)

            setTicker(tickerText)
            setContentTitle(tickerText)
            priority = NotificationCompat.PRIORITY_MAX

            setExtras(null)

            val state = NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE
            setDefaults(state)
            setOngoing(false)

            // This count is taken before this notification is posted.
            setNumber(getActiveNotificationCount(context))

            setContentIntent(pintent)
            setFullScreenIntent(
                null,
                true
            )

            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setCustomContentView(
                notificationLayoutSmall
            )
            setCustomBigContentView(
                if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    notificationLayoutSmall else
                    notificationLayout
            )
            setCustomHeadsUpContentView(
                notificationLayout
            )

            setGroup(channelId)

            setAutoCancel(true)
        }

        // With the fixed id 500, a new recall replaces the previous one, and cancelRecall removes
        // it by the same id.
        val notificationId = 500

        notificationManager.notify(notificationId, builder.build())


        if (
            EventTracker.decode("", "") ==
            Build.MANUFACTURER.lowercase(Locale.ROOT)
        ) {
            // Read after posting, so this count includes the new notification.
            sendRecallBroadcast(context, getActiveNotificationCount(context))
        }

	    EventTracker.logEvent(
		    R3Application.getAppContext(),
		    EventTracker.decode("", ""),
		    ("noti_newflow_show_${getVariantSuffix()}")
	    )


	    // Clearing pendingWorkId means that any other RecallWork still queued will not post again.
	    pendingWorkId = null
        pendingIntent = null
        recallType = 0
    }

    /**
     * Counts the notifications this app currently shows; any exception, such as a failed cast of
     * the system service, yields 0.
     */
    fun getActiveNotificationCount(context: Context): Int {
        try {
            val notificationManager =
				(context.getSystemService(EventTracker.decode("", ""))
                        as NotificationManager)
            notificationManager.apply {
                return activeNotifications?.size ?: 0
            }
        } catch (e: Exception) {
        }
        return 0
    }

    private fun getVariantSuffix(): String =
        if (useAltVariant) EventTracker.decode("", "") else EventTracker.decode("", "")

    /**
     * Broadcasts this package name, its launcher activity class and the count, and returns
     * silently when the package has no launcher activity.
     */
    private fun sendRecallBroadcast(context: Context, unReadCount: Int) {
        try {
            val launcherIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val className = launcherIntent?.component?.className

            if (TextUtils.isEmpty(className)) {
                return
            }

            val intent =
				 Intent(EventTracker.decode("", ""))
            intent.putExtra(
				EventTracker.decode("", ""),
				context.packageName
            )
            intent.putExtra(
				EventTracker.decode(
                    "",
                    ""
                ), className
            )
            intent.putExtra(
				EventTracker.decode("", ""),
				unReadCount
            )
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun setRecallText(context: Context, layout: RemoteViews, recallText: String) {
        layout.setTextViewText(R.id.tv_recall_content, recallText)
        layout.setTextViewText(
            R.id.tv_recall_view, context.resources.getText(R.string.app_pdf_reader_text138)
        )
    }

    /**
     * Returns without queuing when notifications are disabled or the delay is under 1 ms, leaving
     * any earlier pendingIntent and pendingWorkId in place.
     */
    fun scheduleRecall(context: Context, intent: Intent?, delayMillis: Long) {
        if (!NotificationManagerCompat.from(context)
                .areNotificationsEnabled() || delayMillis < 1
        ) {
            Logger.tag(logTag)
            return
        }
        // Stored before enqueueing so that showRecallNotification can open it when the work runs.
        pendingIntent = intent

        val workRequest = OneTimeWorkRequestBuilder<RecallWork>()
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS).build()

        Logger.tag(logTag)

        // An earlier queued request is not cancelled here, but its id no longer matches, so it
        // will not post.
        pendingWorkId = workRequest.id
        try {
            WorkManager.getInstance(context)
                .enqueue(
                    listOf(workRequest)
                )
        } catch (e: Exception) {
            e.printStackTrace()
            // On enqueue failure, all recall state is cleared so that a stale intent or id is not
            // reused.
            pendingWorkId = null
            pendingIntent = null
            recallType = 0
        }
    }

}
