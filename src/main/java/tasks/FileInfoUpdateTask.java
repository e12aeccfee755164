package tasks;

/**
 * A delayed task the search screen posts when it resumes; what its kind 1 did is not in the recovered tree,
 * so it does nothing.
 */
public final class FileInfoUpdateTask implements Runnable {
    public final int kind;

    public FileInfoUpdateTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
