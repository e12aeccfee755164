package functions;

/** An action with no argument (a Kotlin () -> Any? the shrunk build renamed); the one interface for this role. */
public interface Action {
    Object invoke();
}
