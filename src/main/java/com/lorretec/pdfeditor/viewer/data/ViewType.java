package com.lorretec.pdfeditor.viewer.data;

/** How the PDF reader lays out pages: one long vertical strip, or one page at a time. */
public enum ViewType {
    CONTINUOUS(0),
    PAGE_BY_PAGE(1);

    public final int value;

    ViewType(int value) {
        this.value = value;
    }
}
