/*
 * Reads the MIUI version name once, when the class loads, and reports RAM usage on demand. Before
 * API 26 it loads build.prop into a Properties object. For each key it then prefers the value from
 * that file and falls back to calling android.os.SystemProperties.get through reflection. Only the
 * MIUI version name is kept. getRamInfo asks ActivityManager for memory figures and formats them
 * as text.
 */
package app.locale;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

@SuppressLint({"PrivateApi"})
public final class DeviceInfo {
    // Holds the lowercased MIUI version name, or null if no source supplies the key or a
    // reflective lookup fails.
    public static final String miuiVersionName;

    // Reads the MIUI version name from build.prop (before API 26) or from the system properties.
    static {
        String versionName = null;
        Build.BRAND.toLowerCase();

        String displayId;
        Properties properties = new Properties();
        // From API 26 on, the file is skipped and properties stays empty, so every lookup goes
        // through reflection.
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(fileInputStream);
            } catch (Exception e) {
                // build.prop unreadable; the system properties are queried below
            } finally {
                // Closing in finally releases the stream even when load throws partway.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // If the class or method cannot be found, the outer catch leaves versionName null.
            Method method = clazz.getDeclaredMethod("get", new Class[]{String.class});
            versionName = properties.getProperty("ro.miui.ui.version.name");
            if (versionName == null) {
                try {
                    // A failed invocation is swallowed, leaving the value null.
                    versionName = (String) method.invoke(null, new Object[]{"ro.miui.ui.version.name"});
                } catch (Exception e) {
                }
            }
            if (versionName != null) {
                // Stored lowercased, so a value such as "V12" becomes "v12".
                versionName = versionName.toLowerCase();
            }
            displayId = properties.getProperty("ro.build.display.id");
            if (displayId == null) {
                try {
                    displayId = (String) method.invoke(null, new Object[]{"ro.build.display.id"});
                } catch (Exception e) {
                }
            }
            if (displayId != null) {
                displayId = displayId.toLowerCase();
            }
        } catch (Exception e) {

        }
        miuiVersionName = versionName;
    }

    // Returns an empty string if anything throws, for example when the system service is
    // unavailable.
    public static String getRamInfo(Context context) {
        String ramInfo = "";

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            long totalMem = memoryInfo.totalMem;
            long availMem = memoryInfo.availMem;
            String available = Formatter.formatFileSize(context, availMem);
            String total = Formatter.formatFileSize(context, totalMem);
            // Available memory comes first, giving text like "Ram 1.50 GB/4.00 GB".
            ramInfo = "Ram " + available + "/" + total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ramInfo;
    }
}
