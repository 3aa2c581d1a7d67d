/*
 * Handles log work on a looper thread. Message 1 carries a pooled LogRecord: the handler turns it
 * into text according to its format option, passes level, tag, text, thread id and time to the
 * Alog sink held by LogDispatcher, then clears the record and returns it to a shared free list.
 * Message 2 calls a method on the same sink; any other value is ignored, as is a null sink.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.android.alog.Alog;
import com.pangrowth.adclog.t;

public class LogHandler extends Handler {

    public LogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1) {
            if (what == 2) {
                Alog sink = LogDispatcher.alog;
                if (sink != null) {
                    sink.li1llI1ll();
                    return;
                }
                return;
            }
            return;
        }
        Object obj = msg.obj;
        // Payloads that are not records are dropped and never pooled.
        if (obj != null && (obj instanceof LogDispatcher.LogRecord)) {
            LogDispatcher.LogRecord record = (LogDispatcher.LogRecord) obj;
            // The level is shifted down by 2 before reaching the sink, so a record level of 4
            // becomes 2.
            int level = record.level - 2;
            String formatted = "";
            t.a format = record.options;
            if (format == null) {
                // With no format option, the message and the stack trace are joined by a newline;
                // a null message gives only the trace, and without a throwable the message is used
                // as is, even if null.
                formatted = record.throwable != null ? (record.message == null ? "" : record.message + "\n") + IoUtils.stackTraceToString(record.throwable) : record.message;
            } else if (format == t.a.BORDER) {
                formatted = t.li1llI1ll(t.a.BORDER, record.message);
            } else if (format == t.a.JSON) {
                formatted = t.li1llI1ll(t.a.JSON, record.message);
            } else if (format == t.a.BUNDLE) {
                // For these options the payload sits in extra and is cast to the type the option
                // names; any other type there throws ClassCastException.
                Bundle bundle = (Bundle) record.extra;
                formatted = IoUtils.bundleToString(bundle);
            } else if (format == t.a.INTENT) {
                Intent intent = (Intent) record.extra;
                IntentConverter converter2 = (IntentConverter) t.li1llI1ll.get(t.a.INTENT);
                formatted = converter2.a(intent);
            } else if (format == t.a.THROWABLE) {
                Throwable throwable = (Throwable) record.extra;
                formatted = t.li1llI1ll.get(t.a.THROWABLE).a(throwable);
            } else if (format == t.a.THREAD) {
                Thread thread = (Thread) record.extra;
                formatted = t.li1llI1ll.get(t.a.THREAD).a(thread);
            } else if (format == t.a.STACKTRACE) {
                StackTraceElement[] trace = (StackTraceElement[]) record.extra;
                formatted = t.li1llI1ll.get(t.a.STACKTRACE).a(trace);
            }
            String logContent = formatted;
            String tag = record.tag;
            long threadId = record.threadId;
            long timeMillis = record.timeMillis;
            Alog sink2 = LogDispatcher.alog;
            if (sink2 != null) {
                sink2.lIii1i(level, tag, logContent, threadId, timeMillis);
            }
            // Every field is reset so a reused record carries nothing from this message and the
            // pool holds no references to logged data.
            record.tag = null;
            record.message = null;
            record.throwable = null;
            record.options = null;
            record.extra = null;
            record.threadId = -1L;
            record.timeMillis = 0L;
            record.next = null;
            // Return the record to the pool while it holds fewer than 50 entries
            synchronized (LogDispatcher.LogRecord.poolLock) {
                // Once 50 records are pooled, further records are left to garbage collection.
                if (LogDispatcher.LogRecord.poolSize < 50) {
                    record.next = LogDispatcher.LogRecord.pool;
                    LogDispatcher.LogRecord.pool = record;
                    LogDispatcher.LogRecord.poolSize++;
                }
            }
        }
    }
}
