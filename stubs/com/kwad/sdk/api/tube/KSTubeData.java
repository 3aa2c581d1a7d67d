// Stand-in for the Kuaishou content SDK data of the drama an episode belongs to (not served by Maven Central).
package com.kwad.sdk.api.tube;

public class KSTubeData {
    public long tubeId;
    public String tubeName;
    public String coverUrl;
    public String authorId;
    public String authorName;
    public int totalEpisodeCount;
    public long playCount;
    public boolean isFinished;
    public boolean isLocked;
    /** The episode, from 1. */
    public int episodeNumber;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
}
