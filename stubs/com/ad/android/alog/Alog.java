// Stand-in for the obfuscated log writer com.ad.android.alog.Alog (not served). It writes each record to the
// Android log and counts the characters written; li1llI1ll() flushes (nothing is buffered), i1l111II() gives the count.
package com.ad.android.alog;

import android.util.Log;

public class Alog {
    private long written;

    /** Writes one record; level is an android.util.Log priority minus 2 (0 = VERBOSE ... 5 = ASSERT). */
    public synchronized void lIii1i(int level, String tag, String message, long threadId, long timeMillis) {
        String text = message == null ? "" : message;
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + 2)), tag == null ? "Alog" : tag, "[" + threadId + "] " + text);
        written += text.length();
    }

    public void li1llI1ll() {
    }

    public synchronized long i1l111II() {
        return written;
    }
}
