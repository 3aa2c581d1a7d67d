/*
 * Registers a crash-report callback that, only in debug builds, writes each crash's type, message
 * and stack as a text entry headed by the current date into a new file. From Android 10 on, the
 * entry is written through MediaStore into a folder under Downloads; on older versions it goes to
 * a path under the external storage directory. Every file name includes the current time in
 * milliseconds, so each crash normally gets its own file. Every I/O error is swallowed, so a
 * failed write never interrupts crash handling. One shared instance is reached through
 * getInstance.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class LogWriter {

    private static final int BUFFER_SIZE = 512 * 1024; // 512 KB

    /**
     * Holder-class idiom: INSTANCE is built when this class is first loaded, on the first
     * getInstance call, and class loading makes that thread-safe.
     */
    public static class InstanceHolder {
        private static final LogWriter INSTANCE = new LogWriter();

        private InstanceHolder() {
        }

        public static LogWriter getInstance() {
            return INSTANCE;
        }
    }

    public static LogWriter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Makes sure the file exists, then opens it in append mode so any existing content is kept;
     * any exception is dropped without a trace.
     */
    private void appendToFile(String content) {
        try {
            String logPath = Environment.getExternalStorageDirectory() + File.separator + AppConstants2.AUTH_TOKEN + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            File f = new File(logPath);
            FileUtils.createOrExistsFile(f);
            OutputStream out = new FileOutputStream(f, true);
            // replaceAll takes a regular expression, so every match of that pattern in the text
            // becomes a line break.
            writeEntry(out, content.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "\n"));
            out.flush();
            out.close();
        } catch (Exception e) {

        }
    }

    /**
     * Writes a header string, the current date, a separator and the message, then flushes; the
     * writer is never closed, so the caller still owns and closes the stream. A null message
     * writes nothing.
     */
    private void writeEntry(OutputStream output, String msg)
            throws IOException {
        if (msg == null) {
            return;
        }
        // The separator comes from a system property and falls back to "\n" when that property is
        // unset.
        String newLine = System.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (newLine == null) {
            newLine = "\n";
        }
        // An unknown charset name throws UnsupportedEncodingException here, which appendToFile
        // swallows.
        OutputStreamWriter writer = new OutputStreamWriter(output, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write(new Date().toString());
        writer.write(newLine);
        writer.write(msg);
        writer.flush();
    }

    public void logDeviceInfo(String bundleId,
                              String channel,
                              String lang) {
        // Passes the application, the bundle id, the channel that DeviceUtils reads from the
        // application, the device model, the given channel and language and the debug flag, so two
        // channel values reach the reporter.
        CrashReportHelper.initCrashReport(
                AppHelper.getApplication(),
                bundleId,
                DeviceUtils.getChannel(AppHelper.getApplication()),
                Build.MODEL,
                channel,
                lang,
                DebugFlags.isDebug(),
                new CrashReportHelper.CrashCallback() {

                    @Override
                    public Map<String, String> onCrashHandleStart(int errCode, String errorType, String errorMessage, String errorStack) {
                        // Nothing is written outside debug builds, and null is returned in every
                        // case, adding no key-value pairs to the report.
                        if (DebugFlags.isDebug()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(errorType)
                                    .append("\n")
                                    .append(errorMessage)
                                    .append("\n")
                                    .append(errorStack)
                                    .append("\n");
                            // From Android 10 (Q), scoped storage limits direct file paths on
                            // shared storage, so the MediaStore route is used there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                writeToDownloads(sb.toString());
                            } else {
                                appendToFile(sb.toString());
                            }
                        }
                        return null;
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String content) {
        final String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants2.AUTH_TOKEN + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String fileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        try {
            // Finds or creates a Downloads entry with this name under the relative path; a null
            // uri means nothing is written.
            Uri uri = MediaStoreHelper.getOrInsertDownload(fileName, fileName, relativePath, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (uri != null) {
                ContentResolver resolver = AppHelper.getApplication().getContentResolver();
                OutputStream os = resolver.openOutputStream(uri);

                // try-with-resources closes the writer and with it the resolver's stream; unlike
                // writeEntry, the break after the date is always "\n".
                try (OutputStreamWriter writer = new OutputStreamWriter(
                        new BufferedOutputStream(os), StandardCharsets.UTF_8)) {
                    writer.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    writer.write(new Date().toString());
                    writer.write("\n");
                    writer.write(content);
                    writer.flush();
                } catch (IOException e) {
                }
            }
        } catch (Exception e) {

        }
    }
}
