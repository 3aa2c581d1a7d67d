/*
 * Appends timestamped log lines to a text file under the public Downloads folder, but only while
 * the debug flag is set. log forwards to writeLog, which queues each write on a single-thread
 * executor so the work runs off the caller's thread and in queue order. On API 29 and above the
 * file is reached through a MediaStore Uri: the existing text is read, written back, and the new
 * line is added after it. Below API 29 an absolute path is built and the line is appended
 * directly. Both branches use one file name, fixed once per process when the class loads.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载日志工具类
 */
public class DownloadLogger {

    /**
     * 536870912 = 512 × 1024 × 1024 bytes. Past this size the old text is no longer carried into
     * the file.
     */
    public static final long MAX_FILE_SIZE = 536870912L; // 512MB限制
    /**
     * Chars read per pass when copying old log text back, 524288 per read.
     */
    private static final int BUFFER_SIZE = 512 * 1024;

    /**
     * Built once at class load from a decoded prefix, the current millisecond time and a decoded
     * suffix, so each process run gets its own file name.
     */
    private static final String LOG_FILE_NAME =
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) +
                    System.currentTimeMillis() +
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Relative folder passed to the MediaStore lookup. The pre-29 branch builds its own absolute
     * path without this last decoded segment.
     */
    private static final String LOG_PATH = Environment.DIRECTORY_DOWNLOADS + File.separator
            + AppConstants2.AUTH_TOKEN + File.separator
            + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Created on the first write and then reused. Its single thread keeps queued writes from
     * overlapping.
     */
    private static ExecutorService writeExecutor;

    private static void writeLog(String level, String tag, String message) {

        if (writeExecutor == null) {
            writeExecutor = Executors.newSingleThreadExecutor();
        }

        writeExecutor.execute(() -> {

            // MediaStore branch, where direct file paths to shared storage are not used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 (API 29) 及以上
                Uri uri = MediaStoreHelper.getOrInsertDownload(LOG_FILE_NAME, LOG_FILE_NAME,
                        LOG_PATH,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                // A null Uri drops this message without writing anything.
                if (uri != null) {
                    ContentResolver resolver = AppHelper.getApplication().getContentResolver();

                    InputStreamReader isr = null;
                    OutputStreamWriter osw = null;
                    try {
                        InputStream inputStream = resolver.openInputStream(uri);
                        // available() serves as the size check. When it reaches the cap, or the
                        // input can't be opened, isr stays null and the old text is not copied
                        // back.
                        if (inputStream != null && inputStream.available() < MAX_FILE_SIZE) {
                            isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // If the output can't be opened, osw stays null and this message is
                        // dropped.
                        osw = new OutputStreamWriter(
                                new BufferedOutputStream(resolver.openOutputStream(uri)),
                                StandardCharsets.UTF_8);
                    } catch (Exception e) {
                    }

                    if (osw != null) {
                        String logMessage = String.format(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                formatTimestamp(),
                                level,
                                tag,
                                message);

                        try {
                            char[] buffer = new char[BUFFER_SIZE];
                            // The old text is copied first and the new line written last, so the
                            // file ends up as the previous content followed by this message.
                            if (isr != null) {
                                int len;
                                while ((len = isr.read(buffer)) != -1) {
                                    osw.write(buffer, 0, len);
                                }
                            }
                            osw.write(logMessage);
                        } catch (IOException e) {
                        } finally {
                            try {
                                osw.close();
                            } catch (IOException e) {
                            }
                            if (isr != null) {
                                try {
                                    isr.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Android 9 (API 28) 及以下
                File file = new File(Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DOWNLOADS + File.separator
                        + AppConstants2.AUTH_TOKEN + File.separator + LOG_FILE_NAME);
                // getFileSize gives -1 for a missing path or a directory, which never passes the
                // cap, so only an existing file over 512 MB is deleted before appending.
                if (file.exists() && getFileSize(file) > MAX_FILE_SIZE) {
                    FileUtils.delete(file);
                }

                String logMessage = String.format(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        formatTimestamp(),
                        level,
                        tag,
                        message);

                // The last argument true opens the file in append mode.
                FileIOUtils.writeFileFromString(file, logMessage, true);
            }
        });

    }

    private static String formatTimestamp() {
        long time = System.currentTimeMillis();
        // A value with fewer than 13 digits is treated as seconds and scaled by 1000. Any
        // millisecond value at or above 10^12 already has 13 digits, so this branch is skipped.
        if (String.valueOf(time).length() < 13) {
            time = time * 1000;
        }
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(new Date(time));
    }

    private static long getFileSize(File file) {
        // Returns -1 when the path is not a regular file, otherwise the length in bytes.
        if (!FileUtils.isFile(file)) {
            return -1;
        }
        return file.length();
    }

    /**
     * Writes nothing unless DebugFlags.isDebug() is true. The level passed on is a fixed decoded
     * string.
     */
    public static void log(String tag, String message) {
        if (DebugFlags.isDebug()) {
            writeLog(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag, message);
        }
    }
}
