/*
 * Drives two runtime permission flows, storage and phone state, for a MustCheckPermissionActivity
 * using PermissionsDispatcher helpers. A request method first checks whether the permissions are
 * already held. If not, it either shows a rationale wrapped in a PermissionRequest or asks the
 * system directly, tagging storage with request code 0 and phone state with 1. The activity must
 * forward its permission result to onRequestPermissionsResult, which routes by code to the
 * granted, denied or never-ask-again callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.permission.MustCheckPermissionActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissions {
    private static final int REQUEST_PHONE_STATE_CODE = 1;
    private static final int REQUEST_STORAGE_CODE = 0;
    private static final String[] STORAGE_PERMISSIONS = {};
    private static final String[] PHONE_STATE_PERMISSIONS = {};

    private StoragePermissions() {
    }

    public static final class PhoneStateRationale implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; each
         * callback does nothing once the activity has been collected.
         */
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private PhoneStateRationale(@NonNull final MustCheckPermissionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            final MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onStorageNotPhoneStateDenied();
            }

        }

        @Override
        public void proceed() {
            final MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                // Code 1 ties this request to the phone-state branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, StoragePermissions.getPhoneStatePermissions(), 1);
            }

        }
    }

    public static final class StorageRationale implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StorageRationale(@NonNull final MustCheckPermissionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            final MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onStorageDenied();
            }

        }

        @Override
        public void proceed() {
            final MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                // Code 0 routes the result to the storage branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, StoragePermissions.getStoragePermissions(), 0);
            }

        }
    }

    public static void onRequestPermissionsResult(@NonNull final MustCheckPermissionActivity activity, final int requestCode, final int[] grantResults) {
        // Codes other than 0 and 1 fall through without any callback.
        if (requestCode != 0) {
            if (requestCode == 1) {
                // When verifyPermissions accepts grantResults, control passes back to the
                // activity's check method for this flow.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                    activity.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    activity.onStorageNotPhoneStateDenied();
                }
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.checkStorageNeedPermission();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageNeverAskAgain();
        } else {
            activity.onStorageDenied();
        }
    }

    public static String[] getPhoneStatePermissions() {
        // Returns the shared static array itself, so a caller that modifies it changes what every
        // later request uses.
        return PHONE_STATE_PERMISSIONS;
    }

    public static void requestPhoneStatePermission(@NonNull final MustCheckPermissionActivity activity) {
        final String[] perms = PHONE_STATE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, perms)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, perms)) {
            // The rationale object lets the activity resume with proceed(), which requests again
            // with code 1, or abort with cancel(), which reports a denial.
            activity.onStorageNotPhoneStateShowRationale(
                new StoragePermissions.PhoneStateRationale(activity));
        } else {
            // No rationale is needed, so the system is asked directly; the answer arrives later
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, perms, 1);
        }

    }

    public static void requestStoragePermission(@NonNull final MustCheckPermissionActivity activity) {
        final String[] perms = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, perms)) {
            // Already granted: skip the system dialog and go straight to the activity's check
            // callback.
            activity.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, perms)) {
            // The activity decides when to call proceed() or cancel() on this wrapper, which then
            // requests with code 0 or reports storage denial.
            activity.onStorageShowRationale(new StoragePermissions.StorageRationale(activity));
        } else {
            ActivityCompat.requestPermissions(activity, perms, 0);
        }

    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
}
