package d9;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/** The shrunk build's datatransport uploader: only its event store, where dropped events are counted. */
public class h_2 {
    public interface Store {
        void f(long count, LogEventDropped.Reason reason, String logSource);
    }

    public Store i;
}
