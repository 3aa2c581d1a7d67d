// Part of the Pangle content SDK stand-in (not served by Maven Central): the factory behind DPSdk.factory().
// Drama requests answer at once from the catalogue in stubs/drama-catalogue.json; the drama page is the stand-in
// play page (standin.EpisodePlayerFragment) telling the page listener of episode changes; news pages have no
// items and their ads no fill.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.DramaCatalogue;
import standin.EpisodePlayerFragment;

final class DPWidgetFactoryImpl implements IDPWidgetFactory {
    static final DPWidgetFactoryImpl INSTANCE = new DPWidgetFactoryImpl();
    static final int ERROR_NOT_STARTED = -1;

    private DPWidgetFactoryImpl() {
    }

    static DPDrama toDPDrama(DramaCatalogue.Drama drama) {
        DPDrama dpDrama = new DPDrama();
        dpDrama.id = drama.id;
        dpDrama.title = drama.title;
        dpDrama.coverImage = drama.cover;
        dpDrama.status = drama.finished ? 1 : 0;
        dpDrama.total = drama.episodes;
        dpDrama.type = drama.type;
        dpDrama.desc = drama.desc;
        dpDrama.scriptName = drama.scriptName;
        dpDrama.scriptAuthor = drama.scriptAuthor;
        return dpDrama;
    }

    /**
     * This stub answers at once, on the calling thread, from the bundled catalogue and ignores
     * isAsc, while the SDK fetches dramas over the network.
     */
    @Override
    public void requestAllDrama(int page, int count, boolean isAsc, DramaCallback callback) {
        if (!DPSdk.isStartSuccess()) {
            callback.onError(ERROR_NOT_STARTED, "sdk not started");
            return;
        }
        List<DPDrama> dramas = new ArrayList<>();
        for (DramaCatalogue.Drama drama : DramaCatalogue.page(page, count)) {
            dramas.add(toDPDrama(drama));
        }
        callback.onSuccess(dramas, new HashMap<String, Object>());
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        if (!DPSdk.isStartSuccess()) {
            callback.onError(ERROR_NOT_STARTED, "sdk not started");
            return;
        }
        List<DPDrama> dramas = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                DramaCatalogue.Drama drama = id == null ? null : DramaCatalogue.find(id);
                if (drama != null) {
                    dramas.add(toDPDrama(drama));
                }
            }
        }
        callback.onSuccess(dramas, new HashMap<String, Object>());
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        final DPDramaDetailConfig config = params.detailConfig;
        final DramaCatalogue.Drama drama = DramaCatalogue.find(params.id);
        EpisodePlayerFragment fragment = EpisodePlayerFragment.create(drama, params.index, Integer.MAX_VALUE,
                new EpisodePlayerFragment.Listener() {
                    @Override
                    public void onChange(int fromEpisode, int toEpisode) {
                        if (config.listener != null && drama != null) {
                            config.listener.onPageChangeStart(drama.id, drama.title, fromEpisode);
                            config.listener.onPageChanged(drama.id, drama.title, toEpisode);
                            config.listener.onPageChangeEnd(drama.id, drama.title, toEpisode);
                        }
                    }
                });
        fragment.setPaddings(config.scriptTipsTopMargin, config.bottomOffset);
        if (!config.hideLeftTopTips) {
            fragment.setCloseListener(config.closeListener);
        }
        return new DramaWidget(fragment);
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return new NewsWidget(NewsFragment.create(params));
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new NewsWidget(NewsFragment.create(params));
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        // The draw feed here is only a fixed "No videos" text whatever the params say, whereas the
        // SDK's draw widget shows a feed of videos.
        return new NewsWidget(new DrawFragment());
    }

    private static final class DramaWidget implements IDPWidget {
        private final EpisodePlayerFragment fragment;

        DramaWidget(EpisodePlayerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public void scrollToTop() {
            fragment.showEpisode(1);
        }

        @Override
        public void refresh() {
        }

        @Override
        public void backRefresh() {
        }

        @Override
        public void destroy() {
            fragment.pausePlayback();
        }

        @Override
        public boolean canBackPress() {
            return true;
        }

        @Override
        public int getCurrentDramaIndex() {
            return fragment.getEpisode();
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            fragment.showEpisode(index);
        }

        @Override
        public void seekTo(long positionMs) {
            fragment.seekTo(positionMs);
        }
    }

    private static final class NewsWidget implements IDPWidget {
        private final Fragment fragment;

        NewsWidget(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public void scrollToTop() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public void backRefresh() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public boolean canBackPress() {
            return true;
        }

        @Override
        public int getCurrentDramaIndex() {
            return 0;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
        }

        @Override
        public void seekTo(long positionMs) {
        }
    }

    /** The draw video feed: there are no videos, and it says so. */
    public static final class DrawFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView empty = new TextView(inflater.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText("No videos");
            return empty;
        }
    }

    /** The news page: it loads, finds no news and no ad fill, and says so. */
    public static final class NewsFragment extends Fragment {
        private IDPNewsListener listener;
        private IDPAdListener adListener;

        static NewsFragment create(DPWidgetNewsParams params) {
            NewsFragment fragment = new NewsFragment();
            fragment.listener = params.listener;
            fragment.adListener = params.adListener;
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView empty = new TextView(inflater.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText("No news");
            return empty;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (listener != null) {
                listener.onDPRefreshStart();
                listener.onDPRefreshFinish();
            }
            if (adListener != null) {
                Map<String, Object> map = new HashMap<>();
                adListener.onDPAdRequest(map);
                adListener.onDPAdFillFail(map);
            }
        }
    }
}
