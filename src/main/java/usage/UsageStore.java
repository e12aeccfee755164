package usage;

/** The app's usage record; time -1 and count 0 until something records a use. */
public final class UsageStore {
    public static final class Record {
        public long time = -1L;
        public int count;
    }

    private static UsageStore instance;
    private final Record record = new Record();

    public static synchronized UsageStore getInstance() {
        if (instance == null) {
            instance = new UsageStore();
        }
        return instance;
    }

    public Record getRecord() {
        return record;
    }
}
