package com.lorretec.wpslib.fc.hssf.record;

/** A sheet cell format: font, number format, cell and alignment options (the fields app.util3.MiscHelpers sets). */
public final class ExtendedFormatRecord {
    public short fontIndex;
    public short formatIndex;
    public short cellOptions;
    public short alignmentOptions;
}
