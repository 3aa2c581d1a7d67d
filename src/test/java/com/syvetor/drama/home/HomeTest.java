package com.syvetor.drama.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.R;
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment;
import com.syvetor.drama.search.DramaSearchActivity;
import com.syvetor.drama.view.HomeNestedScrollViewB;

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

    // home whose view is destroyed and made again (back stack, pager) registers once more and works on its new view
    @Test
    public void homeWorksAgainWhenItsViewIsRemade() {
        DramaHomeFragment home = new DramaHomeFragment();
        AppCompatActivity activity = host(home);
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        home.getView().findViewById(R.id.search_ll).performClick();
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

    // a type page whose view is destroyed and made again (back stack, pager) sets up its new list
    @Test
    public void typePageSetsUpItsListAgainWhenItsViewIsRemade() {
        DramaHomeDetailFragment type = DramaHomeDetailFragment.Companion.newInstance("hot");
        AppCompatActivity activity = host(type);
        activity.getSupportFragmentManager().beginTransaction().detach(type).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(type).commitNow();
        RecyclerView list = type.getView().findViewById(R.id.recycler_view);
        assertNotNull(list.getAdapter());
        assertNotNull(list.getLayoutManager());
    }

    // a gesture above the list is taken by the page, and so is the next one
    @Test
    public void pageTakesEachGestureAboveTheList() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeNestedScrollViewB scroll = new HomeNestedScrollViewB(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setId(R.id.drama_total_list_ll);
        scroll.addView(list);
        java.lang.reflect.Method finishInflate = View.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(scroll);
        list.setTop(500);
        for (int gesture = 0; gesture < 2; gesture++) {
            scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            assertTrue(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0)));
        }
    }
}
