// Stand-in for the Kuaishou content SDK drama ("tube") of a list (not served by Maven Central).
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
    public long tubeId;
    public String tubeName;
    public String coverUrl;
    public String authorId;
    public String authorName;
    public int totalEpisodeCount;
    public boolean isFinished;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
    public long playCount;

    @Override
    public String toString() {
        return "KSTubeChannelData{tubeId=" + tubeId + ", tubeName=" + tubeName + "}";
    }
}
