package internal;

import java.util.HashMap;
import java.util.Map;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public final class Defaults {
    public static final Map objectFormatters = new HashMap();
}
