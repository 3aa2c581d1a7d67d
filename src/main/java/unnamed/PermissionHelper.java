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
        PermissionUtils.permission(ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> {
                    shouldRequest.again(true);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {

                        if (!permissionsDenied.isEmpty()) {
                            AppHelper.showDialogWithOptionalExit(activity, ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils2.show(activity, ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onGranted(List<String> list) {

                        EventDispatcher2.create(AppHelper.getApplication()).add(
                                DebugModel.newDebugModel(AppHelper.getApplication(), ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}))
                                        .appendItem(InformationEdit.createItem(activity))
                        ).show();
                    }
                })
                .theme(activity -> {

                    ScreenUtils.setFullScreen(activity);
                })
                .request();
    }

    public static String getPermissionState() {
        String cachedId = RequestUtils.getCachedId(true);
        return ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}).equals(cachedId) ? ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}) :
                AppConstants2.CRASH_URL.equals(cachedId) ? ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}) : ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}).equals(cachedId) ? ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}) : ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}).equals(cachedId) ? ii11IiI11.li1llI1ll(new byte[]{}, new byte[]{}) : "";
    }

}
