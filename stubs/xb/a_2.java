// Stand-in for Firebase components' deferred handler under its shrunk name (xb.a): the type CallbackAdapter2 queues.
package xb;

public interface a_2<T> {
}
