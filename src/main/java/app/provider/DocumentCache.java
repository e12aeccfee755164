package app.provider;

/** The document waiting to be opened by the PDF reader; OpenDocumentTask clears it once opened. */
public final class DocumentCache {
    public static Object pending;

    private DocumentCache() {
    }
}
