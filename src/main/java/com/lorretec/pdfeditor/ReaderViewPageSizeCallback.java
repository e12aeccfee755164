/*
 * Page-size load listener that ReaderView.setAdapter passes to its PDF adapter, holding that
 * ReaderView.
 */
package com.lorretec.pdfeditor;

import listener.PageSizeLoadListener;

public final class ReaderViewPageSizeCallback implements PageSizeLoadListener {
    public final ReaderView readerView;

    public ReaderViewPageSizeCallback(ReaderView readerView) {
        this.readerView = readerView;
    }

}
