package com.syvetor.drama.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvetor.drama.view.DramaAdLoadingView;
import com.syvetor.drama.view.NewUserRedPocketLoadingView;
import com.syvetor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The new-user red pocket. The user group that picks the flow comes from the server (unreachable: every
 * request fails before the network), so the flow is dispatched here with a group that takes the red pocket.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    static boolean shows(ViewGroup page, Class<? extends View> kind) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (kind.isInstance(page.getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void newUserWaitsForTheAdThenOpensTheRedPocket() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DramaMainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DramaMainFragment) home = (DramaMainFragment) f;
        }
        assertNotNull(home);
        ViewGroup page = (ViewGroup) home.requireView();
        new MainFlowDispatchHandler(home.getPresenter(), main).invoke(true, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(page, NewUserRedPocketLoadingView.class));
        // the rewarded ad (stand-in) does not come: after its timeout the red pocket shows
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        Dialog pocket = ShadowDialog.getLatestDialog();
        assertNotNull(pocket);
        assertTrue(pocket.isShowing());
        assertFalse(shows(page, NewUserRedPocketLoadingView.class));

        // opening it closes the pocket and shows the ad loading page; the award waits there for the server's config
        pocket.findViewById(com.syvetor.drama.R.id.iv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pocket.isShowing());
        assertTrue(shows(page, DramaAdLoadingView.class));
    }

}
