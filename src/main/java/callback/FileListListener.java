/*
 * Each row event arrives with the row's R3DocxFileInfo; most also pass the row position, and some
 * pass a count or selection flags.
 */
package callback;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** Events of the home file list rows (app.filelist.FileListAdapter). */
public interface FileListListener {
    void onItemClick(R3DocxFileInfo fileInfo, int position, int count);

    /**
     * Unlike the other callbacks, position comes before the file info here.
     */
    void onItemLongClick(int position, R3DocxFileInfo fileInfo, boolean singleFile);

    void onSelectionChanged(R3DocxFileInfo fileInfo, boolean selected, boolean all);

    void onItemAction(R3DocxFileInfo fileInfo, int position);

    void onFavoriteClick(R3DocxFileInfo fileInfo, int position);

    void onOpenFile(R3DocxFileInfo fileInfo, int position);

    void onShowItemSize(R3DocxFileInfo fileInfo, int position, int count);
}
