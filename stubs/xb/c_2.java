// Stand-in for Firebase components' empty provider under its shrunk name (xb.c): no value yet, handlers wait.
package xb;

public class c_2<T> implements b_2<T> {
    @Override
    public void a(a_2<T> handler) {
    }
}
