package w3;

import com.lorretec.pdfeditor.ReaderView;

/** A scroll handle beside the reader (PdfScrollHandle). */
public interface ScrollHandle {
    void setupLayout(ReaderView readerView);
}
