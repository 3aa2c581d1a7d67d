// Stand-in for DoKit's DoKitViewLaunchMode (DoKit is served, but its AAR needs many more AARs and resources
// than this build links): how a DoKit floating view is launched.
package com.didichuxing.doraemonkit.kit.core;

public enum DoKitViewLaunchMode {
    SINGLE_INSTANCE
}
