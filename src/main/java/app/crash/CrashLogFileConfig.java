/*
 * Supplies the fixed file name crash.log to a file printer, and does nothing when that file is
 * closed.
 */
package app.crash;

import naming.FileNameGenerator;

public final class CrashLogFileConfig implements FileNameGenerator {

    public CrashLogFileConfig() {
    }

    @Override
    public String getFileName() {
        return "crash.log";
    }

    @Override
    public void onClose() {

    }
}
