// Stand-in for MMKV's recover choice (after a CRC or file-length error: drop the data or try to recover it).
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
