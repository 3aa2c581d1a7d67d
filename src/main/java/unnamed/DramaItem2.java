/*
 * Drama record mapped by fastjson, with a per-episode EpisodeItem list and two alternative
 * sources, gzdpDrama and gzKsDrama. Most accessors read gzdpDrama first and fall back to
 * gzKsDrama.sourceBuilder. The episode helpers scan the episodes list for locked or finished flags
 * and episodeIndex values. copyOf deep-copies the episodes, shares the other lists and gzKsDrama,
 * fills a zero heat value from a hash of the title, and recomputes the finished counters from the
 * copied episodes.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集项数据模型
 */
public class DramaItem2 {

    @JSONField(name = "viewOrder")
    public int viewOrder;

    @JSONField(name = "gzdpDrama")
    public DramaInfo gzdpDrama;

    /**
     * copyOf recomputes this from the episodes instead of copying it.
     */
    @JSONField(name = "isFinishedNum")
    public int finishedNum;

    @JSONField(name = "heatNum")
    public long heatNum;   // 热度值

    @JSONField(name = "heatType")
    public int heatType;

    @JSONField(name = "lastViewNo")
    public int lastViewNo;

    @JSONField(name = "lastViewTime")
    public String lastViewTime;

    @JSONField(name = "unLockEpisodes")
    public List<String> unlockEpisodes;

    @JSONField(name = "finishEpisodes")
    public List<String> finishedEpisodes;

    @JSONField(name = "indexUnlock")
    public int indexUnlock;

    @JSONField(name = "gzKSDrama")
    public DramaDetail gzKsDrama;

    @JSONField(name = "isFinishedMaxNum")
    public int finishedMaxNum;

    @JSONField(name = "gzType")
    public int gzType;

    /**
     * Keeps 1 when the JSON has no dramaSourceType.
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;

    /**
     * Keeps -1 when the JSON has no receiveFinishAwardNo.
     */
    @JSONField(name = "receiveFinishAwardNo")
    public int receiveFinishAwardNo = -1;

    @JSONField(name = "episode")
    public List<EpisodeItem> episodes;
    
    /**
     * These three cached fields are skipped on serialization, and copyOf leaves them null in the
     * copy.
     */
    @JSONField(serialize = false)
    public String cachedSource = null;
    
    @JSONField(serialize = false) 
    public Integer cachedIndex = null;
    
    @JSONField(serialize = false) 
    public String cachedName = null;

    /**
     * Maps a hash to 0..9999. For example, -12345 gives 12345 % 10000 = 2345. Integer.MIN_VALUE is
     * the exception: Math.abs leaves it negative, so the result is -3648.
     */
    public static long hashToId(int num) {
        return Math.abs(num) % 10000;
    }

    /**
     * 拷贝
     */
    public static DramaItem2 copyOf(DramaItem2 item) {
        DramaItem2 dramaItem = new DramaItem2();
        dramaItem.gzdpDrama = DramaInfo.copy(item.gzdpDrama);
        // A zero heatNum is replaced by a title hash, so copies of one title get the same heat
        // value. This path reads gzdpDrama.title, so the copied gzdpDrama must be non-null.
        if (item.heatNum == 0){
            long tempHeatNum = hashToId(dramaItem.gzdpDrama.title.hashCode());
            dramaItem.heatNum = tempHeatNum;
        }else {
            dramaItem.heatNum = item.heatNum;
        }
        dramaItem.heatType = item.heatType;
        dramaItem.lastViewNo = item.lastViewNo;
        dramaItem.lastViewTime = item.lastViewTime;
        // The unlock and finished lists are the same instances as in item. Changes to them show up
        // in both objects.
        dramaItem.unlockEpisodes = item.unlockEpisodes;
        dramaItem.finishedEpisodes = item.finishedEpisodes;
        dramaItem.indexUnlock = item.indexUnlock;
        dramaItem.gzType = item.gzType;
        dramaItem.receiveFinishAwardNo = item.receiveFinishAwardNo;

        // A null episodes list stays null in the copy. Otherwise each EpisodeItem is copied on its
        // own.
        if (item.episodes != null) {
            List<EpisodeItem> mList = new ArrayList<>();
            for (EpisodeItem episode : item.episodes) {
                mList.add(EpisodeItem.copyOf(episode));
            }
            dramaItem.episodes = mList;
        }
        // Must run after episodes is assigned, because both counters are computed from the copy's
        // episode list.
        dramaItem.finishedNum = dramaItem.getFinishedCount();
        dramaItem.finishedMaxNum = dramaItem.getFinishedMaxNum();
        dramaItem.viewOrder = item.viewOrder;
        dramaItem.gzKsDrama = item.gzKsDrama;
        dramaItem.dramaSourceType = item.dramaSourceType;
        return dramaItem;
    }

    /**
     * 获取已解锁数量（没锁的剧集）
     */
    public int getUnlockedCount() {
        // Counts episodes whose locked flag is false. Returns 0 for a null list.
        int count = 0;
        if (episodes != null) {
            for (EpisodeItem episode : episodes) {
                if (!episode.locked) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * 获取短剧总集数
     */
    public int getDramaTotal() {
        // gzdpDrama wins when both sources are set. The gzKsDrama branch expects sourceBuilder to
        // be non-null.
        if (gzdpDrama != null) return gzdpDrama.total;
        if (gzKsDrama != null) return gzKsDrama.sourceBuilder.totalEpisodeCount;
        return 0;
    }
    
    /**
     * 获取短剧ID
     */
    public long getDramaId() {
        // -1 means neither source is set.
        if (gzdpDrama != null) return gzdpDrama.id;
        if (gzKsDrama != null) return gzKsDrama.sourceBuilder.id;
        return -1;
    }
    
    /**
     * 获取短剧描述
     */
    public String getTitle() {
        // Reads the description field of whichever source is present. A null description on
        // gzdpDrama falls through to gzKsDrama, and "" is returned when nothing is found.
        if (gzdpDrama != null && gzdpDrama.description != null) return gzdpDrama.description;
        if (gzKsDrama != null && gzKsDrama.sourceBuilder != null) {
            return gzKsDrama.sourceBuilder.description != null ? gzKsDrama.sourceBuilder.description : "";
        }
        return "";
    }

    /**
     * 获取最大已完结数字
     */
    public int getFinishedMaxNum() {
        // Returns the highest episodeIndex among finished episodes, or 0 if none are finished. For
        // example, finished indexes 2 and 5 give 5. episodeIndex is unboxed, so it must be
        // non-null.
        int mFinished = 0;
        if (episodes != null) {
            for (EpisodeItem episode : episodes) {
                if (episode.finished && episode.episodeIndex > mFinished) {
                    mFinished = episode.episodeIndex;
                }
            }
        }
        return mFinished;
    }

    /**
     * 获取被锁定剧集的最大序号
     */
    public int getUnlockedMaxNum() {
        // Same scan as getFinishedMaxNum but over locked episodes. For example, locked indexes 3
        // and 7 give 7, and no locked episodes gives 0.
        int mUnlocked = 0;
        if (episodes != null) {
            for (EpisodeItem episode : episodes) {
                if (episode.locked && episode.episodeIndex > mUnlocked) {
                    mUnlocked = episode.episodeIndex;
                }
            }
        }
        return mUnlocked;
    }

    /**
     * 获取指定索引的剧集信息
     */
    public EpisodeItem getEpisode(int index) {
        // index is 1-based, so index 1 maps to list position 0. Any index outside 1..size returns
        // null.
        if (episodes != null && index-1 >= 0 && episodes.size() > index-1) {
            return episodes.get(index-1);
        }
        return null;
    }
    
    /**
     * 获取剧集总数
     */
    public int getEpisodeCount() {
        // The gzdpDrama count is the list size, but the gzKsDrama count is the source's declared
        // total. The two can differ for the same drama.
        if (gzdpDrama != null) {
            return episodes == null ? 0 : episodes.size();
        }
        if (gzKsDrama != null) {
            return gzKsDrama.sourceBuilder.totalEpisodeCount;
        }
        return 0;
    }
    
    /**
     * 获取封面URL
     */
    public String getCoverUrl() {
        if (gzdpDrama != null) {
            return gzdpDrama.title;
        }
        if (gzKsDrama != null) {
            return gzKsDrama.sourceBuilder.title;
        }
        return "";
    }
    
    /**
     * 判断某集是否被锁定
     */
    public boolean isEpisodeLocked(int episodeNumber) {
        if (episodes != null) {
            // episodeNumber is 1-based and must be in 1..size, or List.get throws. A null list
            // returns false.
            EpisodeItem episode = episodes.get(episodeNumber - 1);
            return episode.locked;
        }
        return false;
    }
    
    /**
     * 获取最后观看时间
     */
    public String getLastViewTime() {
        if (gzdpDrama != null && gzdpDrama.coverImage != null) {
            return gzdpDrama.coverImage;
        }
        if (gzKsDrama != null && gzKsDrama.sourceBuilder != null) {
            return gzKsDrama.sourceBuilder.coverImage != null ? gzKsDrama.sourceBuilder.coverImage : "";
        }
        return "";
    }

    /**
     * 获取已完结数量
     */
    public int getFinishedCount() {
        // Counts episodes with finished set. Returns 0 for a null list.
        int mFinished = 0;
        if (episodes != null) {
            for (EpisodeItem episode : episodes) {
                if (episode.finished) {
                    mFinished++;
                }
            }
        }
        return mFinished;

    }

    /**
     * One episode row. Comparable orders by episodeIndex, so a sorted list runs in ascending
     * episode order.
     */
    public static class EpisodeItem implements Comparable<EpisodeItem> {

        @JSONField(name = "episodeIndex")
        public Integer episodeIndex;

        @JSONField(name = "episode")
        public String episodeLabel;

        @JSONField(name = "isLock")
        public boolean locked;

        @JSONField(name = "isFinished")
        public boolean finished;

        /**
         * 创建剧集
         */
        public static EpisodeItem create(int index, boolean isLock) {
            EpisodeItem episode = new EpisodeItem();
            episode.episodeIndex = index;
            // The label is episodeIndex wrapped in two decrypted strings. finished keeps its
            // default of false.
            episode.episodeLabel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + index + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            episode.locked = isLock;
            return episode;
        }

        /**
         * 拷贝
         */
        public static EpisodeItem copyOf(EpisodeItem item) {
            EpisodeItem episodeItem = new EpisodeItem();
            episodeItem.episodeIndex = item.episodeIndex;
            episodeItem.episodeLabel = item.episodeLabel;
            episodeItem.locked = item.locked;
            episodeItem.finished = item.finished;
            return episodeItem;
        }

        @Override
        public int compareTo(EpisodeItem item) {
            // Sorts ascending by episodeIndex. Both indexes must be non-null.
            return episodeIndex.compareTo(item.episodeIndex);
        }

        @Override
        public String toString() {
            // Lists episodeIndex and locked between decrypted labels, and closes with a brace.
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + episodeIndex + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + locked + "}";
        }


    }

    @Override
    public String toString() {
        // Contains the main fields, including the full episodes list through its elements'
        // toString.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + gzdpDrama +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + heatNum +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastViewNo +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastViewTime + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + unlockEpisodes +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + indexUnlock +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + episodes +
                '}';
    }
}
