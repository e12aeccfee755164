package log;

import java.util.Map;

/** Piece of the logging library (file printer, configuration) that the crash log runs through; only the members the program calls. */
public class LogConfiguration {
    public final String tag;

    public LogConfiguration(Builder builder) {
        this.tag = builder.tag;
    }

    public static class Builder {
        public String tag;
        public Object jsonFormatter;
        public Object xmlFormatter;
        public Object throwableFormatter;
        public Object threadFormatter;
        public Object stackTraceFormatter;
        public Object borderFormatter;
        public Map objectFormatters;
    }
}
