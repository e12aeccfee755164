package com.lorretec.wpslib.fc.hssf.formula;

/** Joins two strings (as app.util3.MiscHelpers calls it). */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
