package app.functions;

/** An action with no argument answering a T (a Kotlin () -> T the shrunk build renamed). */
public interface Action<T> {
    T invoke();
}
