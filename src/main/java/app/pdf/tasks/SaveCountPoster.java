/*
 * Runs on the worker executor and only hands a SaveCountWriter to the owning activity's handler.
 */
package app.pdf.tasks;

public final class SaveCountPoster implements Runnable {
    public final PdfSaveDialogListener owner;

    public SaveCountPoster(PdfSaveDialogListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.activity.handler.post(new SaveCountWriter(this));
    }
}
