/*
 * Opens the ad page through showDramaPage from a plain host activity, reads the Intent it started,
 * then builds the page from that Intent so it goes through its full lifecycle. The callback
 * records one event name per call, and the test waits for "closed" before checking the exact order
 * (loading hidden, showed, closed) and that the page is finishing.
 */
package com.syvetor.drama.a.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An ad page opened the way the play page opens it (showDramaPage): AdLoader2 loads and shows the ad, then it closes. */
@RunWith(RobolectricTestRunner.class)
public class CPOnSPageTest {

    @Test
    public void adPageShowsTheAdAndReportsItsClose() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        CPOnSPage.Companion.showDramaPage(host, "unlock", new CPOnSPage.Callback() {
            @Override
            public void onLoadingHidden() {
                events.add("loadingHidden");
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        // Robolectric does not launch started activities on its own, so the Intent is taken from
        // the host's shadow and built by hand below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CPOnSPage.class.getName(), opened.getComponent().getClassName());
        CPOnSPage page = Robolectric.buildActivity(CPOnSPage.class, opened).setup().get();
        // Polls for up to about 5 s (200 × 25 ms), idling the main looper so posted ad callbacks
        // can run.
        for (int i = 0; i < 200 && !events.contains("closed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Exact list equality also fails on a repeated, missing or reordered step.
        assertEquals(List.of("loadingHidden", "showed", "closed"), events);
        assertTrue(page.isFinishing());
    }
}
