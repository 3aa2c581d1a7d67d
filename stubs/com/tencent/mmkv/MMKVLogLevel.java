// Stand-in for MMKV's log level type (MMKV's native library cannot load on the JVM; see com.tencent.mmkv.MMKV).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
