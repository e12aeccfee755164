/*
 * Static helpers for notification channels, sticky broadcast lookup, bitmap decode options and
 * media seeking; none of them keep state.
 */
package app.shim;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

public final class NotificationChannelHelper {

    public static NotificationChannel getAdChannel(NotificationManager mng) {
        // Returns null when no channel with this id has been created for the app.
        return mng.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createOfflineChannel() {
        // Low importance shows notifications on this channel without sound.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", NotificationManager.IMPORTANCE_LOW);
    }

    // Registers without a receiver, which returns the current sticky Intent for the filter.
    public static Intent registerUnexportedReceiver(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        // Clears this output field on an Options object that may be reused for another decode.
        options.outConfig = null;
    }

    public static void seekToFirstFrame(MediaPlayer mediaPlayer, long msec) {
        // SEEK_NEXT_SYNC lands on the nearest sync frame at or after msec, so playback may start
        // later than the requested time.
        mediaPlayer.seekTo(msec, MediaPlayer.SEEK_NEXT_SYNC);
    }

}
