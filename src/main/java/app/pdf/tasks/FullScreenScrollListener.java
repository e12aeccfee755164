package app.pdf.tasks;

import com.lorretec.pdfeditor.scroll.PdfScrollHandle;

/** The scroll handle's listener that also turns full screen on and off as the handle moves. */
public interface FullScreenScrollListener extends PdfScrollHandle.ScrollListener {
    void enterFullScreen();

    void exitFullScreen();
}
