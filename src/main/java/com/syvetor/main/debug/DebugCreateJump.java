/*
 * Builds a debug page of three buttons. Two start activities by explicit Intent through the
 * click's context; the third opens a route through ARouter from the given activity.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.drama.search.DramaSearchActivity;
import com.syvetor.main.MainActivity;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemButtonFac;

/**
 * Debug page with buttons that open the app's fixed pages.
 */
public class DebugCreateJump {

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "页面跳转")
                .appendItem(createJumpItem("首页", new Intent(activity, MainActivity.class)))
                .appendItem(createJumpItem("搜索页", new Intent(activity, DramaSearchActivity.class)))
                .appendItem(new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton("会员购买页") {
                    @Override
                    public void onClick(Context context) {
                        // Navigates from the captured activity rather than from the click's
                        // context.
                        ARouter.getInstance().build("/Drama/DramaInnerBuyActivity").navigation(activity);
                    }
                }));
    }

    /**
     * The Intent is built once, when the page is built, and reused on every click.
     */
    private static DebugModelItem createJumpItem(String title, Intent intent) {
        return new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(title) {
            @Override
            public void onClick(Context context) {
                context.startActivity(intent);
            }
        });
    }
}
