/*
 * Builds five rows, each a button titled with a name and a value joined by a full-width colon.
 * Every value is read once, when the page is built, so later changes are not reflected.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemButtonFac;

/**
 * Debug page with the app's and the device's basic information; tapping a row copies its value.
 */
public class InformationDisplay {

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "基础信息")
                .appendItem(createInfoItem("包名", AppUtils.getAppPackageName()))
                .appendItem(createInfoItem("版本", AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersionCode() + ")"))
                .appendItem(createInfoItem("机型", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()))
                .appendItem(createInfoItem("系统版本", DeviceUtils.getSDKVersionName() + " (" + DeviceUtils.getSDKVersionCode() + ")"))
                .appendItem(createInfoItem("AndroidID", DeviceUtils.getAndroidID()));
    }

    /**
     * Package-private and static, so other classes in this package can build the same kind of row.
     */
    static DebugModelItem createInfoItem(String name, String value) {
        return new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(name + "：" + value) {
            @Override
            public void onClick(Context context) {
                // Copies only the value, not the name; the toast names the row.
                ClipboardUtils.copyText(value);
                ToastUtils.showShort("已复制" + name);
            }
        });
    }
}
