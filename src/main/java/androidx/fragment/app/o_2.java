package androidx.fragment.app;

/**
 * A string-building step that the shrunk build outlined into this library package (not a fragment class):
 * appends the value and returns the builder's text.
 */
public final class o_2 {
    private o_2() {
    }

    public static String m(String value, StringBuilder sb) {
        sb.append(value);
        return sb.toString();
    }
}
