/*
 * Caps a stack trace at a limit, 1024 by default or set through the int constructor, by keeping
 * frames from both ends. trim returns the input array itself when it fits and otherwise a new
 * array holding the head and the tail. reset does nothing.
 */
package util.stacktrace;

import trace.StackTraceLimit;

public final class StackTrimmer implements TraceLimiter, StackTraceLimit {
    public final int limit;

    public StackTrimmer() {
        limit = 1024;
    }

    @Override
    public void reset() {
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTraceElement) {
        final int size = stackTraceElement.length;
        if (size <= limit) {
            return stackTraceElement;
        }

        final int allowLen = limit;
        // Odd limits give the extra frame to the head. For example, limit 5 on 8 frames keeps
        // frames 0–2 and 6–7. A limit of 0 returns an empty array for any non-empty trace, and a
        // negative limit makes the allocation throw.
        final int tailLen = allowLen / 2;
        final int headLen = allowLen - tailLen;

        StackTraceElement[] trimmedStack = new StackTraceElement[allowLen];
        System.arraycopy(stackTraceElement, 0, trimmedStack, 0, headLen);
        System.arraycopy(stackTraceElement, stackTraceElement.length - tailLen, trimmedStack, headLen, tailLen);
        return trimmedStack;
    }

    public StackTrimmer(int limit) {
        this.limit = limit;
    }
}
