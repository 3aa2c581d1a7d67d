package com.syvetor.drama.datacenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A request whose user info cannot be had falls back to the default drama source.
 * (The device-info part of every request reads system services under hidden names, so requests end here.)
 */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @Test
    public void sourceTypeFallsBackToPangleWithoutUserInfo() throws Exception {
        AtomicReference<Integer> source = new AtomicReference<>();
        DataCenter.Companion.getInstance().getDramaSourceType(type -> {
            source.set(type);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && source.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(Integer.valueOf(1), source.get());
    }

    // nobody is signed in, so the user info request fails: the caller is still answered, with no info
    @Test
    public void failedUserInfoRequestAnswersWithNoInfo() {
        AtomicReference<Boolean> answered = new AtomicReference<>(false);
        UserCenter.Companion.getInstance().fetchUserInfo(false, info -> {
            answered.set(info == null);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answered.get());
    }
}
