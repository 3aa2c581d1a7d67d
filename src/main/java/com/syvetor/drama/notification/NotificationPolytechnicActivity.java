/*
 * Turns a tap on the drama notification into navigation to the drama player, then collapses the
 * notification shade and finishes in the same onCreate, so the activity never shows a screen of
 * its own. Only an intent whose action equals the decrypted constant records a push-click event
 * and starts navigation. The drama id comes from a lookup in DataCenter. When that lookup yields
 * no id, the code falls back to the current task, then to the selected drama, and finally to
 * relaunching the app by its package name. Navigation finishes asynchronously, after the activity
 * has already called finish.
 */
package com.syvetor.drama.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.play.DramaPlayActivity;

import unnamed.AppHelper;
import unnamed.AppUtils2;
import unnamed.BackgroundExecutor;
import unnamed.BooleanCallback;
import unnamed.Callback2;
import unnamed.DramaItem2;
import unnamed.NotificationPermissionUtils;
import unnamed.OrientationFixer;
import unnamed.SensorsEventTracker;
import unnamed.StringDecryptor;
import kotlin.Unit;

public class NotificationPolytechnicActivity extends AppCompatActivity {

    /**
     * Asks DataCenter for a history drama id and routes from the asynchronous result, so the
     * outcome does not depend on this activity still being alive.
     */
    private void jumpToDramaPagePlay() {
        DataCenter.getInstance().requestDramaListHistoryOnlyID(new Callback2<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // A non-null id from history takes priority. A null id sends control to the
                // in-memory drama fallbacks below.
                if (s != null) {
                    Postcard postcard = ARouter.getInstance()
                            .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                            .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), s)
                            .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1)
                            .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    // The extra string and int are added only when no DramaPlayActivity is already
                    // in the back stack. When one is already open, the route carries just the base
                    // extras.
                    if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                        postcard.withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                    }
                    // The postcard is fully built on the calling thread, and only navigation() is
                    // handed to the background executor.
                    BackgroundExecutor.execute(postcard::navigation);
                } else {
                    // The current task is preferred over the selected drama. The id is converted
                    // with String.valueOf so that both branches pass the same string extra.
                    DramaItem2 currentDrama = DataCenter.getInstance().getCurrentTask();
                    if (currentDrama == null) {
                        currentDrama = DataCenter.getInstance().getSelectedDrama();
                    }

                    if (currentDrama != null) {
                        Postcard postcard = ARouter.getInstance()
                                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(currentDrama.getDramaId()))
                                .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1)
                                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                            postcard.withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                    .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                        }
                        BackgroundExecutor.execute(postcard::navigation);
                    } else {
                        // This is the last resort when neither history nor DataCenter holds a
                        // drama: the app is simply brought up by its own package name.
                        AppUtils2.launchApp(AppHelper.getApplication(), AppUtils.getAppPackageName());
                    }
                }
                // The callback is typed to return kotlin Unit, so null is the Java-side return
                // value.
                return null;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        // Calling equals on the constant instead of on the action means a null action falls
        // through instead of throwing.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
            // The click is tracked only when the notification's remote views are still held. A
            // null value skips tracking but does not stop navigation.
            IDramaNotificationRemoteViews remoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
            if (remoteViews != null) {
                SensorsEventTracker.trackPushClicked(remoteViews.title, remoteViews.subTitle,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), remoteViews.source);
            }
            // When the app manager reports not ready, navigation starts at once. Otherwise a
            // one-shot callback is registered and the decision is made when it reports.
            if (!ComponentManager.COMPANION.getInstance().getAppManager().isReady()) {
                jumpToDramaPagePlay();
            } else {
                ComponentManager.COMPANION.getInstance().getAppManager().addCallback(new BooleanCallback<Boolean>() {
                    private void jumpToPlay() {
                        NotificationPolytechnicActivity.this.jumpToDramaPagePlay();
                    }

                    @Override
                    public void onResult(Boolean pass) {
                        // Navigation happens only when the result is false, and then after a delay
                        // of 100. A true result performs no navigation at all.
                        if (!pass) {
                            BackgroundExecutor.executeDelayed(() -> jumpToPlay(), 100L);
                        }
                        // The callback unregisters itself after its first result, whatever that
                        // result was, so a later report cannot trigger a second navigation.
                        ComponentManager.COMPANION.getInstance().getAppManager().removeCallback(this);
                    }
                });
            }
        }
        // This runs for every intent, matching or not, so each launch ends by closing the shade
        // and the activity.
        NotificationPermissionUtils.collapsePanels(AppHelper.getApplication());
        finish();
    }
}
