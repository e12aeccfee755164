// Stand-in for Firebase components' Deferred under its shrunk name (xb.b): whenAvailable as a(handler).
package xb;

public interface b_2<T> {
    void a(a_2<T> handler);
}
