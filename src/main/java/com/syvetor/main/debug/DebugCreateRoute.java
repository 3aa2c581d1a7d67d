/*
 * Builds a debug page with one edit row whose default is the last route saved under
 * KEY_LAST_ROUTE. A valid entry is saved, then opened from the given activity.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.MediaPropertyStore;

/**
 * Debug page that opens any ARouter route typed in; the last route is remembered.
 */
public class DebugCreateRoute {
    /**
     * Key read and written in MediaPropertyStore; the row starts empty when nothing is saved under
     * it.
     */
    private static final String KEY_LAST_ROUTE = "debug_last_route";

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "路由跳转")
                .appendItem(new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return MediaPropertyStore.getInstance().getProperty(KEY_LAST_ROUTE, "");
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return "输入路由";
                    }

                    @Override
                    public String rightButtonShow() {
                        return "跳转";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String route) {
                        // Input must be non-empty and start with "/": "main/home" is refused with
                        // a toast and false, while "/main/home" passes on to saving and
                        // navigation.
                        if (TextUtils.isEmpty(route) || !route.startsWith("/")) {
                            ToastUtils.showShort("路由需以/开头");
                            return false;
                        }
                        // Saved before navigating, so the route is kept even if ARouter cannot
                        // find it.
                        MediaPropertyStore.getInstance().put(KEY_LAST_ROUTE, route);
                        // Navigates from the captured activity rather than from the click's
                        // context.
                        ARouter.getInstance().build(route).navigation(activity);
                        return true;
                    }

                    @Override
                    public String showTitle() {
                        return "路由";
                    }
                }));
    }
}
