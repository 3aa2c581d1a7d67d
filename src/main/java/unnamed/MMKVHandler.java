/*
 * Interface for MMKV events: log lines, a MMKVRecoverStrategic choice per mmapID when a CRC or
 * file-length check fails, and a log-redirect switch.
 */
package unnamed;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface MMKVHandler {
    void onLog(MMKVLogLevel level, String file, int line, String func, String message);

    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();
}
