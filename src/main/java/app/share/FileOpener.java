/*
 * Opens a document picked from a list. It first classifies the file as openable, zero-size or
 * missing. An openable file starts the PDF viewer or the office viewer, and when asked it tries to
 * show ExitPreviewFull, falling back to Img2PdfFull, and logs whichever one showed. Any other
 * outcome flags the item as damaged and shows a failure toast. markDamaged stores the flag through
 * FileListManager and asks the host screen to refresh the item if that screen is the main or the
 * search activity. Every call ends by posting a CacheCleaner to the EventBus.
 */
package app.share;

import static app.crypto.StringDecoder.str;

import app.recentfiles.FileListManager;

import app.filebrowser.BaseActivity;
import event.EventBus;
import stats.PrtEventTracker;
import toast.ToastUtils;
import tracker.EventTracker;

import java.io.File;

import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.a.bm.ExitPreviewFull;
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfFull;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;
import pdfreader.pdfviewer.free.officetool.ui.browser.wps.WPSBrowserActivity;

public final class FileOpener {

    public static void openFile(BaseActivity act, R3DocxFileInfo item, boolean isInterAd, String password) {
        // Starts at 2 so that an exception during the checks, such as a null path, falls through
        // to the not-exist branch; the checks themselves never assign 2.
        int validateResult = 2;
        try {
            // An empty path or a missing file gives 3, an existing file of size 0 or less gives 1,
            // and anything else gives 0.
            if (item.getFilePath().isEmpty() || !new File(item.getFilePath()).exists()) {
                validateResult = 3;
            } else if (item.getFileSize() <= 0) {
                validateResult = 1;
            } else {
                validateResult = 0;
            }
        } catch (Exception ignore) {
        }

        switch (validateResult) {
            case 0:
                int mimeType = item.getMimeType();
                // Only mime types 1 to 5 are handled. For any other value nothing opens and no
                // toast appears, but the CacheCleaner is still posted.
                if (mimeType == 5 || mimeType == 3 || mimeType == 2 || mimeType == 1 || mimeType == 4) {
                    if (item.getMimeType() == 5) {
                        // PDFs (type 5) receive the caller's password and the item's current
                        // damage flag.
                        PDFBrowserActivity.start(act, item.getFilePath(), false, "", password, item.isDamage());
                        if (isInterAd) {
                            // Img2PdfFull is tried only when ExitPreviewFull does not show, and an
                            // event is logged for whichever one showed. onFileOpened is counted
                            // whenever isInterAd is true, whether or not either showed.
                            if (!ExitPreviewFull.Companion.getInstance().tryShow(act)) {
                                if (Img2PdfFull.Companion.getInstance().tryShow(act)) {
                                    PrtEventTracker.logEvent(act, str("", ""));
                                }
                            } else {
                                PrtEventTracker.logEvent(act, str("", ""));
                            }
                            EventTracker.INSTANCE.onFileOpened();
                        }

                    } else if (item.getMimeType() == 1 || item.getMimeType() == 3 || item.getMimeType() == 2
                            || item.getMimeType() == 4) {
                        // Types 1 to 4 open without a password, followed by the same show-and-log
                        // sequence as PDFs.
                        WPSBrowserActivity.start(act, item.getFilePath(), false, "");
                        if (isInterAd) {
                            if (!ExitPreviewFull.Companion.getInstance().tryShow(act)) {
                                if (Img2PdfFull.Companion.getInstance().tryShow(act)) {
                                    PrtEventTracker.logEvent(act, str("", ""));
                                }
                            } else {
                                PrtEventTracker.logEvent(act, str("", ""));
                            }
                            EventTracker.INSTANCE.onFileOpened();
                        }
                    } else {
                        ToastUtils.showToast(act, R.layout.failed_toast_r3_layout, str("", ""));
                    }

                }
                break;

            // Zero-size file: flagged and reported as damaged.
            case 1:
                markDamaged(act, item);
                ToastUtils.showToast(
                        act, R.layout.failed_toast_r3_layout,
                        act.getString(R.string.file_damaged_title)
                );
                break;

            // Reached only when the validation threw.
            case 2:
                markDamaged(act, item);
                ToastUtils.showToast(
                        act, R.layout.failed_toast_r3_layout,
                        act.getString(R.string.file_not_exist_title)
                );
                break;

            // Empty path or a missing file.
            case 3:
                markDamaged(act, item);
                ToastUtils.showToast(
                        act, R.layout.failed_toast_r3_layout,
                        act.getString(R.string.file_not_exist_protect_title)
                );
                break;

            default:
                break;
        }
        // Posted on every outcome, including failed validation and unhandled mime types.
        EventBus.getInstance().post(new CacheCleaner(act));
    }

    /**
     * Does nothing if the item is already flagged, so repeated failures neither rewrite the stored
     * flag nor refresh the list again. The main screen refreshes using its request mode and page
     * index, the search screen uses its request mode and page 0, and both pass 6.
     */
    public static void markDamaged(BaseActivity activity, R3DocxFileInfo item) {
        if (!item.isDamage()) {
            item.setDamage(true);
            FileListManager.updateDamageFlag(activity, item);
            if (activity instanceof R3MainActivity) {
                ((R3MainActivity) activity).refreshAdapter(
                        item,
                        ((R3MainActivity) activity).requestMode,
                        ((R3MainActivity) activity).pageIndex,
                        6
                );
            } else if (activity instanceof PRTSearchActivity) {
                ((PRTSearchActivity) activity).dispatchFileToFragment(
                        item,
                        ((PRTSearchActivity) activity).getRequestMode(),
                        0, 6
                );
            }
        }
    }
}
