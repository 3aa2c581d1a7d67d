package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.permission.MustCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissions {
    private static final int REQUEST_PHONE_STATE_CODE = 1;
    private static final int REQUEST_STORAGE_CODE = 0;
    private static final String[] STORAGE_PERMISSIONS = {};
    private static final String[] PHONE_STATE_PERMISSIONS = {};

    private StoragePermissions() {
    }

    public static final class PhoneStateRationale implements PermissionCallback2 {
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
                ActivityCompat.requestPermissions(activity, StoragePermissions.getPhoneStatePermissions(), 1);
            }

        }
    }

    public static final class StorageRationale implements PermissionCallback2 {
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
                ActivityCompat.requestPermissions(activity, StoragePermissions.getStoragePermissions(), 0);
            }

        }
    }

    public static void onRequestPermissionsResult(@NonNull final MustCheckPermissionActivity activity, final int requestCode, final int[] grantResults) {
        if (requestCode != 0) {
            if (requestCode == 1) {
                if (PermissionChecker.allGranted(grantResults)) {
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionChecker.shouldShowRationale(activity, PHONE_STATE_PERMISSIONS)) {
                    activity.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    activity.onStorageNotPhoneStateDenied();
                }
            }
        } else if (PermissionChecker.allGranted(grantResults)) {
            activity.checkStorageNeedPermission();
        } else if (!PermissionChecker.shouldShowRationale(activity, STORAGE_PERMISSIONS)) {
            activity.onStorageNeverAskAgain();
        } else {
            activity.onStorageDenied();
        }
    }

    public static String[] getPhoneStatePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    public static void requestPhoneStatePermission(@NonNull final MustCheckPermissionActivity activity) {
        final String[] perms = PHONE_STATE_PERMISSIONS;
        if (PermissionChecker.hasPermissions(activity, perms)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionChecker.shouldShowRationale(activity, perms)) {
            activity.onStorageNotPhoneStateShowRationale(
                new StoragePermissions.PhoneStateRationale(activity));
        } else {
            ActivityCompat.requestPermissions(activity, perms, 1);
        }

    }

    public static void requestStoragePermission(@NonNull final MustCheckPermissionActivity activity) {
        final String[] perms = STORAGE_PERMISSIONS;
        if (PermissionChecker.hasPermissions(activity, perms)) {
            activity.checkStorageNeedPermission();
        } else if (PermissionChecker.shouldShowRationale(activity, perms)) {
            activity.onStorageShowRationale(new StoragePermissions.StorageRationale(activity));
        } else {
            ActivityCompat.requestPermissions(activity, perms, 0);
        }

    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
}
