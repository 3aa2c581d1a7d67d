/*
 * Shows the debug menu after requesting one runtime permission whose name comes from
 * StringDecryptor. Once the permission is granted, it builds DebugModel sections from the debug
 * helper classes and chains them in a fixed order through EventDispatcher2, starting with an edit
 * entry. It appends the app provider's own model when one exists, then shows the chain. If the
 * permission is denied, it shows a toast, preceded by a dialog when any permission was denied
 * forever.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.debug.DebugCreateJump;
import com.syvetor.main.debug.DebugCreateJumpAd;
import com.syvetor.main.debug.DebugCreateRoute;
import com.syvetor.main.debug.FunctionSwitch;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

/**
 * 弹出调试菜单启动器
 */
public class DebugMenuLauncher {
    public static void showDebugMenu(Activity activity) {
        PermissionUtils.permission(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .rationale((transActivity, shouldRequest) -> {
                    // Always continues the request when a rationale would be offered, with no
                    // explanation step in between.
                    shouldRequest.again(true);
                }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                DebugModel chargeDebugModel = InformationDisplay.createDebugModel(activity);

                DebugModel routeDebugModel = new DebugCreateRoute().getDebugModel(activity);

                //创建跳转固定页面
                DebugModel debugCreateJump = new DebugCreateJump().getDebugModel(activity);

                //创建跳转广告页面
                DebugModel debugCreateJumpAd = new DebugCreateJumpAd().getDebugModel(activity);

                DebugModel infoLogActivity = InformationEdit.createDebugModel(activity);

                // Sections appear in the order they are added. The first is a new model built on
                // the application context that holds the edit item.
                DebugModelChain debugDialogChain = EventDispatcher2.create(AppHelper.getApplication())
                        .add(DebugModel.newDebugModel(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(InformationEdit.createEditItem(activity)))
                        .add(debugCreateJumpAd)
                        .add(chargeDebugModel)
                        .add(routeDebugModel)
                        .add(debugCreateJump)
                        .add(infoLogActivity)
                        .add(FunctionSwitch.createDebugModel());
                DebugModel appDebugModel = ComponentManager.Companion.getInstance().getAppProvider().getDebugModel();
                // The app component may return no model, so it is appended only when non-null,
                // after all the fixed sections.
                if (appDebugModel != null) {
                    debugDialogChain.add(appDebugModel);
                }
                debugDialogChain.show();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                //权限拒绝
                if (!permissionsDeniedForever.isEmpty()) {
                    // The dialog appears only on permanent denial and is passed false. The toast
                    // below is shown in every denied case.
                    AppHelper.showDialogWithOptionalExit(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                }
                ToastUtils2.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
