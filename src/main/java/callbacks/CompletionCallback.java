package callbacks;

/** Told when a file-list task (FileListReloader) has finished. */
public interface CompletionCallback {
    void onComplete();
}
