// Stand-in for Firebase components' optional provider under its shrunk name (ub.a): its delegate and waiting handlers.
package ub;

import java.util.LinkedHashSet;
import java.util.Set;

public class a_2<T> {
    public xb.b_2<T> b = new xb.c_2<>();
    public final Set<xb.a_2<T>> c = new LinkedHashSet<>();
}
