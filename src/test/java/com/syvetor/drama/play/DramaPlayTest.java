package com.syvetor.drama.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.play.csj.CSJDramaPlayFragment;
import com.syvetor.drama.play.ks.KSDramaPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import standin.EpisodePlayerFragment;
import unnamed.DramaDetail2;
import unnamed.DramaItem2;
import unnamed.DramaListener;

/** The play screen's players and the lock rule. */
@RunWith(RobolectricTestRunner.class)
public class DramaPlayTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs main-looper tasks one at a time until done (the later tasks reach the request cut). */
    static void stepUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static View firstClickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pangleDramaTapOpensPlayScreenWithPlayerPage() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DramaPlayActivity.openDramaPlay("7100001", "", 1, "", home);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("7100001", play.getStringExtra(DramaPlayActivity.KEY_DRAMA_ID));

        // DramaPlayActivity.onCreate stops at the request cut (queryEarnProgressRedEnvelope): its Pangle player page, set up as addPlayFragment does
        CSJDramaPlayFragment page = new CSJDramaPlayFragment();
        page.dramaId = play.getStringExtra(DramaPlayActivity.KEY_DRAMA_ID);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> home.isFinishing());
        // the detail request waits for the Pangle SDK, which starts only once the privacy agreement is accepted (nothing accepts it)
        assertFalse(home.isFinishing());
        assertTrue(page.getView().findViewById(R.id.fl_container) instanceof com.syvetor.drama.play.csj.CsjPlayView);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.select_episode).getVisibility());
    }

    @Test
    public void kuaishouDramaTapPlaysItsEpisodes() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Kuaishou home's drama page, made as DramaKSHomeFragment makes it, tapped on its first drama
        Fragment tubes = ComponentManager.Companion.getInstance().getDramaKSService()
                .createContentPage(host, 1L, 1, 1, drama -> {
                    DramaPlayActivity.openDramaPlayFromData(host, drama);
                    return Unit.INSTANCE;
                }).getFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tubes).commitNow();
        firstClickable(tubes.getView()).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(DramaPlayActivity.SOURCE_KS, play.getIntExtra(DramaPlayActivity.KEY_DRAMA_SOURCE_TYPE, 0));
        DramaDetail2 tapped = DataCenter.getInstance().getCachedConfig();
        assertEquals(7100001L, tapped.tubeId);
        host.getSupportFragmentManager().beginTransaction().remove(tubes).commitNow();

        // DramaPlayActivity.onCreate stops at the request cut: its Kuaishou player page, set up as addPlayFragment does
        KSDramaPlayFragment page = new KSDramaPlayFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        stepUntil(() -> page.getDramaItem() != null);
        Fragment player = page.getChildFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(player instanceof EpisodePlayerFragment);
        assertEquals(1, ((EpisodePlayerFragment) player).getEpisode());
        assertEquals(7100001L, page.getDramaItem().getDramaId());
        assertEquals("The Heir Comes Home", page.getDramaItem().gzKsDrama.sourceBuilder.title);
        // next: onVideoPlayStart's start report (DataCenter.requestDramaPage) throws at the request cut
    }

    // No player asks to unlock here (the Pangle player is not reached, the Kuaishou stand-in never asks): the lock rule
    @Test
    public void pangleEpisodeStaysLockedUntilUnlocked() {
        DramaItem2 drama = new DramaItem2();
        drama.episodes = Arrays.asList(DramaItem2.EpisodeItem.create(1, false), DramaItem2.EpisodeItem.create(2, true));
        CSJDramaPlayFragment page = new CSJDramaPlayFragment();
        DramaListener player = page.requestDramaDetailOnIGZDPDramaListener(drama);
        assertFalse(player.shouldLock(null, 1, null));
        assertTrue(player.shouldLock(null, 2, null));
        page.getHasUnLockList().add(drama.getEpisode(2));
        assertFalse(player.shouldLock(null, 2, null));
    }
}
