package flags;

/** Process-wide flags. */
public final class AppFlags {
    /** Whether a reminder may be scheduled when the user leaves the onboarding screens. */
    public static boolean recallAllowed = true;
}
