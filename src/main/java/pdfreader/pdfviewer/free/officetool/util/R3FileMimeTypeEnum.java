/*
 * Pairs each handled format with its suffix and MIME type, and keeps the old binary Office formats
 * (DOC, XLS, PPT) apart from their OOXML forms (DOCX, XLSX, PPTX).
 */
package pdfreader.pdfviewer.free.officetool.util;

/** Document types the app opens: file suffix and MIME type. */
public enum R3FileMimeTypeEnum {
    PDF(".pdf", "application/pdf"),
    DOC(".doc", "application/msword"),
    DOCX(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS(".xls", "application/vnd.ms-excel"),
    XLSX(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT(".ppt", "application/vnd.ms-powerpoint"),
    PPTX(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    TXT(".txt", "text/plain");

    /**
     * Holds the leading dot, so a name such as "report.pdf" can be tested with
     * endsWith(PDF.nameSuffix).
     */
    public final String nameSuffix;
    public final String mimeType;

    R3FileMimeTypeEnum(String nameSuffix, String mimeType) {
        this.nameSuffix = nameSuffix;
        this.mimeType = mimeType;
    }
}
