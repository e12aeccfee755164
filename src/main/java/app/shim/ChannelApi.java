/*
 * Static pass-throughs to Android platform calls for notification channels, receiver registration,
 * bitmap decode options and media seeking; each method makes one call on its argument and keeps no
 * state.
 */
package app.shim;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import broadcast.NotExportedReceiver;

public final class ChannelApi {

    // Does nothing.
    public static void noop() {}

    /** A high-importance notification channel. */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, android.app.NotificationManager.IMPORTANCE_HIGH);
    }

    public static void showBadge(NotificationChannel channel) {
        // Channel settings such as the badge flag take effect only if set before the channel is
        // created with NotificationManager.
        channel.setShowBadge(true);
    }

    public static void registerNotExportedReceiver(Context context, NotExportedReceiver receiver, IntentFilter filter) {
        // The not-exported flag keeps broadcasts sent by other apps from reaching this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void seekToStart(MediaPlayer mediaPlayer, long msec) {
        // SEEK_PREVIOUS_SYNC lands on the nearest sync frame at or before msec, so playback may
        // resume earlier than the requested time.
        mediaPlayer.seekTo(msec, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

}
