package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syvetor.drama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** J1, J2: the main screen shows its tabs, and a tap on a tab switches the page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsTabsThatSwitch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = main.findViewById(R.id.weather_tab_container);
        ViewPager2 pages = main.findViewById(R.id.view_pager);
        assertNotNull(tabs);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 0);
        System.out.println("TABS " + (tabs.getAdapter() == null ? -1 : tabs.getAdapter().getItemCount()));
        assertTrue(tabs.getAdapter().getItemCount() >= 3);
        tabs.measure(1080, 200);
        tabs.layout(0, 0, 1080, 200);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
    }
}
