package com.lorretec.pdfeditor;

/** Progress of PDFCore.createPdf. */
public interface PDFListener {
    void onPdfEvent(int code, int value, Object data);
}
