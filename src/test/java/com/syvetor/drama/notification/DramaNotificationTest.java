/*
 * Launches the app's main business service from a real activity and checks the continue-watching
 * notification the launch prepares. The notification management singleton is read only after
 * onLaunch has run, and its remote-views content is expected to exist by then. The content then
 * loads the drama set as the current user, and its title and subtitle are compared with that
 * drama. The test then builds the notification and follows its content intent to the activity a
 * tap would open.
 */
package com.syvetor.drama.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.datacenter.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BooleanCallback;
import unnamed.DramaInfo;
import unnamed.DramaItem2;

/**
 * The continue-watching notification, made at launch. Posting it stops at the hidden notification service
 * name (getSystemService("") is null), so the test checks what it would show and where a tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaNotificationTest {

    @Test
    public void launchPreparesTheNotificationOfTheWatchedDrama() throws Exception {
        // The activity is set up through its whole lifecycle, so the launch hook receives a
        // running screen.
        Activity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ComponentManager.Companion.getInstance().getMainBusinessService().onLaunch(main);
        DramaNotificationManagement notifications = DramaNotificationManagement.getInstance();
        IDramaNotificationRemoteViews content = notifications.getRemoteViews();
        assertNotNull(content);

        // loadDramaItem is expected to take its title and total from the drama item stored as the
        // current user below.
        DramaItem2 watched = new DramaItem2();
        watched.gzdpDrama = new DramaInfo();
        watched.gzdpDrama.title = "Spring";
        watched.gzdpDrama.total = 60;
        DataCenter.Companion.getInstance().setCurrentUser(watched);
        // Results are collected in a list, so the test can read them after the looper runs; if the
        // callback never fires, get(0) throws rather than an assert failing.
        List<Boolean> loaded = new ArrayList<>();
        content.loadDramaItem(new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                loaded.add(ok);
            }
        });
        // Runs every task posted to the main looper, so a result delivered through a post arrives
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, loaded.get(0));
        assertEquals("Spring", content.title);
        assertEquals("60", content.subTitle); // the episode count (hidden words around it are empty)

        // Building the notification yields its PendingIntent, and the shadow exposes the Intent
        // saved in it, so the tap target is checked without any tap.
        Intent tap = shadowOf(DramaNotificationManagement.getNotificationBuilder(notifications).build().contentIntent)
                .getSavedIntent();
        assertEquals(NotificationPolytechnicActivity.class.getName(), tap.getComponent().getClassName());
        NotificationPolytechnicActivity opened = Robolectric.buildActivity(NotificationPolytechnicActivity.class, tap)
                .setup().get();
        // The activity a tap opens finishes during its own setup.
        assertTrue(opened.isFinishing());
    }
}
