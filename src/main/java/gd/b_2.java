/*
 * Adds one further boolean method to a_2, and implementers must also provide everything a_2
 * requires.
 */
package gd;

public interface b_2 extends a_2 {

    boolean a(boolean noMoreData);
}
