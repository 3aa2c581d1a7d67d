/*
 * Starts ContentActivity with a title and a content id, then waits until its loading view is gone
 * and checks that the error view is showing. It then clicks the error view's refresh control and
 * expects the same loading-then-error sequence again.
 */
package com.talratra.guang.content.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.guang.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The content page asks for its config; the request fails here, so it shows the error view, whose refresh asks again. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper so posted
     * results land; it returns quietly on timeout, leaving the asserts to report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs any tasks posted by the step that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedConfigShowsErrorWithRetry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("intent_extra_title", "news")
                .putExtra("intent_extra_content_id", "1090");
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.content_sdk_content_layout_loading);
        ViewGroup error = activity.findViewById(R.id.content_sdk_content_layout_error);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // refresh: loads again and ends at the error view again
        loading.setVisibility(View.VISIBLE);
        // The loading view was set visible just before, so the next wait ends only when the retry
        // hides it again instead of returning at once; child 1 of the error layout is taken as the
        // refresh control.
        error.getChildAt(1).performClick();
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
