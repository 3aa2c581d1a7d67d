/*
 * A process-wide singleton that is the default uncaught-exception handler between start and stop.
 * On a crash it writes a text file under files/crash-reports, named by the current time in
 * milliseconds. The file holds the report URI, the interaction mode, each extra as key=value, the
 * thread name and the stack trace. The throwable then goes to the handler that was the default
 * before start. No file is written unless init has run; the setters may be called at any time.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Catches uncaught crashes while started and writes each as a report file (target URI, interaction mode,
 * extras and stack trace) in the app's files dir for later hand-in; the previous handler still runs.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode reportingMode = ReportingInteractionMode.NOTIFICATION;
    /**
     * Never null, because setReportExtras swaps null for an empty Bundle, so the crash loop can
     * walk keySet without a check.
     */
    private Bundle reportExtras = new Bundle();
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean started;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setReportingMode(ReportingInteractionMode reportingMode) {
        this.reportingMode = reportingMode;
    }

    public void setReportExtras(Bundle reportExtras) {
        this.reportExtras = reportExtras == null ? new Bundle() : reportExtras;
    }

    public void init(Context context) {
        // Keeping the application context means the static singleton does not hold on to an
        // activity passed in here.
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        // A second start is a no-op; otherwise previousHandler would be set to this instance and a
        // crash would loop back into itself.
        if (started) {
            return;
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        // The old handler is restored only if no other handler has replaced this one since start,
        // so a handler installed later stays in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        started = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (context != null) {
            File dir = new File(context.getFilesDir(), "crash-reports");
            if (dir.isDirectory() || dir.mkdirs()) {
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".txt")))) {
                    writer.println(reportUri);
                    writer.println(reportingMode);
                    for (String key : reportExtras.keySet()) {
                        writer.println(key + "=" + reportExtras.get(key));
                    }
                    writer.println(thread.getName());
                    throwable.printStackTrace(writer);
                } catch (Exception e) {
                    // A failed write is only logged, so the previous handler below still gets the
                    // crash.
                    Log.w("CrashReporter", e);
                }
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
