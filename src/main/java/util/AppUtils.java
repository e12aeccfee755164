package util;

/** Minimal: only the members the office viewer and the images-to-PDF repository call (owner: found-b). */
public class AppUtils {
    /** The images-to-PDF repository's one-group list. */
    public static <T> java.util.List<T> singletonListOf(T element) {
        return java.util.Collections.singletonList(element);
    }

    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    public static boolean isVivoDevice() {
        return false;
    }
}
