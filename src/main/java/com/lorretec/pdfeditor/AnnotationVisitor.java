package com.lorretec.pdfeditor;

/** Handles a StateAction by its kind (StateAction.accept). */
public interface AnnotationVisitor {
    void visit(SignatureStateAction action);
}
