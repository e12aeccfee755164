package com.lorretec.pdfeditor.viewer;

import listener.OnPageOrientationChangeListener;

/** The reader's host, told when the device is turned and when the pages have settled after it. */
public interface ReaderViewHostCallbacks extends OnPageOrientationChangeListener {
    void onOrientationChanged();

    void onOrientationSettled();
}
