package androidx.appcompat.widget;

/** One of the app's own helpers that the shrunk build merged into this library package: an API-level guard the update notifier calls before it builds its channel; nothing is kept for it. */
public final class s_2 {
    private s_2() {
    }

    public static void r() {
    }
}
