package app.filelist;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** The queue of PDFs whose encryption app.shim.PdfInfoDecodeWorker (kind 1) reads; written from that worker. */
public final class PdfDecodeQueue {
    public static final AtomicBoolean isStopped = new AtomicBoolean(false);
    public static final AtomicBoolean isDecoding = new AtomicBoolean(false);
    public static final Object lock = new Object();
    public static final Queue<R3DocxFileInfo> pendingFiles = new LinkedList<>();
}
