/*
 * Robolectric test that first stores the agreement flag in the app settings, then checks that
 * ComponentManager returns a ThirdGGSdkService. It then checks that the drama component's list
 * load and the drama service's load by id both yield the catalogue's first drama. Each load
 * answers through a callback, so the test polls an AtomicReference while draining the main looper.
 */
package com.hh.pangle.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DramaInfo;
import unnamed.PreferencesHelper;
import unnamed.StringDecryptor;

/** The content SDK service, reached through its route, lists the dramas of the Pangle stand-in's catalogue and
 * finds one by its id. */
@RunWith(RobolectricTestRunner.class)
public class ThirdGGSdkServiceTest {

    @Test
    public void dramaListComesFromTheCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the person accepted the agreement: nothing in the first commit writes this flag; its key is hidden ("")
        PreferencesHelper settings = PreferencesHelper.getAppSettings(app);
        // The key comes from StringDecryptor; the flag is written before any service is looked up
        // below.
        settings.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        settings.commit2();
        assertTrue(ComponentManager.getThirdGGSdkService() instanceof ThirdGGSdkService);
        AtomicReference<List<DramaInfo>> dramas = new AtomicReference<>();
        // The callback may run on another thread, so the list is handed over through an
        // AtomicReference.
        ComponentManager.Companion.getInstance().getDramaComponent().loadDramaList(app, list -> {
            dramas.set(list);
            return null;
        });
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all, let
        // callbacks posted to the main thread or finished on a worker arrive; the loop stops as
        // soon as a list is set.
        for (int i = 0; i < 200 && dramas.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(dramas.get());
        assertTrue(dramas.get().size() > 1);
        // The first drama in the list must have id 7100001; the lookup by id below reuses that id.
        assertEquals(7100001L, dramas.get().get(0).id);
        assertEquals("The Heir Comes Home", dramas.get().get(0).title);

        AtomicReference<List<? extends DramaInfo>> byId = new AtomicReference<>();
        ComponentManager.getThirdGGSdkService().getDramaService().loadDramasByIds(app,
                new java.util.ArrayList<>(java.util.Collections.singletonList(7100001L)), list -> {
                    byId.set(list);
                    return null;
                });
        for (int i = 0; i < 200 && byId.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The lookup must return the same title as the head of the list, so both paths read the
        // same catalogue.
        assertEquals("The Heir Comes Home", byId.get().get(0).title);
    }
}
