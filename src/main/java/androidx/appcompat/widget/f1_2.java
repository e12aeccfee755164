package androidx.appcompat.widget;

/**
 * The app's own lambda runnable merged into this library package (not an appcompat class): new f1_2(target, kind).
 * Kinds 4 (spreadsheet reader after load) and 5 (scroll handle) were not kept by the shrunk build; they run nothing
 * until the reader's owner adds the body here.
 */
public final class f1_2 implements Runnable {
    private final Object target;
    private final int kind;

    public f1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
