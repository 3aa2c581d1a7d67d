/*
 * Looks up the SDK service by interface through ARouter and shows its provider name, tag and SDK
 * version, one per line, in a dialog with a single OK button.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService;

/**
 * Shows which content/ad SDK provider the app runs with, and its version.
 */
public class SdkInformationDisplay {

    public static void show(Activity activity) {
        IThirdGGSdkService service = ARouter.getInstance().navigation(IThirdGGSdkService.class);
        // When the lookup returns null, the dialog shows the not-loaded text instead of the three
        // fields.
        String message = service == null ? "未加载"
                : "名称：" + service.getProviderName() + "\n标识：" + service.getProviderTag()
                + "\n版本：" + service.getSdkVersion();
        new AlertDialog.Builder(activity)
                .setTitle("SDK信息")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
