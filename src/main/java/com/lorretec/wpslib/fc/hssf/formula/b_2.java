package com.lorretec.wpslib.fc.hssf.formula;

/** The program's merged string helpers (shrunk name); only the members its callers use. */
public final class b_2 {
    /** Joins two texts, as the callers' string concatenation did. */
    public static String e(String first, String second) {
        return first + second;
    }

    /** Logs a slot's message (its hidden text: blank) under the slot's tag to the device log. */
    public static void i(String first, String second, String tag) {
        android.util.Log.i(tag, first + second);
    }
}
