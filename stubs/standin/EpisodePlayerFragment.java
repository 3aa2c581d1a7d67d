// Part of the content SDK stand-ins (com.bytedance.sdk.dp, com.kwad.sdk): the play page of one drama.
// It shows the drama and its episode, "plays" the episode on a clock (the catalogue's episodeSeconds),
// goes on to the next episode when one completes, and lets the user tap to pause/resume and step episodes.
// Locked episodes are shown but not played. Everything that happens is told to the Listener.
package standin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class EpisodePlayerFragment extends Fragment {

    /** What the play page tells its SDK wrapper; episodes count from 1. */
    public static class Listener {
        public void onEnter(int episode) {
        }

        public void onLeave(int episode) {
        }

        public void onChange(int fromEpisode, int toEpisode) {
        }

        public void onPagePause(int episode) {
        }

        public void onPageResume(int episode) {
        }

        public void onPlayStart(int episode) {
        }

        public void onPlayPause(int episode) {
        }

        public void onPlayResume(int episode) {
        }

        public void onPlayComplete(int episode) {
        }
    }

    private static WeakReference<EpisodePlayerFragment> current = new WeakReference<>(null);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private DramaCatalogue.Drama drama;
    private int episode = 1;
    private int lockedFrom = Integer.MAX_VALUE;
    private Listener listener = new Listener();
    private View.OnClickListener closeListener;
    private int topPadding;
    private int bottomPadding;
    private boolean entered;
    private boolean started;
    private boolean playing;
    private long positionMs;
    private TextView titleView;
    private TextView episodeView;
    private TextView stateView;
    private ProgressBar progressBar;

    public static EpisodePlayerFragment create(DramaCatalogue.Drama drama, int episode, int lockedFrom, Listener listener) {
        EpisodePlayerFragment fragment = new EpisodePlayerFragment();
        fragment.drama = drama;
        fragment.episode = drama == null ? 1 : Math.max(1, Math.min(episode, drama.episodes));
        fragment.lockedFrom = lockedFrom;
        fragment.listener = listener == null ? new Listener() : listener;
        return fragment;
    }

    /** The play page the user sees now (the last one resumed), or null. */
    @Nullable
    public static EpisodePlayerFragment current() {
        return current.get();
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setPaddings(int top, int bottom) {
        this.topPadding = top;
        this.bottomPadding = bottom;
    }

    public DramaCatalogue.Drama getDrama() {
        return drama;
    }

    public int getEpisode() {
        return episode;
    }

    public boolean isLocked(int episode) {
        return episode >= lockedFrom;
    }

    public long getPositionMs() {
        return positionMs;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(0, topPadding, 0, bottomPadding);

        LinearLayout middle = new LinearLayout(inflater.getContext());
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        titleView = text(middle, 20);
        episodeView = text(middle, 16);
        stateView = text(middle, 14);
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        middle.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        middle.setOnClickListener(v -> togglePlay());
        root.addView(middle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        Button previous = new Button(inflater.getContext());
        previous.setText("Previous");
        previous.setOnClickListener(v -> showEpisode(episode - 1));
        Button next = new Button(inflater.getContext());
        next.setText("Next");
        next.setOnClickListener(v -> showEpisode(episode + 1));
        buttons.addView(previous);
        buttons.addView(next);
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        if (closeListener != null) {
            Button back = new Button(inflater.getContext());
            back.setText("Back");
            back.setOnClickListener(closeListener);
            root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        render();
        return root;
    }

    private TextView text(LinearLayout parent, int sizeSp) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        parent.addView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        current = new WeakReference<>(this);
        if (drama == null) {
            return;
        }
        if (!entered) {
            entered = true;
            listener.onEnter(episode);
            startEpisode();
        } else {
            listener.onPageResume(episode);
            resumePlayback();
        }
    }

    @Override
    public void onPause() {
        if (drama != null) {
            listener.onPagePause(episode);
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        playing = false;
        super.onDestroyView();
    }

    /** Goes to another episode (a page change); out-of-range episodes are ignored. */
    public void showEpisode(int to) {
        if (drama == null || to < 1 || to > drama.episodes || to == episode) {
            return;
        }
        int from = episode;
        handler.removeCallbacks(tick);
        playing = false;
        listener.onLeave(from);
        episode = to;
        listener.onChange(from, to);
        listener.onEnter(to);
        if (isResumed()) {
            startEpisode();
        } else {
            started = false;
            positionMs = 0;
            render();
        }
    }

    public void seekTo(long positionMs) {
        long duration = durationMs();
        this.positionMs = Math.max(0, Math.min(positionMs, duration));
        render();
    }

    public void pausePlayback() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            listener.onPlayPause(episode);
            render();
        }
    }

    public void resumePlayback() {
        if (started && !playing && positionMs < durationMs() && isResumed()) {
            playing = true;
            listener.onPlayResume(episode);
            handler.postDelayed(tick, 1000);
            render();
        }
    }

    private void togglePlay() {
        if (playing) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    private long durationMs() {
        return drama == null ? 0 : drama.episodeSeconds * 1000L;
    }

    private void startEpisode() {
        positionMs = 0;
        started = false;
        if (!isLocked(episode)) {
            started = true;
            playing = true;
            listener.onPlayStart(episode);
            handler.postDelayed(tick, 1000);
        }
        render();
    }

    /**
     * No video is played. Where a real player reports media progress, this position grows by 1000
     * ms per tick. A 60-second episode therefore completes on the 60th tick, and no buffering or
     * seeking delays ever occur.
     */
    private void tick() {
        if (!playing) {
            return;
        }
        positionMs += 1000;
        if (positionMs < durationMs()) {
            handler.postDelayed(tick, 1000);
            render();
            return;
        }
        playing = false;
        int finished = episode;
        listener.onPlayComplete(finished);
        if (finished == episode && finished < drama.episodes) {
            showEpisode(finished + 1);
        } else {
            render();
        }
    }

    private void render() {
        if (titleView == null || drama == null) {
            return;
        }
        titleView.setText(drama.title);
        episodeView.setText("Episode " + episode + " / " + drama.episodes);
        stateView.setText(isLocked(episode) ? "Locked" : playing ? "Playing" : started ? "Paused" : "");
        progressBar.setMax((int) Math.max(1, durationMs() / 1000));
        progressBar.setProgress((int) (positionMs / 1000));
    }
}
