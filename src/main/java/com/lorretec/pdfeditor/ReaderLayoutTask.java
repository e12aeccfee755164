package com.lorretec.pdfeditor;

/**
 * The reader's background layout task, which handed the pages' summed sizes to ScrollPositionUpdater;
 * only its reader is recovered (the members ScrollPositionUpdater reads), and nothing starts it.
 */
public final class ReaderLayoutTask {
    public final ReaderView reader;

    public ReaderLayoutTask(ReaderView reader) {
        this.reader = reader;
    }
}
