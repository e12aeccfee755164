package androidx.appcompat.widget;

/** The app's own merged helper (owner: found-b); written minimally here for the images-to-PDF repository. */
public final class k_2 {
    /** Name of the default (all images) album; blank like the program's hidden strings. */
    public static String q() {
        return "";
    }
}
