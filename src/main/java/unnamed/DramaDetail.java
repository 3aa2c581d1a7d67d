/*
 * Plain data holder for one Kuaishou short-drama entry and its drama info; its fields are public
 * and nothing checks them.
 */
package unnamed;

/**
 * 快手短剧详情
 */
public class DramaDetail {
    public long id; // 内容id
    public int position; // 在列表中的位置
    public long videoDuration; // 视频时长
    public DramaSourceBuilder sourceBuilder; // 剧目信息
    /**
     * Typed as Object so any raw item fits; callers must cast it back.
     */
    public Object contentItem; // 快手原始内容

    /**
     * 快手剧目信息
     */
    public static class DramaSourceBuilder {
        public long id; // 剧目id
        public String title; // 剧名
        public String coverImage; // 封面
        public String description; // 简介
        public String authorId;
        public String authorName;
        public String coverUrl;
        public int totalEpisodeCount; // 总集数
        public long playCount;
        public boolean isFinished; // 是否完结
        public boolean isLocked; // 是否上锁
        public int episodeNo; // 播放到的集数
        public int freeEpisodeCount;
        public int unlockEpisodeCount;
        public int selectedIndex; // 选中的集下标
        public boolean rewardable; // 是否可领奖

        // 快手的 tubeId / tubeName / episodeNumber 即剧目 id、剧名与播放到的集数
        public long getTubeId() { return id; }
        /**
         * Setting a tube field writes the same field the plain name reads, so setTubeId(5) makes
         * id 5 and setEpisodeNumber(3) makes episodeNo 3.
         */
        public void setTubeId(long tubeId) { id = tubeId; }
        public String getTubeName() { return title; }
        public void setTubeName(String tubeName) { title = tubeName; }
        public int getEpisodeNumber() { return episodeNo; }
        public void setEpisodeNumber(int episodeNumber) { episodeNo = episodeNumber; }
    }
}
