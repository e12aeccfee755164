package app.pdf.tasks;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.pdfeditor.viewer.dialog.BaseActionDialog.ActionListener;

import app.pdfreader.util.ExecutorManager;
import queue.TaskQueue;

/**
 * Save-dialog callbacks: confirm shows progress and counts the save off the UI path; cancel drops
 * the pending save and reopens the document.
 */
public final class PdfSaveDialogListener implements ActionListener {
    public final BasePDFBrowserActivity activity;

    public PdfSaveDialogListener(BasePDFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // int i = BasePDFBrowserActivity.staticState; (a static of the lost activity read into an unused local)
        BasePDFBrowserActivity activity = this.activity;
        // activity.showSaveProgress(); (the lost editing mode's save step: not recovered)
        // The executor task only posts back to the activity handler, so the dialog and preference
        // work happen there.
        ExecutorManager.getInstance(activity.getApplicationContext()).workerExecutor.execute(new SaveCountPoster(this));
    }

    @Override
    public final void cancel() {
        BasePDFBrowserActivity activity = this.activity;
        // activity.pendingSave = null; (what the lost editing mode kept to save: not recovered)
        // Cleared before enqueueing so the reopened document starts with no pending save.
        TaskQueue.getInstance().enqueue(new OpenDocumentTask(activity, false));
    }
}
