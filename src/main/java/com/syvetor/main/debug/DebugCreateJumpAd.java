/*
 * Builds a debug page with one edit row. A non-empty ID entered there is saved under
 * KEY_LAST_POSITION, read back as the row's default, and passed to showAd, which creates a loader
 * and shows the ad from the loaded callback.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdEventListener;
import unnamed.AdLoader2;
import unnamed.MediaPropertyStore;

/**
 * Debug page that loads the ad of a typed-in ad position and shows it once loaded; the last position is remembered.
 */
public class DebugCreateJumpAd {
    /**
     * Key read and written in MediaPropertyStore; the row starts empty when nothing is saved under
     * it.
     */
    private static final String KEY_LAST_POSITION = "debug_last_ad_position";

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "广告跳转")
                .appendItem(new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return MediaPropertyStore.getInstance().getProperty(KEY_LAST_POSITION, "");
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return "输入广告位ID";
                    }

                    @Override
                    public String rightButtonShow() {
                        return "展示";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String positionId) {
                        // Empty input returns false, saves nothing and loads nothing.
                        if (TextUtils.isEmpty(positionId)) {
                            return false;
                        }
                        // Saved before loading, so the ID is kept even if the load fails.
                        MediaPropertyStore.getInstance().put(KEY_LAST_POSITION, positionId);
                        showAd(activity, positionId);
                        return true;
                    }

                    @Override
                    public String showTitle() {
                        return "广告位";
                    }
                }));
    }

    private static void showAd(Activity activity, String positionId) {
        // A one-element array lets the listener, created before the loader exists, reach the
        // loader; a plain local could not be captured before it is assigned.
        AdLoader2[] holder = new AdLoader2[1];
        holder[0] = new AdLoader2(activity, positionId, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad on the captured activity, not on the click's context.
                holder[0].show(activity);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort("广告加载失败：" + msg);
            }
        });
        // The load starts only after holder[0] is set, so the loaded callback always finds the
        // loader.
        holder[0].loadWithDefaultTimeout();
    }
}
