package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.pdfeditor.viewer.model.FileModel;
import com.lorretec.pdfeditor.viewer.model.PdfPreviewEntity;

import java.io.File;

import database.DbStore;
import event.EventBus;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.dialog.LoadFileErrorDialog;

/** The PDF viewer screen that the lists, the splash and FileOpener start. */
public class PDFBrowserActivity extends BasePDFBrowserActivity {
    /** The file's record in the list (set by OpenFileRunnable). */
    public R3DocxFileInfo fileInfo;
    public PdfPreviewEntity pdfPreviewEntity;
    public FileModel fileModel;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the preview page's banner slot below the pages: the native banner when the config asks for it
        android.widget.LinearLayout adLayout = findViewById(pdfreader.pdfviewer.free.officetool.R.id.ad_layout);
        if (app.adconfig.AdConfig2.getInstance(this).previewShowNativeBanner) {
            pdfreader.pdfviewer.free.officetool.a.bm.PreviewNativeBanner.Companion.getInstance().showBanner(this, adLayout, 0, false);
        } else {
            pdfreader.pdfviewer.free.officetool.a.bm.PreviewBanner.Companion.getInstance().showBanner(this, adLayout, 0, true);
        }
    }

    public static void start(Context context, String path, boolean fromOutside, String from) {
        start(context, path, fromOutside, from, "", false);
    }

    public static void start(Context context, String path, boolean fromOutside, String from, String scene, boolean damaged) {
        Intent intent = new Intent(context, PDFBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(path)));
        intent.putExtra("es_lfp", path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The file's record is looked up off the main thread (a file the list does not hold yet gets a
     * record of its own); FileLoadCallback then marks it recent and opens the document.
     */
    @Override
    public Object initData() {
        if (documentUri != null && !TextUtils.isEmpty(filePath)) {
            String path = filePath;
            FileLoadCallback callback = new FileLoadCallback(this, path);
            EventBus.getInstance().execute(() -> {
                R3DocxFileInfo info = DbStore.getInstance().queryFileByPath(this, path);
                File file = new File(path);
                if (info == null && file.isFile()) {
                    info = new R3DocxFileInfo();
                    info.setFilePath(file.getAbsolutePath());
                    info.setFileName(file.getName());
                    info.setFileSize(file.length());
                    info.setModifyDate(file.lastModified());
                }
                callback.onFileLoaded(info);
            });
        }
        return null;
    }

    /** The file could not be found: the load error shows, and its sheet; going back from the sheet closes the viewer. */
    public void handleLoadError(int code) {
        showLoadError(code);
        LoadFileErrorDialog dialog = new LoadFileErrorDialog(this);
        dialog.setCancelCallback(this::finish);
        dialog.show();
    }
}
