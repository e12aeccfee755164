/*
 * Single-method contract for shortening a stack trace array; StackTrimmer implements it by keeping
 * head and tail frames.
 */
package util.stacktrace;

public interface TraceLimiter {
    StackTraceElement[] trim(StackTraceElement[] stacks);
}
