package f9;

/** The shrunk build's datatransport critical-section helper: only the unit of work its callers implement. */
public final class a_2 {
    public interface a_3<T> {
        T f();
    }
}
