package provider;

import com.lorretec.pdfeditor.AnnotationVisitor;

/**
 * A result of an action on a page's form field, handed to an AnnotationVisitor by its kind;
 * SignatureStateAction (a signature field's state) is the one kind recovered.
 */
public abstract class StateAction {
    public final boolean available;

    public StateAction(boolean available) {
        this.available = available;
    }

    public abstract void accept(AnnotationVisitor visitor);
}
