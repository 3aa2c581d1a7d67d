/*
 * Checks startup: SplashScreen must start MainActivity, and that activity, built from the same
 * intent, must hold DramaMainFragment in its main container. A second test checks that ARouter
 * resolves the web page route to a CommonWebViewFragment instance.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.drama.R;
import com.syvetor.drama.main.DramaMainFragment;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.web.CommonWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The launcher opens the main screen, which joins the main business service and shows the main fragment. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivity() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Null when the splash started nothing; the next line would then throw and fail the test.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DramaMainFragment);
    }

    @Test
    public void startRegistersTheGeneratedRoutes() {
        // For a fragment route, navigation() returns a new instance instead of starting anything.
        Object page = ARouter.getInstance().build("/web/CommonWebViewFragment").navigation();
        assertTrue(page instanceof CommonWebViewFragment);
    }
}
