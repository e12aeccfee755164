package app.provider;

/** Holds the scroll handle's styleable attributes (none are declared in the resources; PdfScrollHandle reads none of them). */
public final class ConsentFormCallback {
    public static final int[] scrollHandleAttrs = {};

    private ConsentFormCallback() {
    }
}
