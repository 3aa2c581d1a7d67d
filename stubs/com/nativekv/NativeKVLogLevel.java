// Stand-in for the MMKV log level type the app knows as com.nativekv.NativeKVLogLevel (MMKV's native library
// cannot load on the JVM; see com.tencent.mmkv.MMKV).
package com.nativekv;

public enum NativeKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
