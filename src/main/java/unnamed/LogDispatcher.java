/*
 * Queues log records for a worker Handler. enqueueLog takes a LogRecord from a shared free list or
 * creates one, fills it with the call's data, the calling thread id and the current time, and
 * posts it as message 1. workerHandler is used without a null check, so it must be assigned before
 * the first enqueue. clearLogFiles separately deletes filtered files from two directories.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ad.android.alog.Alog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LogDispatcher {
    public static HandlerThread workerThread;
    public static Handler workerHandler;
    public static boolean started = false;
    public static volatile List<ProgressCallback> appenders = new ArrayList<>();
    public static LogSink sink;
    public static Alog alog = null;
    public static Object lock = new Object();
    public static int minLevel = 3;
    public static ArrayList<WeakReference<Alog>> alogRefs = new ArrayList<>();
    /**
     * Set to the thread id of the first enqueueLog caller and kept after that. -1 means no call
     * has happened yet.
     */
    public static long ownerThreadId = -1L;

    public static class LogRecord {
        public LogRecord next;
        public long timeMillis;
        public long threadId;
        public int level;
        public String tag;
        public String message;
        public Throwable throwable;
        public com.pangrowth.adclog.t.a options = null;
        public Object extra;
        public static LogRecord pool;
        /**
         * Free list of records linked through next and guarded by poolLock. poolSize is lowered
         * each time a record is taken from it.
         */
        public static int poolSize;
        public static final Object poolLock = new Object();
    }

    public static void enqueueLog(int level,String tag,String message,Throwable throwable, com.pangrowth.adclog.t.a options, Object extra){
        LogRecord record;
        if (LogDispatcher.ownerThreadId == -1L) {
            LogDispatcher.ownerThreadId = android.os.Process.myTid();
        }
        // Reuse a pooled record when one is available
        synchronized(LogRecord.poolLock) {
            if (LogRecord.pool != null) {
                record = LogRecord.pool;
                LogRecord.pool = record.next;
                record.next = null;
                --LogRecord.poolSize;
            } else {
                record = new LogRecord();
            }
        }
        record.level = level;
        record.tag = tag;
        record.message = message;
        record.throwable = throwable;
        record.options = options;
        record.extra = extra;
        record.threadId = android.os.Process.myTid();
        record.timeMillis = System.currentTimeMillis();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = record;
        LogDispatcher.workerHandler.sendMessage(msg);
    }

    /**
     * A directory that does not exist or cannot be listed is skipped. Failed deletions are
     * ignored, so files can remain with no signal.
     */
    public static void clearLogFiles(String logDir, String cacheDir){
        File logDirFile = new File(logDir);
        if (logDirFile.exists()) {
            File[] logFiles = logDirFile.listFiles(new LogCacheFilter());
            if (logFiles != null) {
                for (File file : logFiles)
                    file.delete();
            }
        }
        File cacheDirFile = new File(cacheDir);
        if (cacheDirFile.exists()) {
            File[] cacheFiles = cacheDirFile.listFiles(new HotFileFilter());
            if (cacheFiles != null) {
                for (File file1 : cacheFiles)
                    file1.delete();
            }
        }


    }

    /**
     * The tag is ignored. With minLevel 3, level 2 is rejected and level 3 or higher is accepted.
     * log does not call this check itself.
     */
    public static boolean isLoggable(int level,String tag){
        return level >= minLevel;
    }

    public static void log(int level,String tag,String message){
        enqueueLog(level, tag, message, null, null, null);
    }
}
