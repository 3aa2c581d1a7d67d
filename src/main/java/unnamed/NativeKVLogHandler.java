package unnamed;

import com.nativekv.NativeKVLogLevel;
import com.nativekv.NativeKVRecoverStrategic;

public interface NativeKVLogHandler {
    void onLog(NativeKVLogLevel level, String file, int line, String func, String message);

    NativeKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    NativeKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();
}
