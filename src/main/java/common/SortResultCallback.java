package common;

import app.crypto.FileListActivity;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;

/** SortDialog's callback for the sort it posts. */
public final class SortResultCallback extends FileListActivity {
    public SortResultCallback(R3MainActivity activity) {
        super(activity);
    }
}
