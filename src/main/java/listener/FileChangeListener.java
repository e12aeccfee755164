package listener;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** Hears the file record that a viewer looked up for the file it opens (null when there is none). */
public interface FileChangeListener {
    void onFileLoaded(R3DocxFileInfo info);
}
