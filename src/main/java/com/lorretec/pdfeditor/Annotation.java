package com.lorretec.pdfeditor;

/** A page annotation; PageViewCallbacks asks for them by type. */
public class Annotation {
    public enum Type {
    }
}
