// Stand-in for Firebase datatransport's work initializer under its shrunk name (d9.j): the event store whose active
// contexts com.zaldadex.upgradelib.helper.CallbackAdapter2 hands to the scheduler; nothing runs it here.
package d9;

public class j_2 {
    public interface Store {
        Iterable<Object> D();
    }

    public interface Scheduler {
        void a(Object transportContext, int attempt);
    }

    public Store b;
    public Scheduler c;
}
