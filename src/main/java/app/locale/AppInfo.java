package app.locale;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed package's version, as the welcome screen and the feedback e-mail read it. */
public final class AppInfo {
    public static int getVersionCode(Context context) {
        try {
            return (int) packageInfo(context).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** "versionName(versionCode)", or the package name alone when it can't be read. */
    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = packageInfo(context);
            return info.versionName + "(" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
