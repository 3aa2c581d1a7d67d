package com.syvetor.drama.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.componentprovider.ComponentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallback;

/** The permission statement screen, asked for through IMainBusinessService.checkPermission. */
@RunWith(RobolectricTestRunner.class)
public class DramaCheckPermissionTest {
    private final List<String> calls = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionRequest() {
            calls.add("request");
        }

        @Override
        public void onPermissionGranted() {
            calls.add("granted");
        }
    };

    @Before
    public void trackThisTestsApp() {
        // utilcode keeps the first test's Application (and its activities) otherwise
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Asks as the program does, from a freshly shown screen; returns the screen started, if any. */
    private Intent checkPermission() {
        AppCompatActivity shown = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ComponentManager.Companion.getInstance().getMainBusinessService().checkPermission(callback);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(shown).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void askingOpensTheStatementScreen() {
        Intent next = checkPermission();
        assertEquals(List.of("request"), calls);
        assertNotNull(next);
        assertEquals(DramaCheckPermissionActivity.class.getName(), next.getComponent().getClassName());
        // The statement texts are hidden strings (""): bolding their first characters throws, the screen stops there.
        assertThrows(IndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(DramaCheckPermissionActivity.class, next).setup());
    }

    @Test
    public void aDenialIsRememberedForADay() throws Exception {
        Intent next = checkPermission();
        // the screen's onCreate stops at the hidden statement text, so the denial is handed to it as the dispatcher does
        DramaCheckPermissionActivity screen = Robolectric.buildActivity(DramaCheckPermissionActivity.class, next).get();
        screen.onStorageDenied();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("request", "granted"), calls);
        for (int i = 0; i < 200 && DramaCheckPermissionActivity.needRequestPermission(RuntimeEnvironment.getApplication()); i++) {
            Thread.sleep(25);
        }
        assertFalse(DramaCheckPermissionActivity.needRequestPermission(RuntimeEnvironment.getApplication()));
        calls.clear();
        assertEquals(null, checkPermission());
        assertEquals(List.of("granted"), calls);
        // Opened again within the day, the screen closes at once and answers.
        DramaCheckPermissionActivity again = Robolectric.buildActivity(DramaCheckPermissionActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(List.of("granted", "granted"), calls);
    }
}
