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

import app.filebrowser.BaseActivity;
import app.share.ShareIntents;
import database.DbStore;
import event.EventBus;
import listeners.MoreListener;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.FileInfoDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.LoadFileErrorDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.RenameDialog;

/** The PDF viewer screen that the lists, the splash and FileOpener start. */
public class PDFBrowserActivity extends BasePDFBrowserActivity {
    /** The file's record in the list (set by OpenFileRunnable). */
    public R3DocxFileInfo fileInfo;
    public PdfPreviewEntity pdfPreviewEntity;
    public FileModel fileModel;
    /** The file the more sheet acts on (HandleListener). */
    public R3DocxFileInfo selectedFileInfo;
    public static int stateFlag;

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
        // the share and more buttons act on the file's record once it is known
        findViewById(pdfreader.pdfviewer.free.officetool.R.id.iv_share).setOnClickListener(v -> ShareIntents.shareFile(this, fileInfo));
        findViewById(pdfreader.pdfviewer.free.officetool.R.id.iv_more).setOnClickListener(v -> {
            if (fileInfo != null) {
                new MoreDialog(this, fileInfo, false, 0, true, false, false, -1, new FileActionListener()).show();
            }
        });
    }

    /** Asks for the SD-card folder the file lies in (the answer comes to the base's onTreeAccessResult). */
    public static void requestFileAccess(String path, String rootPath, String nameSuffix, BaseActivity activity, boolean isDelete) {
        activity.requestTreeAccess(path, rootPath, nameSuffix, isDelete);
    }

    /** What the more sheet's rows do with the open file. */
    public class FileActionListener implements MoreListener {
        public final PDFBrowserActivity outer = PDFBrowserActivity.this;

        @Override
        public void onShowInfo(R3DocxFileInfo fileInfo) {
            new FileInfoDialog(outer, fileInfo).show();
        }

        @Override
        public void onDialogClosed(boolean actionTaken) {
        }

        @Override
        public void onRename(R3DocxFileInfo fileInfo, int position) {
            new RenameDialog(outer, fileInfo, new RenameDialog.RenameCallback() {
                @Override
                public void onRenamed(String newFileName) {
                    fileInfo.setFilePath(new File(new File(fileInfo.getFilePath()).getParent(), newFileName == null ? "" : newFileName).getPath());
                    fileInfo.setFileName(newFileName);
                    outer.filePath = fileInfo.getFilePath();
                    new ScrollStateListener(FileActionListener.this).invoke();
                }

                @Override
                public void onCancelled() {
                }

                // an SD-card file: its folder is asked for first
                @Override
                public void onRenameRequested(String filePath, String dirPath, String extName) {
                    requestFileAccess(filePath == null ? "" : filePath, dirPath == null ? "" : dirPath, extName == null ? "" : extName, outer, false);
                }
            }).show();
        }

        @Override
        public void onDelete(R3DocxFileInfo fileInfo) {
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(outer);
            dialog.setListener(new HandleListener(this, fileInfo));
            dialog.show();
        }

        @Override
        public void onShare(R3DocxFileInfo fileInfo) {
            ShareIntents.shareFile(outer, fileInfo);
        }

        @Override
        public void onRemove(R3DocxFileInfo fileInfo, int position) {
        }

        @Override
        public void onPrint(R3DocxFileInfo fileInfo) {
            app.recentfiles.FileListManager.printDocument(outer, fileInfo.getFilePath(), outer.password);
        }
    }

    public static void start(Context context, String path, boolean fromOutside, String from) {
        start(context, path, fromOutside, from, "", false);
    }

    public static void start(Context context, String path, boolean fromOutside, String from, String password, boolean damaged) {
        Intent intent = new Intent(context, PDFBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(path)));
        intent.putExtra("es_lfp", path);
        intent.putExtra(KEY_PASSWORD, password);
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
