/*
 * Requests one runtime permission through PermissionUtils, asks again after a rationale and makes
 * the request screen full screen. When the permission is granted, it opens a debug panel with an
 * information-edit item. When it is denied, it shows a dialog if any permission was denied, then
 * always shows a toast. A static helper maps a cached id to a state label.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class PermissionHelper {

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission() {
        PermissionUtils.permission(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> {
                    // again(true) lets the request go on after the rationale instead of stopping.
                    shouldRequest.again(true);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {

                        // The dialog appears only when some permission was denied; the toast after
                        // it is shown in every denial case.
                        if (!permissionsDenied.isEmpty()) {
                            AppHelper.showDialogWithOptionalExit(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils2.show(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onGranted(List<String> list) {

                        // Builds a debug model with one information-edit item for this activity,
                        // adds it to a dispatcher on the application and shows it.
                        EventDispatcher2.create(AppHelper.getApplication()).add(
                                DebugModel.newDebugModel(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                        .appendItem(InformationEdit.createItem(activity))
                        ).show();
                    }
                })
                .theme(activity -> {

                    // Applied to the activity hosting the permission request, not to the helper's
                    // own activity.
                    ScreenUtils.setFullScreen(activity);
                })
                .request();
    }

    public static String getPermissionState() {
        // Compares the cached id with four candidates in order, with CRASH_URL second; the first
        // match gives its label, and no match returns an empty string.
        String cachedId = RequestUtils.getCachedId(true);
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(cachedId) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) :
                AppConstants2.CRASH_URL.equals(cachedId) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(cachedId) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(cachedId) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : "";
    }

}
