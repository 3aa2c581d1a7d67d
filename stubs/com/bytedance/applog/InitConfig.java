// Stand-in for the ByteDance AppLog start options (not served by Maven Central). The app only keeps these
// objects as keys (unnamed.InitConfigRegistry); the options themselves are not used by any stand-in.
package com.bytedance.applog;

public class InitConfig {
}
