// Stand-in for the Pangle content SDK drama page listener (not served by Maven Central): follow, share, more,
// and the page changes between episodes (indexes from 1).
package com.bytedance.sdk.dp;

import org.json.JSONObject;

public interface IDPDramaDetailConfigListener {
    void onTrack(long dramaId, int status);

    void onShare(long dramaId);

    void onMore(long dramaId, int dramaIndex, JSONObject videoData);

    void onPageChangeStart(long dramaId, String dramaName, int fromIndex);

    void onPageChanged(long dramaId, String dramaName, int toIndex);

    void onPageChangeEnd(long dramaId, String dramaName, int toIndex);
}
