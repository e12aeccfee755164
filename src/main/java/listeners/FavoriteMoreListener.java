package listeners;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** A MoreListener whose sheet also shows the star and the go-to-page row. */
public interface FavoriteMoreListener extends MoreListener {
    R3DocxFileInfo toggleFavorite(R3DocxFileInfo fileInfo);

    void onTurnPage();
}
