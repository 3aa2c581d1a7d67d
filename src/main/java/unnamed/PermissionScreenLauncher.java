/*
 * Requests a permission whose name comes from StringDecryptor and, once it is granted, shows a
 * debug panel with two entries. The rationale callback re-requests every time, and the permission
 * screen is themed full screen. When the permission is granted, the first entry comes from
 * InformationDisplay and the second opens SdkInformationDisplay. Both are shown through
 * EventDispatcher2, which is bound to the application rather than the activity. When it is denied,
 * the user always gets a toast.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionScreenLauncher {
    public static void requestPermissionAndShow(Activity activity) {
        // Calling again(true) from the rationale makes the request continue after the rationale
        // step, so no explanation UI of its own is shown here.
        PermissionUtils.permission(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .rationale((shadowActivity, shadow) -> shadow.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        DebugModel basicModel = InformationDisplay.createDebugModel(activity);
                        // The entry's action is a lambda, so SdkInformationDisplay.show runs only
                        // when that entry is chosen, not while building the list.
                        DebugModel sdkModel = DebugModel.newDebugModel(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), () -> SdkInformationDisplay.show(activity));
                        EventDispatcher2.create(AppHelper.getApplication()).add(basicModel).add(sdkModel).show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The dialog appears only when at least one permission is permanently
                        // denied; the toast below still follows in that case too.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppHelper.showDialogWithOptionalExit(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils2.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }
}
