// Stand-in for Firebase datatransport's SQLite event store under its shrunk name (e9.q): only the clock whose time
// com.zaldadex.upgradelib.helper.CallbackAdapter2 writes as the last metrics upload; nothing runs it here.
package e9;

public class q_2 {
    public interface Clock {
        long a();
    }

    public Clock b = System::currentTimeMillis;
}
