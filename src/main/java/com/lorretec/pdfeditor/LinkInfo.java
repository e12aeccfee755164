package com.lorretec.pdfeditor;

/** A link on a page (PageViewCallbacks.getLinkInfoAt). */
public class LinkInfo {
}
