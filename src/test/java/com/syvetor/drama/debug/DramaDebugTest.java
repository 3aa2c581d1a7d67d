/*
 * Gets the debug model from the app provider, checks its item count, shows its dialog on a plain
 * activity and finds the first Switch in the dialog's view tree. The switch must start unchecked
 * and, after one click, DebugFlags must report debug on, so the test depends on the debug setting
 * being off at the start.
 */
package com.syvetor.drama.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.debugtools.model.DebugModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main business service hands the debug menu its drama page; its switch changes the setting. */
@RunWith(RobolectricTestRunner.class)
public class DramaDebugTest {

    /**
     * Depth-first search that returns the first Switch it meets, or null if the tree has none.
     */
    private static Switch findSwitch(View view) {
        if (view instanceof Switch) {
            return (Switch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void debugPageShowsItemsAndSwitchKeepsItsValue() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DebugModel model = ComponentManager.Companion.getInstance().getAppProvider().getDebugModel();
        assertNotNull(model);
        // switch, float-window URL, upload drama list, ecpm
        assertEquals(4, model.getItems().size());

        // show may post work, so the main looper is idled before the dialog is read.
        model.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog Robolectric recorded is taken to be the debug dialog, hence the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Switch debugSwitch = findSwitch(dialog.getWindow().getDecorView());
        assertNotNull(debugSwitch);
        assertFalse(debugSwitch.isChecked());
        // performClick toggles the Switch and runs its listener, which must change the setting
        // that DebugFlags reads.
        debugSwitch.performClick();
        assertTrue(unnamed.DebugFlags.isDebug()); // what the app reads as its debug switch
    }
}
