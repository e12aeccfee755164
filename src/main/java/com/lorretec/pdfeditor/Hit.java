package com.lorretec.pdfeditor;

/** What a tap on a page hit (PageViewCallbacks.getHitAt). */
public class Hit {
}
