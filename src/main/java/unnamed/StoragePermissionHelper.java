/*
 * Runs two runtime-permission flows for a DramaCheckPermissionActivity, keyed by request codes 0
 * and 1, each with its own permission array. A request method first checks whether the permissions
 * are already held, then either offers a rationale through a PermissionRequest object or asks the
 * system directly. The system result comes back through handlePermissionResult, which maps grant,
 * denial and never-ask-again to callbacks on the activity. The rationale objects hold the activity
 * weakly and either re-issue the system request or report a denial.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.drama.permission.DramaCheckPermissionActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {
    /**
     * This array is exposed through getStoragePermissions, which
     * PhoneStatePermissionRequest.proceed passes to the system.
     */
    private static final String[] PHONE_STATE_PERMISSIONS = {};
    private static final String[] STORAGE_PERMISSIONS = {};
    /**
     * The two codes must differ, because handlePermissionResult tells the flows apart only by this
     * value.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int PHONE_STATE_REQUEST_CODE = 1;

    private StoragePermissionHelper() {
    }

    public static String[] getStoragePermissionsArray() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    /**
     * Outcomes, in order: if the permissions are already held, it goes straight to
     * checkStorageNeedPermission. Otherwise, if the system says a rationale should be shown, the
     * activity receives a StoragePermissionRequest to proceed or cancel. Otherwise the system
     * dialog is requested under code 0.
     */
    public static void requestStoragePermission(@NonNull DramaCheckPermissionActivity dramaCheckPermissionActivity) {
        if (PermissionUtils.hasSelfPermissions(dramaCheckPermissionActivity, STORAGE_PERMISSIONS)) {
            dramaCheckPermissionActivity.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(dramaCheckPermissionActivity, STORAGE_PERMISSIONS)) {
            dramaCheckPermissionActivity.onStorageShowRationale(new StoragePermissionRequest(dramaCheckPermissionActivity));
        } else {
            ActivityCompat.requestPermissions(dramaCheckPermissionActivity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Makes the same three-way choice as requestStoragePermission, but for the phone-state array.
     * It ends in a checkStorageNotPhoneState callback, a rationale, or a request under code 1.
     */
    public static void requestPhoneStatePermission(@NonNull DramaCheckPermissionActivity dramaCheckPermissionActivity) {
        if (PermissionUtils.hasSelfPermissions(dramaCheckPermissionActivity, PHONE_STATE_PERMISSIONS)) {
            dramaCheckPermissionActivity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(dramaCheckPermissionActivity, PHONE_STATE_PERMISSIONS)) {
            dramaCheckPermissionActivity.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionRequest(dramaCheckPermissionActivity));
        } else {
            ActivityCompat.requestPermissions(dramaCheckPermissionActivity, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }
    }

    /**
     * The activity's permission-result handler has to pass its request code and grant results
     * here, because this is the only place the denial and never-ask-again callbacks are reached.
     * Unknown codes do nothing.
     */
    public static void handlePermissionResult(@NonNull DramaCheckPermissionActivity dramaCheckPermissionActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE :
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    dramaCheckPermissionActivity.checkStorageNeedPermission();
                    return;
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(dramaCheckPermissionActivity, STORAGE_PERMISSIONS)) {
                    dramaCheckPermissionActivity.onStorageDenied();
                    return;
                } else {
                    dramaCheckPermissionActivity.onStorageNeverAskAgain();
                    return;
                }

            case PHONE_STATE_REQUEST_CODE :
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    dramaCheckPermissionActivity.checkStorageNotPhoneStateNeedPermission();
                    return;
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(dramaCheckPermissionActivity, PHONE_STATE_PERMISSIONS)) {
                    dramaCheckPermissionActivity.onStorageNotPhoneStateDenied();
                    return;
                } else {
                    dramaCheckPermissionActivity.onStorageNotPhoneStateNeverAskAgain();
                    return;
                }
        }
    }

    public static final class PhoneStatePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep a finished activity alive. If the
         * activity has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<DramaCheckPermissionActivity> activityRef;

        private PhoneStatePermissionRequest(@NonNull DramaCheckPermissionActivity dramaCheckPermissionActivity) {
            activityRef = new WeakReference<>(dramaCheckPermissionActivity);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity dramaCheckPermissionActivity = activityRef.get();
            if (dramaCheckPermissionActivity == null) {
                return;
            }
            ActivityCompat.requestPermissions(dramaCheckPermissionActivity, getStoragePermissions(), PHONE_STATE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity dramaCheckPermissionActivity = activityRef.get();
            if (dramaCheckPermissionActivity == null) {
                return;
            }
            dramaCheckPermissionActivity.onStorageNotPhoneStateDenied();
        }
    }

    public static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<DramaCheckPermissionActivity> activityRef;

        private StoragePermissionRequest(@NonNull DramaCheckPermissionActivity dramaCheckPermissionActivity) {
            activityRef = new WeakReference<>(dramaCheckPermissionActivity);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity dramaCheckPermissionActivity = activityRef.get();
            if (dramaCheckPermissionActivity == null) {
                return;
            }
            ActivityCompat.requestPermissions(dramaCheckPermissionActivity, getStoragePermissionsArray(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity dramaCheckPermissionActivity = activityRef.get();
            if (dramaCheckPermissionActivity == null) {
                return;
            }
            dramaCheckPermissionActivity.onStorageDenied();
        }
    }
}
