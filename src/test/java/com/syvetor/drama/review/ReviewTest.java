package com.syvetor.drama.review;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.drama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesHelper;
import unnamed.StringDecryptor;

/**
 * The review tabs (ReviewFragment..4) stop at once on ARouter.build("") (hidden routes of their tabs), so this
 * starts from their video tab, the route /Drama/CSJVideoFragment, which shows the Pangle draw feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void videoTabShowsTheDrawFeed() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the person accepted the agreement: nothing in the first commit writes this flag; its key is hidden (""),
        // shared with the foreground timer's long, so it is set after the activity started that timer
        PreferencesHelper settings = PreferencesHelper.getAppSettings(RuntimeEnvironment.getApplication());
        settings.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        settings.commit2();
        Fragment page = (Fragment) ARouter.getInstance().build("/Drama/CSJVideoFragment").navigation();
        assertTrue(page instanceof CSJVideoFragment);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 200 && page.getChildFragmentManager().findFragmentById(R.id.container) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Fragment feed = page.getChildFragmentManager().findFragmentById(R.id.container);
        assertNotNull(feed);
        assertNotNull(feed.getView());
    }
}
