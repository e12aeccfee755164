package reports;

import android.util.JsonReader;

import java.io.IOException;

/** Crash-report JSON reading: a parser of one object. */
public final class ReportJson {
    private ReportJson() {
    }

    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
