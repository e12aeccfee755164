/*
 * Static helpers that write to android.util.Log, mostly under TAG, which StringDecoder.decode
 * produces once when the class loads.
 */
package app.log;

import app.crypto.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

import pdfreader.pdfviewer.free.officetool.R3Application;

public final class Logger2 {
    public static final String TAG = StringDecoder.decode("", "");

    public static void logEmpty() {
        log("");
    }

    public static void log(String message) {
        if (R3Application.getAppContext() == null) {
            TextUtils.isEmpty(TAG + message);
        }
    }

    /**
     * Prepends TAG to the message and hands the result to log.
     */
    public static void logPrefixed(String message) {
        log(TAG + message);
    }

    public static void checkTagEmpty() {
        TextUtils.isEmpty(TAG);
    }

    public static void checkTagged(String message) {
        TextUtils.isEmpty(TAG + message);
    }

    public static void log() {
        Log.d(TAG, "");
    }

    public static void d() {
        Log.d(TAG, "");
    }

    public static void trace() {
        Log.v(TAG, "");
    }

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug() {
        Log.d(TAG, "");
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Uses the argument as the tag instead of TAG, with an empty message; a null tag becomes
     * "null".
     */
    public static void tag(String tag) {
        Log.d(String.valueOf(tag), "");
    }

    public static final String tag = TAG;

    public static void logVoid(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
