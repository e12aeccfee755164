/*
 * Static wrappers that each make one Android platform call: building notification channels and
 * language ranges, setting notification, job and configuration options, registering an exported
 * receiver and choosing a bitmap color space.
 */
package app.shim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import receiver.ExportedReceiver;

import java.util.Locale;

public final class PlatformApi {

    public static NotificationChannel newNotificationChannel(String id, String name) {
        // High importance lets notifications on this channel make sound and appear as heads-up
        // alerts.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** The channel vibrates, as the notifications posted on it ask for. */
    public static void configureChannel(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static Locale.LanguageRange newLanguageRange(String range) {
        // The range gets the default weight of 1.0, and the constructor throws
        // IllegalArgumentException if the string is not a well-formed language range.
        return new Locale.LanguageRange(range);
    }

    public static void setGroupAlertBehaviorDefault(Notification.Builder builder) {
        // 0 is Notification.GROUP_ALERT_ALL, so both the group summary and its children may alert.
        builder.setGroupAlertBehavior(0);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean notLow) {
        // When notLow is true, the job waits to run until the device is not in a low-storage
        // state.
        builder.setRequiresStorageNotLow(notLow);
    }

    // Flag 2 is Context.RECEIVER_EXPORTED.
    public static void registerExportedReceiver(Context ctx, ExportedReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 2);
    }

    public static void setColorMode(Configuration config, int mode) {
        // The value is stored as given, so it must already combine the Configuration color mode
        // bits.
        config.colorMode = mode;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // A null color space leaves the choice of color space to the decoder.
        options.inPreferredColorSpace = colorSpace;
    }

}
