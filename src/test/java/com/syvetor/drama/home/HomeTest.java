package com.syvetor.drama.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syvetor.drama.R;
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment;
import com.syvetor.drama.search.DramaSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab pages (home B's DramaHomeFragmentB stops in initView: status bar height by a hidden resource name). The main screen's tab list stops at Color.parseColor of a hidden string
 * (DramaMainPresenterRequestTab11), so each page is created here the way that list creates it and added to a host.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static AppCompatActivity host(Fragment page) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeShowsItsPageAndSearchEntryOpensSearch() {
        DramaHomeFragment home = new DramaHomeFragment();
        AppCompatActivity activity = host(home);
        View page = home.getView();
        // the drama lists are still on their way (server calls fail before the network): loading is shown
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_loading).getVisibility());
        assertNotNull(page.findViewById(R.id.drama_tab_layout));
        page.findViewById(R.id.search_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DramaSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void kuaishouHomeShowsBalanceBarAndContentContainer() {
        DramaKSHomeFragment home = new DramaKSHomeFragment();
        host(home);
        View page = home.getView();
        // the content page waits for DataCenter.queryWithdrawStatus, which answers only with the server's config
        assertEquals(View.VISIBLE, page.findViewById(R.id.amount_tv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_loading).getVisibility());
    }
}
