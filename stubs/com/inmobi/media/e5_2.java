// Stand-in for InMobi's internal logger (com.inmobi.media, shrunk name; the SDK is not served here): logs nothing.
package com.inmobi.media;

public class e5_2 {
    public void c(String tag, String message) {
    }

    /** com.lorretec.wpslib.fc.hssf.formula.MathAndTextHelpers.sendWithSession. */
    public void b(String tag, String message) {
    }
}
