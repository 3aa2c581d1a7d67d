// Stand-in for DoKit's NetworkRecord (DoKit is served, but its AAR needs many more AARs and resources
// than this build links): one recorded network request. The app only passes it on (unnamed.NetworkRecordListener).
package com.didichuxing.doraemonkit.kit.network.bean;

import java.io.Serializable;

public class NetworkRecord implements Serializable {
}
