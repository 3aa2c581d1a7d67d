package com.syvetor.drama.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.syvetor.drama.view.SearchFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DramaItem2;
import unnamed.DramaSearchView;

/**
 * Search. DramaSearchActivity.initView stops at Color.parseColor of a hidden string, so the presenter is
 * driven with a view of its own, as the activity drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaSearchTest {

    static class Screen implements DramaSearchView {
        List<String> records;
        List<? extends DramaItem2> results;
        public void searchRecordListCallback(List<String> recordList) { records = recordList; }
        public void searchDramaTipCallback(List<? extends DramaItem2> dramaList) { }
        public void searchDramaResultCallback(List<? extends DramaItem2> resultList) { results = resultList; }
        public void allSeeDramaListCallback(List<? extends DramaItem2> dramaList) { }
        public void guestYouLikeDramaListCallback(List<? extends DramaItem2> dramaList) { }
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void searchHistoryIsKeptAndBlankSearchFindsNothing() throws Exception {
        Screen screen = new Screen();
        DramaSearchPresenter presenter = new DramaSearchPresenter(screen);
        presenter.saveRecords(Arrays.asList("b", "a"));
        shadowOf(Looper.getMainLooper()).idle();
        presenter.loadSearchRecords();
        waitFor(() -> screen.records != null);
        assertEquals(Arrays.asList("b", "a"), screen.records);

        presenter.searchDramaResult(" ", "");
        assertTrue(screen.results.isEmpty());
    }

    // the tenth-and-over drop needs the tag views, whose style parses a hidden colour: only the order is checked
    @Test
    public void historyTagsPutTheNewestFirstWithoutRepeats() {
        SearchFlowLayout tags = new SearchFlowLayout(RuntimeEnvironment.getApplication());
        assertTrue(tags.addTag("a"));
        assertTrue(tags.addTag("b"));
        assertFalse(tags.addTag("a"));
        assertFalse(tags.addTag(" "));
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(tags.getTags()));
    }

    // a search right after the ten records are set, before their tag views are built, drops the oldest
    @Test
    public void searchBeforeTheRecordViewsAreBuiltKeepsTenTags() {
        SearchFlowLayout tags = new SearchFlowLayout(RuntimeEnvironment.getApplication());
        List<String> records = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        tags.setTags(records);
        assertTrue(tags.addTag("new"));
        List<String> expected = new ArrayList<>(records.subList(0, 9));
        expected.add(0, "new");
        assertEquals(expected, new ArrayList<>(tags.getTags()));
    }
}
