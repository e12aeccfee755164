package util;

/** Minimal: only the member the office viewer calls (owner: found-b). */
public class AppUtils {
    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    public static boolean isVivoDevice() {
        return false;
    }

    /** A one-element list (images-to-PDF repository). */
    public static <T> java.util.List<T> singletonListOf(T element) {
        return java.util.Collections.singletonList(element);
    }
}
