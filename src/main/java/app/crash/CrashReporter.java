/*
 * Records info messages and throwables in a crash.log file through a global logger held by Logs.
 * Each public method first calls initialize, then hands its arguments to Logs. On the first call,
 * and again whenever the crash file is missing, initialize builds a log configuration and a file
 * printer for the crash directory and installs a new Logger. Any Exception or Error raised during
 * setup or logging is printed and swallowed.
 */
package app.crash;

import android.content.Context;

import backup.FileBackupStrategy;

import com.lorretec.wpslib.fc.hssf.formula.b_2;

import fallback.FallbackStrategy;

import fileprinter.FilePrinter;

import flattener.DefaultFlattener;

import filename.NamedFileGenerator;

import format.PlainFormatter;

import formatter.ModeFormatter;

import internal.Defaults;
import internal.Platform;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import log.LogConfiguration;
import log.Logger;
import log.Logs;

import printer.Printer;
import printer.PrinterSet;

import strategy.SimpleStrategy;

import style.StyleFormatter;

import app.util2.AppUtils;

public final class CrashReporter {

    /**
     * Set at the end of every initialize call and never cleared here, so after the first call only
     * a missing crash file triggers a rebuild.
     */
    public static boolean initialized;

    /**
     * The logger is rebuilt when the flag is unset or when no file exists at the path built from
     * the crash directory and "/crash.log", so deleting the file makes the next call start over.
     * This method is not synchronized itself.
     */
    public static void initialize(Context context) {
        String path = AppUtils.getCrashDir(context);
        File crashFile = new File(b_2.e(path, "/crash.log"));
        if (!initialized || !crashFile.exists()) {
            LogConfiguration.Builder builder = new LogConfiguration.Builder();
            // Every formatter slot left null gets a default. objectFormatters gets a new HashMap
            // copied from Defaults.objectFormatters, so later edits leave the shared defaults
            // unchanged.
            builder.tag = "i";
            if (builder.jsonFormatter == null) {
                Map formatters = Defaults.objectFormatters;
                builder.jsonFormatter = new PlainFormatter();
            }
            if (builder.xmlFormatter == null) {
                Map formatters = Defaults.objectFormatters;
                builder.xmlFormatter = new SimpleStrategy();
            }
            if (builder.throwableFormatter == null) {
                Map formatters = Defaults.objectFormatters;
                builder.throwableFormatter = new FallbackStrategy();
            }
            if (builder.threadFormatter == null) {
                Map formatters = Defaults.objectFormatters;
                builder.threadFormatter = new ModeFormatter(2);
            }
            if (builder.stackTraceFormatter == null) {
                Map formatters = Defaults.objectFormatters;
                builder.stackTraceFormatter = new StyleFormatter(6);
            }
            if (builder.borderFormatter == null) {
                Map formatters = Defaults.objectFormatters;
                builder.borderFormatter = new ModeFormatter(1);
            }
            if (builder.objectFormatters == null) {
                builder.objectFormatters = new HashMap<>(Defaults.objectFormatters);
            }
            LogConfiguration config = new LogConfiguration(builder);
            FilePrinter.Builder printerBuilder = new FilePrinter.Builder(AppUtils.getCrashDir(context));
            // The name generator and clean strategy are assigned before the null checks. Of the
            // defaults below, only the backup strategy can take effect.
            printerBuilder.fileNameGenerator = new CrashLogFileConfig();
            printerBuilder.cleanStrategy = new SimpleStrategy();
            printerBuilder.flattener = new DefaultFlattener();
            if (printerBuilder.fileNameGenerator == null) {
                Map formatters = Defaults.objectFormatters;
                printerBuilder.fileNameGenerator = new NamedFileGenerator("log", 1);
            }
            if (printerBuilder.backupStrategy == null) {
                Map formatters = Defaults.objectFormatters;
                printerBuilder.backupStrategy = new FileBackupStrategy();
            }
            if (printerBuilder.cleanStrategy == null) {
                Map formatters = Defaults.objectFormatters;
                printerBuilder.cleanStrategy = new FallbackStrategy();
            }
            Printer[] printers = {new FilePrinter(printerBuilder)};
            // A repeat setup only logs a warning through the platform, and it still replaces
            // Logs.logger with the new configuration and printer.
            if (Logs.initialized) {
                Platform.current.warnAlreadyInitialized();
            }
            Logs.initialized = true;
            PrinterSet printerSet = new PrinterSet(printers);
            Logs.logger = new Logger(config, printerSet);
        }
        initialized = true;
    }

    /**
     * Both logging methods are synchronized on the class, so setup and writes that go through them
     * never overlap.
     */
    public static synchronized void logInfo(Context context, String tag) {
        try {
            initialize(context);
            Logs.info(tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    public static synchronized void logException(Context context, String tag, Throwable throwable) {
        try {
            initialize(context);
            Logs.error(tag, throwable);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }
}
