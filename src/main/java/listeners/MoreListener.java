package listeners;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** What MoreDialog's rows and header ask of the screen that opened it. */
public interface MoreListener {
    void onShowInfo(R3DocxFileInfo fileInfo);

    void onDialogClosed(boolean actionTaken);

    void onRename(R3DocxFileInfo fileInfo, int position);

    void onDelete(R3DocxFileInfo fileInfo);

    void onShare(R3DocxFileInfo fileInfo);

    void onRemove(R3DocxFileInfo fileInfo, int position);

    void onPrint(R3DocxFileInfo fileInfo);
}
