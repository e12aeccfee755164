package rtl;

/** Shared layout state of the viewers: the sheet layout mode and whether the language is Arabic. */
public class RtlState {
    public static int state;
    public static boolean isArabic;
}
