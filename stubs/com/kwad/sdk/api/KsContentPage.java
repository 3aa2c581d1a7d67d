// Stand-in for the Kuaishou content SDK play page (not served by Maven Central): the stand-in play page
// (standin.EpisodePlayerFragment) of one drama, telling the page and video listeners about each episode.
// Episodes after the free and unlocked ones are locked: they are entered but not played.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeData;

import standin.DramaCatalogue;
import standin.EpisodePlayerFragment;

public class KsContentPage {
    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        /**
         * This stub never calls onVideoPlayError, because the listener handed to the play page
         * above forwards no error event; the SDK calls it when an episode fails to play.
         */
        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** One episode of a drama. */
    public static class ContentItem {
        public long id;
        /** The episode's place in the drama, from 0. */
        public int position;
        public long videoDuration;
        public KSTubeData tubeData;
    }

    private final KSTubeChannelData tube;
    private final EpisodePlayerFragment fragment;
    private PageListener pageListener;
    private VideoListener videoListener;

    KsContentPage(KSTubeChannelData tube) {
        this.tube = tube;
        DramaCatalogue.Drama drama = DramaCatalogue.find(tube.tubeId);
        int lockedFrom = tube.freeEpisodeCount + tube.unlockEpisodeCount + 1;
        this.fragment = EpisodePlayerFragment.create(drama, 1, lockedFrom, new EpisodePlayerFragment.Listener() {
            @Override
            public void onEnter(int episode) {
                if (pageListener != null) {
                    pageListener.onPageEnter(item(episode));
                }
            }

            @Override
            public void onLeave(int episode) {
                if (pageListener != null) {
                    pageListener.onPageLeave(item(episode));
                }
            }

            @Override
            public void onPagePause(int episode) {
                if (pageListener != null) {
                    pageListener.onPagePause(item(episode));
                }
            }

            @Override
            public void onPageResume(int episode) {
                if (pageListener != null) {
                    pageListener.onPageResume(item(episode));
                }
            }

            @Override
            public void onPlayStart(int episode) {
                if (videoListener != null) {
                    videoListener.onVideoPlayStart(item(episode));
                }
            }

            @Override
            public void onPlayPause(int episode) {
                if (videoListener != null) {
                    videoListener.onVideoPlayPaused(item(episode));
                }
            }

            @Override
            public void onPlayResume(int episode) {
                if (videoListener != null) {
                    videoListener.onVideoPlayResume(item(episode));
                }
            }

            @Override
            public void onPlayComplete(int episode) {
                if (videoListener != null) {
                    videoListener.onVideoPlayCompleted(item(episode));
                }
            }
        });
    }

    private ContentItem item(int episode) {
        DramaCatalogue.Drama drama = fragment.getDrama();
        ContentItem item = new ContentItem();
        item.id = tube.tubeId * 1000L + episode;
        item.position = episode - 1;
        item.videoDuration = drama == null ? 0 : drama.episodeSeconds * 1000L;
        KSTubeData data = new KSTubeData();
        data.tubeId = tube.tubeId;
        data.tubeName = tube.tubeName;
        data.coverUrl = tube.coverUrl;
        data.authorId = tube.authorId;
        data.authorName = tube.authorName;
        data.totalEpisodeCount = tube.totalEpisodeCount;
        data.playCount = tube.playCount;
        data.isFinished = tube.isFinished;
        data.freeEpisodeCount = tube.freeEpisodeCount;
        data.unlockEpisodeCount = tube.unlockEpisodeCount;
        data.episodeNumber = episode;
        data.isLocked = fragment.isLocked(episode);
        item.tubeData = data;
        return item;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
