/*
 * Watches every activity and the whole process through Application.ActivityLifecycleCallbacks and
 * ProcessLifecycleOwner. Its static fields hold what other code reads: the last resumed activity,
 * the last ad and share activities, how many activities are resumed, and flags for process stop
 * and main-screen start. A toast queued in pendingToast appears on the next resume. Resuming any
 * activity cancels the recall reminder, and stopping one lets RecallUtils decide whether to
 * schedule it. The constructor registers the object itself.
 */
package pdfreader.pdfviewer.free.officetool;

import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.locale.LocaleHelper;
import app.log.Logger2;

import com.bytedance.sdk.openadsdk.activity.TTBaseActivity;
import com.google.android.gms.ads.AdActivity;

import toast.ToastHelper;

import java.util.Objects;

import pdfreader.pdfviewer.free.officetool.util.RecallUtils;
import pdfreader.pdfviewer.free.officetool.ui.search.R3ShareActivity;


public class R3GlobalLifecycleCallbacks implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final String logTag = StringDecoder.decode("", "");

    public static boolean appStopped;
    /**
     * Text shown once on the next activity resume, then reset to an empty string.
     */
    public static String pendingToast;
    public static Activity adActivity;
    public static boolean mainActivityStarted;
    public static Activity shareActivity;
    public static Activity currentActivity;
    /**
     * Goes up on each resume and down on each pause, so it counts activities currently resumed.
     */
    public static int resumedActivityCount;
    /**
     * Set only when an R3MainActivity is created below API 24. It then stays set for activities
     * created later.
     */
    public boolean launchedFromIntent;

    public R3GlobalLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (activity instanceof R3MainActivity) {
                launchedFromIntent = activity.getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
            }
            // Once the flag is true, each activity created afterwards also gets its resources
            // updated for the locale.
            if (launchedFromIntent) {
                LocaleHelper.updateResources(activity);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {}

    @Override
    public final void onActivityPaused(final Activity activity) {
        resumedActivityCount--;
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        StringDecoder.decode("", "");
        Objects.toString(activity);
        Logger2.log(logTag);
        resumedActivityCount++;
        // Any activity coming to the front cancels the pending recall reminder.
        RecallUtils.INSTANCE.cancelRecall(activity);
        LocaleHelper.updateAppLocale(activity.getApplicationContext());
        currentActivity = activity;
        // Activities from both ad SDKs are remembered; the reference stays until another ad
        // activity resumes.
        if ((activity instanceof AdActivity) || (activity instanceof TTBaseActivity)) {
            adActivity = activity;
        }
        if (activity instanceof R3ShareActivity) {
            shareActivity = activity;
        }
        // The queued toast is shown once and then cleared, so later resumes do not repeat it.
        if (!TextUtils.isEmpty(pendingToast)) {
            ToastHelper.show(R3Application.getAppContext(), R.layout.toast_common_r3, pendingToast);
            pendingToast = "";
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {
        // leaving the splash, language or guide screen schedules the resume-onboarding reminder (RecallUtils picks)
        RecallUtils.INSTANCE.checkAndStartTimeTick(activity);
    }

    /**
     * Runs when the process moves to the foreground. currentActivity is the last resumed activity
     * at that moment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        StringDecoder.decode("", "");
        Logger2.log(logTag);
        if (currentActivity != null) {
            StringDecoder.decode("", "").concat(currentActivity.getClass().getSimpleName());
            Logger2.logEmpty();
        }
        if (currentActivity instanceof R3MainActivity) {
            // Set when the process starts with the main activity in front; this class never resets
            // it.
            mainActivityStarted = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        StringDecoder.decode("", "");
        Logger2.log(logTag);
        // Set when the whole process leaves the foreground; this class never resets it.
        appStopped = true;
    }
}
