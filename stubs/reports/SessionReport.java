// Stand-in for Crashlytics' session report (shrunk package name): called members only.
package reports;

import java.io.File;

public interface SessionReport {
    String getSessionId();

    File getReportFile();
}
