// Stand-in for the MMKV recover choice the app knows as com.nativekv.NativeKVRecoverStrategic
// (after a CRC or file-length error: drop the data or try to recover it).
package com.nativekv;

public enum NativeKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
