package callback;

import java.util.ArrayList;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** Result of a file-list task: the files and the tab (or request) they were loaded for. */
public interface FileResultCallback {
    void onResult(ArrayList<R3DocxFileInfo> files, int tabType);

    default void onFilesLoaded(ArrayList<R3DocxFileInfo> files, int tabType) {
        onResult(files, tabType);
    }
}
