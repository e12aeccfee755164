package app.crypto;

import app.callback.ResultCallback;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/** A sort result callback bound to the home screen that ran the sort. */
public class FileListActivity implements ResultCallback {
    public final R3MainActivity activity;

    public FileListActivity(R3MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
    }
}
