package toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import pdfreader.pdfviewer.free.officetool.R;

/**
 * The app's toasts (plain and on a toast layout), plus the few flags and helpers the shrunk build merged
 * under this name. One class for toast.ToastUtils, app.toast/app.common/common/fb/ui/utils/purchase/bridge.ToastUtils
 * and toast.ToastHelper.
 */
public final class ToastUtils {
    /** Debug-build flags: off in a release. */
    public static boolean DEBUG = false;
    public static boolean isDebug = false;
    public static boolean debugMode = false;
    public static boolean logPermissionEvents = false;
    public static boolean useAlternateIds = false;
    public static boolean useAltIds = false;
    public static boolean isTestMode = false;
    /** Start-up state set by the welcome screen. */
    public static boolean isFirstLaunch = false;
    public static boolean needsUpdateFlow = false;
    public static boolean disableCancelGlobal = false;
    public static boolean isDarkTheme = false;
    /** Times of the last toast / last click (ms), for double-tap guards. */
    public static long lastTime = 0;
    public static long lastToastTime = 0;

    public ToastUtils() {
    }

    /** Plain toast. */
    public static void show(Context context, CharSequence text, int duration) {
        lastToastTime = lastTime = System.currentTimeMillis();
        Toast.makeText(context, text, duration).show();
    }

    public static void showText(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    /** Toast drawn from a toast layout (R.layout.*toast*) with text in its R.id.toast_text. */
    public static void show(Context context, int layoutId, CharSequence text) {
        lastToastTime = lastTime = System.currentTimeMillis();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = view.findViewById(R.id.toast_text);
        if (textView != null) {
            textView.setText(text);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showToast(Context context, int layoutId, CharSequence text) {
        show(context, layoutId, text);
    }

    public static void showLayoutText(Context context, int layoutId, CharSequence text) {
        show(context, layoutId, text);
    }

    public static void showCustom(Context context, int layoutId, CharSequence text) {
        show(context, layoutId, text);
    }

    public static void showCustomToast(Context context, int layoutId, CharSequence text) {
        show(context, layoutId, text);
    }

    /** Folder name of an image directory path. */
    public static String getDisplayName(String dirPath) {
        return dirPath == null ? "" : new File(dirPath).getName();
    }

    /** Title of a picked folder. */
    public static String formatTitle(String folderName) {
        return folderName;
    }

    /** Compares dotted version names: negative, zero or positive. */
    public static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Paid / ad-free checks: not paid, ads on. */
    public static boolean isAdFree(Context context) {
        return false;
    }

    public static boolean shouldHideAds(Context context) {
        return false;
    }

    public static boolean isRestricted(Context context) {
        return false;
    }

    public static boolean shouldSkip(Context context) {
        return false;
    }

    /** Ads may show. */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /** Flutter-bridge error reply: [class name, message, stack]. */
    public static java.util.ArrayList<Object> wrapError(Throwable e) {
        java.util.ArrayList<Object> list = new java.util.ArrayList<>();
        list.add(e.getClass().getSimpleName());
        list.add(e.toString());
        list.add(android.util.Log.getStackTraceString(e));
        return list;
    }
}
