/*
 * Builds one switch row on the Application context. Its shown state is read from the stored
 * string; each change is written back as "true" or "false" and applied to WebView debugging at
 * once.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.webkit.WebView;

import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.AppHelper;
import unnamed.MediaPropertyStore;

/**
 * Debug switches of app functions; their state is kept on the device.
 */
public class FunctionSwitch {
    /**
     * Key read and written in MediaPropertyStore, with its value stored as a string.
     */
    private static final String KEY_WEB_DEBUG = "debug_function_web_debug";

    public static DebugModel createDebugModel() {
        return DebugModel.newDebugModel(AppHelper.getApplication(), "功能开关")
                .appendItem(new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        // parseBoolean gives true only for "true" in any case, so a missing or
                        // other value shows as off.
                        return Boolean.parseBoolean(MediaPropertyStore.getInstance().getProperty(KEY_WEB_DEBUG, "false"));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean value) {
                        // Stored before it is applied.
                        MediaPropertyStore.getInstance().put(KEY_WEB_DEBUG, Boolean.toString(value));
                        // lets the app's H5 pages be inspected from a desktop browser
                        WebView.setWebContentsDebuggingEnabled(value);
                    }

                    @Override
                    public String showTitle() {
                        return "H5页面调试";
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                }));
    }
}
