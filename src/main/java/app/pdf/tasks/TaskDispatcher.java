package app.pdf.tasks;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.inmobi.media.g6_2;
import com.inmobi.media.ld_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import org.json.JSONObject;

// with kinds 1 and 2 (see run):
// import com.google.android.gms.common.util.BiConsumer;
// import com.google.android.gms.tasks.Task;
// import com.google.android.gms.tasks.TaskCompletionSource;
// import com.zaldadex.upgradelib.helper.CallbackAdapter;
// import java.util.concurrent.Callable;
// import java.util.concurrent.Executor;
// import java.util.concurrent.ExecutorService;
// import app.concurrent.TaskExecutors;
// import app.config.ConfigHandler;
// import app.config.ConfigValues;

/**
 * One Runnable serving several jobs chosen by kind; the arguments must match the casts for that
 * kind, or the run throws ClassCastException.
 */
public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskDispatcher(int kind, Object a, Object b, Object c) {
        this.kind = kind;
        this.arg1 = a;
        this.arg2 = b;
        this.arg3 = c;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object e = this.arg3;
        Object d = this.arg2;
        Object c = this.arg1;
        switch (kind) {
            case 0:
                BasePDFBrowserActivity.handleCallback(((PdfUriLoader) c).activity);
                return;
            // joins when the Play Tasks forwarder (com.zaldadex.upgradelib.helper.CallbackAdapter kind 5, app.concurrent.TaskExecutors)
            // and the remote-config handler (app.config.ConfigHandler/ConfigValues) are in the build:
            // case 1:
            //     // Runs the callable and forwards its Task's completion to the completion source on
            //     // the given executor.
            //     Callable callable = (Callable) c;
            //     Executor executor = (Executor) d;
            //     TaskCompletionSource taskCompletionSource = (TaskCompletionSource) e;
            //     ExecutorService executorService = TaskExecutors.background;
            //     try {
            //         ((Task) callable.call()).f(executor, new CallbackAdapter(taskCompletionSource, 5));
            //     } catch (Exception ex) {
            //         // An exception from the callable is passed to the completion source instead of
            //         // propagating.
            //         taskCompletionSource.a.s(ex);
            //     }
            //     return;
            // case 2:
            //     BiConsumer biConsumer = (BiConsumer) c;
            //     String str = (String) d;
            //     ConfigValues configValues = (ConfigValues) e;
            //     int flags = ConfigHandler.flags;
            //     biConsumer.a(str, configValues);
            //     return;
            case 3:
                g6_2.d((g6_2) c, (String) d, (String) e);
                return;
            // Every kind other than 0 to 3 ends up here.
            default:
                ld_2.b((InMobiUnifiedIdInterface) c, (JSONObject) d, (Error) e);
                return;
        }
    }
}
