package com.lorretec.pdfeditor.viewer.model;

/** The document the PDF viewer shows, as a record: PdfUriLoader fills it from the copied file, OpenFileRunnable from the list's file. */
public class PdfPreviewEntity {
    private String name;
    private long size;
    private long date;
    private String path;
    private int deleted;
    private int recent;
    private long recentDate;
    private boolean otherBoolOne;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setRecent(int recent) {
        this.recent = recent;
    }

    public void setRecentDate(long recentDate) {
        this.recentDate = recentDate;
    }

    /** Whether the document needs a password. */
    public void setOtherBoolOne(boolean otherBoolOne) {
        this.otherBoolOne = otherBoolOne;
    }
}
