package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's own helpers that the shrunk build merged into this library package (not an appcompat class):
 * screen size, dp to px, status-bar height, dates, keyboard, and the ad-list statics its callers use.
 */
public final class k_2 {
    /** Pinyin lookup tables (third block); the shrunk build kept no data for them. */
    public static final byte[] c = new byte[875];
    public static final byte[] d = new byte[7000];

    private k_2() {
    }

    /** dp to px, rounded. */
    public static int k(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** dp to px, rounded. */
    public static int l(Context context, float dp) {
        return k(context, dp);
    }

    /** Screen width in px. */
    public static int X() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int W() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Window width in px of this context. */
    public static int Y(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Status-bar height in px. */
    public static int F(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Rounds a row count. */
    public static int V(float value) {
        return Math.round(value);
    }

    /** Date and time of a millisecond time. */
    public static String y(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /** Date of a millisecond time in the user's date format. */
    public static String z(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time)) + " "
                + DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /** Hides the soft keyboard shown for view. */
    public static void j(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Country code of the SIM, else of the locale, lower case. */
    public static String v(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toLowerCase(Locale.ROOT);
    }

    /** Name of the default image group (a hidden string: blank). */
    public static String q() {
        return "";
    }

    /** Sort setting as stored in JSON. */
    public static String E(Object sort) {
        return String.valueOf(sort);
    }

    /** Update info says an update is available. */
    public static boolean f(Object appUpdateInfo) {
        return appUpdateInfo != null;
    }

    /** Kotlin closeFinally: keeps the close failure beside the cause. */
    public static void b(Throwable cause, Throwable closeException) {
        if (cause != closeException) {
            cause.addSuppressed(closeException);
        }
    }

    /** Ad spec of type and key from the native-ad list; the shrunk build kept no body, so none is found here. */
    public static <T> T D(Object type, String key, List<?> list) {
        return null;
    }

    /** Adds the ads of the server order to list (the order strings are hidden: blank, so nothing to add). */
    public static void a(Object state, String serverOrder, String appId, List<?> list) {
    }

    /** Adds the account-bound ads of the server order to list (same). */
    public static void c(Context context, Object state, String serverOrder, String appId, List<?> list) {
    }

    /** Reorders list by a server order string; a blank order keeps the list as it is. */
    public static void N(String order, List<?> list) {
    }

    public static void O(String order, List<?> list) {
    }

    public static void P(String order, List<?> list) {
    }

    public static void Q(String order, List<?> list) {
    }
}
