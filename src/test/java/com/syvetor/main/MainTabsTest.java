package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syvetor.drama.R;
import com.syvetor.drama.fuli.DramaFuliFragment;
import com.syvetor.drama.home.DramaHomeFragment;
import com.syvetor.drama.main.DramaMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.MainTabItem;

/**
 * The main fragment's tabs switch the pages, a sticky MainParams selects a tab, back leaves the main screen.
 * The tab list is built here: the presenter's own list needs the hidden tab colours (Color.parseColor("") throws),
 * and the mine page opens a hidden route, so a plain page stands in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwitchPagesAndMainParamsSelectsATab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DramaMainFragment fragment = (DramaMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        fragment.showTabPage(Arrays.asList(new MainTabItem(new DramaHomeFragment()),
                new MainTabItem(new DramaFuliFragment()), new MainTabItem(new Fragment())));
        RecyclerView tabs = main.findViewById(R.id.weather_tab_container);
        ViewPager2 pages = main.findViewById(R.id.view_pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.getAdapter().getItemCount());

        tabs.measure(1080, 200);
        tabs.layout(0, 0, 1080, 200);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getCurrentItem());

        main.handleResult("home");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pages.getCurrentItem());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
