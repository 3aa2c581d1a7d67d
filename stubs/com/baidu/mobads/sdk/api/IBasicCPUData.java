// Stand-in for the Baidu mobads content (CPU) item (not served by Maven Central): its kind, images and video link.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();
}
