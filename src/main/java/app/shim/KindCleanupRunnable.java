/*
 * Runnable whose constructor argument chooses a task for run: one of two static SDK calls, or
 * removal of the app's temporary folder. Each case returns, so exactly one action happens per run.
 */
package app.shim;

import android.content.Context;

import com.inmobi.media.o3_2;
import com.inmobi.sdk.InMobiSdk;

import files.FileTextReader;

import java.io.File;
import java.util.HashMap;

import app.pdfreader.util.FileUtils;

import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity;

public final class KindCleanupRunnable implements Runnable {

    public final int kind;

    public KindCleanupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                o3_2.C();
                return;
            }
            case 1: {
                InMobiSdk.b();
                return;
            }
            default: {
                // Deletes the app's "Temp" folder.
                R3Img2PDFConvertActivity.ActivityLauncher companion = R3Img2PDFConvertActivity.ActivityLauncher;
                // The application-wide context is fetched here, so the runnable holds no context
                // of its own.
                Context context = R3Application.getAppContext();
                HashMap<String, File> cache = FileUtils.directoryCache;
                // getOrCreateDir returns the path of the "Temp" directory for this context, which
                // is wrapped in a File and passed to FileTextReader.delete.
                FileTextReader.delete(new File(FileUtils.getOrCreateDir(context, "Temp")));
            }
        }
    }
}
