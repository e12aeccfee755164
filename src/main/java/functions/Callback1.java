package functions;

/** A callback with one argument (a Kotlin (Any?) -> Any? the shrunk build renamed). */
public interface Callback1 {
    Object invoke(Object value);
}
