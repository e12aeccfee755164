package trace;

/** A stack-trace length limit (util.stacktrace.StackTrimmer): its frame count, and a reset. */
public interface StackTraceLimit {
    int getLimit();

    void reset();
}
