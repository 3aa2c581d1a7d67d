/*
 * Two Robolectric checks on the membership purchase flow. The first gets the fragment from its
 * ARouter route, expects hosting it to throw HandlerException, then uses the view already created
 * to check the confirm button and goods list and to press back, which must either report a failed
 * result or show the stay dialog. The second calls the presenter's purchase directly while
 * subscribed on EventBus and expects one failed order callback and a failed InnerBuyDoneEvent.
 * Both wait with waitFor, which drains the main looper between short sleeps.
 */
package com.syvetor.drama.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.drama.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DramaItem2;
import unnamed.InnerBuyDoneEvent;
import unnamed.InnerBuyView;
import unnamed.UserInfo2;

/**
 * The membership page. DramaInnerBuyActivity picks its fragment with ARouter.build("") (hidden path, a cut),
 * so the fragment is made from its own route and hosted the way the activity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaInnerBuyTest {
    /**
     * Filled by the fragment's result listener; JUnit creates a new test instance for each test
     * method, so these lists start empty in every test.
     */
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Receives InnerBuyDoneEvent posts while this instance is registered on the default EventBus.
     */
    private final List<InnerBuyDoneEvent> done = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();

    /**
     * Runs only while register(this) is in effect; with EventBus's default posting mode it runs on
     * whatever thread posts the event.
     */
    @Subscribe
    public void onDone(InnerBuyDoneEvent event) {
        done.add(event);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), then idles once more so work queued by the
     * last step also runs before the asserts; if the condition never turns true the loop simply
     * runs out and the asserts fail.
     */
    static void waitFor(BooleanSupplier ready) throws InterruptedException {
        for (int i = 0; i < 200 && !ready.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsUpToTheCustomerDialogAndBackClosesIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DramaInnerBuyFragment page = (DramaInnerBuyFragment) ARouter.getInstance()
                .build("/Drama/DramaInnerBuyFragment").navigation();
        page.setMInnerBuyCallback(new AbDramaInnerBuyFragment.OnInnerBuyListener() {
            @Override
            public void onInnerBuyResult(Fragment fragment, boolean success) {
                results.add(success);
            }
        });
        // The customer dialog opens its web page with ARouter.build("") (hidden path): the page stops there.
        assertThrows(HandlerException.class, () -> host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, page).commitNow());
        // The view exists even though the transaction threw, so the rest of the page can still be
        // checked.
        assertNotNull(page.requireView().findViewById(R.id.confirm_tv));
        assertTrue(page.requireView().findViewById(R.id.goods_recycler_view).isShown());
        page.requireView().findViewById(R.id.back_view).performClick();
        // Back can end either way: a result reported to the listener, or a stay dialog held by the
        // fragment.
        waitFor(() -> !results.isEmpty() || page.getStayDialog() != null);
        // A reported result must be a failure; otherwise the stay dialog must be on screen.
        assertTrue(!results.isEmpty() ? !results.get(0) : page.getStayDialog().isShowing());
    }

    @Test
    public void payingAnswersUnpaid() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DramaInnerBuyPresenter presenter = new DramaInnerBuyPresenter(new InnerBuyView() {
            @Override
            public void orderWithCommodityCallback(boolean success, String value) {
                answers.add(success + ":" + value);
            }

            @Override
            public void carouselDramasCallback(List<? extends DramaItem2> list, int centerPosition) {
            }

            @Override
            public void goodsListCallback(List<? extends UserInfo2.MemberInfo.MemberGoods> goodsList) {
            }
        });
        // Registered only around the purchase and unregistered in finally, so a failure never
        // leaves this instance on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            presenter.purchase(host, "vip_month", 2);
            // Both the view callback and the bus event must arrive before the asserts run.
            waitFor(() -> !answers.isEmpty() && !done.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, answers.size());
        // Only the success flag is checked; any text may follow the colon.
        assertTrue(answers.get(0).startsWith("false:"));
        assertFalse(done.get(0).success);
    }
}
