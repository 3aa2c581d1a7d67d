// Stand-in for the Kuaishou content SDK drama ("tube") page (not served by Maven Central).
// requestTube answers at once from the catalogue of stubs/drama-catalogue.json; getFragment() is a list of the
// dramas that tells the PageInteractListener which one was tapped; loadTubeContentPage gives the play page of one.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import java.util.ArrayList;
import java.util.List;

import standin.DramaCatalogue;

public class KsTubePage {
    public interface PageInteractListener {
        void onTubeClick(KSTubeChannelData tube);
    }

    private final KsScene scene;
    private final KSTubeParam param;
    private PageInteractListener interactListener;
    private Fragment fragment;

    KsTubePage(KsScene scene, KSTubeParam param) {
        this.scene = scene;
        this.param = param;
    }

    public void setPageInteractListener(PageInteractListener listener) {
        this.interactListener = listener;
    }

    /** One page (from 1) of all dramas. */
    public void requestTube(int page, int pageSize, KSTubeLoadListener listener) {
        // The answer comes synchronously from the catalogue, and onError is never called, unlike
        // the SDK, which loads dramas over the network and reports a failed request through
        // onError.
        answer(DramaCatalogue.page(page, pageSize), listener);
    }

    public void requestTube(List<Long> tubeIds, KSTubeLoadListener listener) {
        List<DramaCatalogue.Drama> dramas = new ArrayList<>();
        if (tubeIds != null) {
            for (Long id : tubeIds) {
                DramaCatalogue.Drama drama = id == null ? null : DramaCatalogue.find(id);
                if (drama != null) {
                    dramas.add(drama);
                }
            }
        }
        answer(dramas, listener);
    }

    private void answer(List<DramaCatalogue.Drama> dramas, KSTubeLoadListener listener) {
        if (listener == null) {
            return;
        }
        KSTubeResult result = new KSTubeResult();
        for (DramaCatalogue.Drama drama : dramas) {
            result.tubeList.add(toChannelData(drama));
        }
        listener.onSuccess(result);
    }

    private KSTubeChannelData toChannelData(DramaCatalogue.Drama drama) {
        KSTubeChannelData data = new KSTubeChannelData();
        data.tubeId = drama.id;
        data.tubeName = drama.title;
        data.coverUrl = drama.cover;
        data.authorId = drama.authorId;
        data.authorName = drama.author;
        data.totalEpisodeCount = drama.episodes;
        data.isFinished = drama.finished;
        data.freeEpisodeCount = param.freeEpisodeCount > 0 ? param.freeEpisodeCount : drama.freeEpisodes;
        data.unlockEpisodeCount = param.unlockEpisodeCount;
        data.playCount = drama.playCount;
        return data;
    }

    /** The play page of a drama (the first of the catalogue when none is named). */
    public KsContentPage loadTubeContentPage(KSTubeChannelData tube) {
        DramaCatalogue.Drama drama = tube == null ? null : DramaCatalogue.find(tube.tubeId);
        if (drama == null && !DramaCatalogue.all().isEmpty()) {
            drama = DramaCatalogue.all().get(0);
        }
        if (drama == null) {
            return null;
        }
        return new KsContentPage(toChannelData(drama));
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = TubeListFragment.create(this);
        }
        return fragment;
    }

    /** The list of dramas; tapping one tells the PageInteractListener. */
    public static final class TubeListFragment extends Fragment {
        private KsTubePage page;

        static TubeListFragment create(KsTubePage page) {
            TubeListFragment fragment = new TubeListFragment();
            fragment.page = page;
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            if (page == null) {
                return scroll;
            }
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            for (DramaCatalogue.Drama drama : DramaCatalogue.all()) {
                final KSTubeChannelData data = page.toChannelData(drama);
                TextView item = new TextView(inflater.getContext());
                item.setTextColor(Color.BLACK);
                item.setPadding(padding, padding, padding, padding);
                item.setText(drama.title + "\n" + drama.episodes + " episodes");
                item.setOnClickListener(v -> {
                    if (page.interactListener != null) {
                        page.interactListener.onTubeClick(data);
                    }
                });
                list.addView(item);
            }
            return scroll;
        }
    }
}
