package app.functions;

/** A callback with two arguments (a Kotlin (A, B) -> R the shrunk build renamed). */
public interface Callback2<A, B, R> {
    R invoke(A first, B second);
}
