package app.crypto;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/** Back on the main thread after a sort: the home lists show the new order. */
public final class UiUpdateTask implements Runnable {
    public final FileListActivity callback;

    public UiUpdateTask(FileListActivity callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        R3MainActivity activity = callback.activity;
        activity.isSorting = false;
        activity.refreshFileList(true);
    }
}
