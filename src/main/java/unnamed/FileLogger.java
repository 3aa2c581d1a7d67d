/*
 * Writes log text to files on external storage from background tasks, through one lazily created
 * instance. logEvent and logImportant drop a message when its extracted tag is in IGNORED_TAGS or
 * debugging is off, and logImportant also needs a level of at least MIN_LEVEL. Accepted messages
 * are formatted and passed to writeInBackground. That method builds a tag, gets a dated folder
 * from prepareDailyDir, and writes one file per call, named from the tag and the time.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.basis.utils.date.DateStyle;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FileLogger {

    /**
     * A level from the JSON that is below this value is not written. This includes the 0 that
     * optInt returns when the key is missing.
     */
    public static final int MIN_LEVEL = 500;

    private static final Set<String> IGNORED_TAGS = new HashSet<>();

    static {
        IGNORED_TAGS.add(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        IGNORED_TAGS.add(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        IGNORED_TAGS.add(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * When both markers occur, keeps only the text from five characters past the first marker's
     * start up to the second marker. Otherwise logType is used whole. substring throws if the
     * second marker starts before that point.
     */
    private String buildLogTag(String category, String logType) {
        int start = logType.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        int end = logType.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (start != -1 && end != -1) {
            logType = logType.substring(start + 5, end);
        }
        return category + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + logType;
    }

    private String prepareDailyDir(String month) {
        String rootPath = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                Environment.getExternalStorageDirectory());
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        // listFiles returns null when the root is not a readable directory, for example when
        // mkdirs failed. In that case nothing is written.
        File[] files = rootDir.listFiles();
        if (files == null) {
            return null;
        }
        // oldest first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Compares by the sign of the long difference, because casting it to int could
                // overflow and flip the order.
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) return 1;
                if (diff == 0) return 0;
                return -1;
            }
        });
        int count = files.length;
        int maxKeepDays = 3;
        // Keeps only the three most recently modified entries. With five entries, indices 0 and 1
        // are deleted. This runs before today's folder is made, so up to four entries can remain.
        if (count > maxKeepDays) {
            for (int i = 0; i < count - maxKeepDays; i++) {
                ByteArrayHelper.deleteFile(files[i].getAbsolutePath());
            }
        }
        File fileDir = new File(rootPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + month);
        if (!fileDir.exists()) {
            if (fileDir.mkdirs()) {
                return fileDir.getAbsolutePath();
            }
        }
        return fileDir.getAbsolutePath();
    }

    public void appendLog(String category, String logType) {
        writeInBackground(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), category, logType);
    }

    public void saveImportantLog(String category, String logType) {
        writeInBackground(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), category, logType);
    }

    private void writeInBackground(final String logType, final String category, final String message) {
        // Each call creates a new cached thread pool for a single task, so separate writes are not
        // ordered relative to each other.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String tag = buildLogTag(logType, category);
                // The folder date comes from ServerClock, but the time in the file name comes from
                // the device clock, so the two can differ.
                String monthPath = DateUtils3.formatDate(new Date(ServerClock.getInstance().now()),
                        DateStyle.YYYY_MM_DD);
                String dailyDir = prepareDailyDir(monthPath);
                if (dailyDir != null) {
                    String fileName = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            tag, DateUtils3.formatDate(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS));
                    String file = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            dailyDir, sanitizeName(fileName));
                    ByteArrayHelper.writeText(file, message, false);
                }
            }
        });
    }

    private String sanitizeName(String fileName) {
        // replaceAll treats the first decrypted string as a regular expression applied to the
        // whole name.
        return fileName.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Like buildLogTag, but skips six characters and returns null when either marker is missing.
     */
    private String extractTag(String logType) {
        int start = logType.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        int end = logType.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (start != -1 && end != -1) {
            return logType.substring(start + 6, end);
        }
        return null;
    }

    public void logEvent(String logType, String message, JSONObject category) {
        String realInfo = extractTag(logType);
        if (IGNORED_TAGS.contains(realInfo)) {
            return;
        }
        // Runs after the tag filter. category must be non-null, because toString is called on it.
        boolean debug = DebugFlags.isDebugEnabled();
        if (!debug) {
            return;
        }
        String category1 = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                logType, message, category.toString());
        appendLog(logType, category1);
    }

    public void logImportant(String logType, String message, JSONObject logTypeInfo) {
        String realInfo = extractTag(logType);
        if (IGNORED_TAGS.contains(realInfo)) {
            return;
        }
        // optInt gives 0 when the key is absent or not a number, so such entries are skipped. A
        // level of 500 is written; 499 is not.
        int level = logTypeInfo.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (level >= MIN_LEVEL) {
            boolean debug = DebugFlags.isDebugEnabled();
            if (!debug) {
                return;
            }
            String category = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    logType, message, level);
            saveImportantLog(logType, category);
        }
    }

    private FileLogger() {
    }

    public static FileLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is initialized on first use of the holder, and class initialization runs only once,
     * so getInstance always returns the same object.
     */
    public static class SingletonHolder {
        private static final FileLogger INSTANCE = new FileLogger();

        private SingletonHolder() {
        }

        public static FileLogger getInstance() {
            return INSTANCE;
        }
    }

}
