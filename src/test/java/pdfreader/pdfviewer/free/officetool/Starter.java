package pdfreader.pdfviewer.free.officetool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starts the program in Robolectric as a person would: the manifest's launcher (or the activity that takes
 * another app's VIEW intent for a file), then each activity that the shown one starts, until a screen stays.
 * Where the program ends its own process (its integrity check cannot pass on this host), the try begins
 * behind the check, at the activity that the launcher hands on to.
 */
public final class Starter {
    public static final String BEHIND_CHECK = "pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity";

    public final List<String> log = new ArrayList<>();
    public Activity shown;

    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The intent another app sends to open a file. */
    public static Intent openIntent(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        return intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public Activity run(Intent intent) throws Exception {
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> cls = resolve(intent);
            log.add("start " + cls.getName());
            Activity activity;
            try {
                activity = Robolectric.buildActivity(cls, intent).setup().get();
            } catch (RuntimeException e) {
                if (!ShadowProcess.wasKilled(Process.myPid())) throw e;
                activity = null;
            }
            if (ShadowProcess.wasKilled(Process.myPid())) {
                ShadowProcess.clearKilledProcesses();
                log.add(cls.getSimpleName() + " ended the process (integrity check); the try begins behind it");
            }
            if (activity == null) {
                intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), BEHIND_CHECK)
                        .putExtras(intent.getExtras() == null ? new android.os.Bundle() : intent.getExtras());
                continue;
            }
            shown = activity;
            intent = follow(activity);
        }
        return shown;
    }

    /** Lets timers run (up to 10 s of looper time, 3 s of real time) until the activity starts another one. */
    public Intent follow(Activity activity) {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                if (resolves(next)) return next;
                log.add("left the program: " + next);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30); // background work (page drawing, scans) takes real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /** Clicks the view with that id name (in a dialog on top first); "id=TEXT" types TEXT into that field. */
    public void click(String idName) {
        String[] idText = idName.trim().split("=", 2);
        int id = shown.getResources().getIdentifier(idText[0], "id", shown.getPackageName());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = id == 0 ? null : dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                ? dialog.findViewById(id) : shown.findViewById(id);
        if (v == null) throw new AssertionError("no view with id " + idName + " on " + shown.getClass().getSimpleName());
        if (idText.length > 1) ((TextView) v).setText(idText[1]);
        else v.performClick();
    }

    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static boolean resolves(Intent intent) {
        return find(intent) != null;
    }

    private static String find(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)
                ? null : info.activityInfo.name;
    }

    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        String name = find(intent);
        if (name == null) throw new AssertionError("no activity of the program takes " + intent);
        return Class.forName(name).asSubclass(Activity.class);
    }
}
