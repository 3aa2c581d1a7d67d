/*
 * Shows a permission statement screen and runs the runtime request for storage access, plus phone
 * state where that still applies, then reports the outcome through a static callback. Callers
 * first check needRequestPermission and then call requestPermission, which stores the callback
 * before starting this activity. Each grant, denial or never-ask-again result ends in
 * allowAndFinish or rejectAndFinish, which close the screen and notify the callback. A denial
 * stores a timestamp in app settings. For one day after that, needRequestPermission returns false
 * and onCreate rejects at once without showing anything.
 */
package com.syvetor.drama.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.drama.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

import unnamed.AppHelper;
import unnamed.ConfigSwitch;
import unnamed.OrientationFixer;
import permissions.dispatcher.PermissionRequest;
import unnamed.PreferencesHelper;
import unnamed.StateReporter;
import unnamed.StoragePermissionHelper;
import unnamed.StringDecryptor;

@RuntimePermissions
public class DramaCheckPermissionActivity extends AppCompatActivity {

    /**
     * This field is shared by every instance. requestPermission sets it, and both the allow and
     * reject paths read it, so only the most recently registered caller is notified.
     */
    public static PermissionCallback mDramaPermissionCallback;

    /**
     * The stored default of 0 means "never denied", which makes the elapsed time huge and the
     * result false. A denial three hours ago gives 10,800,000 ms elapsed, which is below
     * 86,400,000 (24 h), so the result is true.
     */
    private static boolean hasDenied() {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        long lastDeniedTime = appSettings.getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
        return System.currentTimeMillis() - lastDeniedTime < 86400000L;
    }

    /**
     * The permission set depends on isNotNeedImeiPermission. When phone state is not needed, two
     * permissions are checked; otherwise three are checked, and all of them must be granted.
     */
    public static boolean hasPermission(Context context) {
        boolean isNotNeedImeiPermission = isNotNeedImeiPermission();
        if (isNotNeedImeiPermission) {
            return PermissionUtils.isGranted(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return PermissionUtils.isGranted(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPhoneStatePermission() {
        boolean hasPermission = PermissionUtils.isGranted(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + hasPermission;
        return hasPermission;
    }

    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    private static boolean isNotNeedImeiPermission() {
        // Phone state is left out on Android 10 (API 29) and later, or whenever the config switch
        // is off. Either condition alone is enough.
        boolean notNeedImeiPermission = Build.VERSION.SDK_INT >= 29 || !ConfigSwitch.getInstance().isSwitchOn();
        if (notNeedImeiPermission) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return notNeedImeiPermission;
    }

    /**
     * Returns true only when permissions are missing and no denial was recorded in the last 24
     * hours. A recent denial suppresses the prompt even though the permissions are absent.
     */
    public static boolean needRequestPermission(Context context) {
        boolean hasPermission = hasPermission(context);
        return !hasPermission && !hasDenied();
    }

    /**
     * The callback must be stored before the activity starts, because the result handlers read the
     * static field. The application context is used for the intent, so no caller activity is
     * required.
     */
    public static void requestPermission(PermissionCallback dramaPermissionCallback) {
        mDramaPermissionCallback = dramaPermissionCallback;
        ActivityUtils.startActivity(new Intent(AppHelper.getApplication(), DramaCheckPermissionActivity.class));
    }

    private static void saveDenied() {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        appSettings.putLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        appSettings.commitAsync();
    }

    /**
     * finish() runs first, which also fires its state report, and the caller is told it was
     * allowed only after that. A null callback is skipped silently.
     */
    public void allowAndFinish() {
        finish();
        PermissionCallback dramaPermissionCallback = mDramaPermissionCallback;
        if (dramaPermissionCallback != null) {
            dramaPermissionCallback.onAllowed();
        }
    }

    /**
     * This is the grant target when phone state is part of the request, so both the storage and
     * the phone-state reports are marked true.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"})
    public void checkStorageNeedPermission() {
        StateReporter.reportFiftyOneVariant11(true);
        StateReporter.reportFiftyOneVariant21(true);
        allowAndFinish();
    }

    /**
     * This is the grant target when phone state is not requested. Only the storage report is sent.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void checkStorageNotPhoneStateNeedPermission() {
        StateReporter.reportFiftyOneVariant11(true);
        allowAndFinish();
    }

    /**
     * Every exit path goes through here, so the state report fires once per close. The zero
     * transition after super.finish removes the closing animation.
     */
    @Override
    public void finish() {
        StateReporter.reportStateThree(true);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        // A denial within the last day short-circuits the request. The caller gets onRejected
        // without a layout being inflated or the system dialog appearing.
        if (hasDenied()) {
            rejectAndFinish();
        } else {
            setContentView(R.layout.gz_drama_permission_statement);
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            TextView storageText = findViewById(R.id.permission_storage);
            SpannableString storage = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The bold span covers a fixed range of the first five characters of the decrypted
            // text, and the phone-state line below bolds the first eight. This assumes each string
            // has at least that many characters.
            storage.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            storageText.setText(storage);
            TextView phoneStateText = findViewById(R.id.permission_phonestate);
            SpannableString phoneState = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            phoneState.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            phoneStateText.setText(phoneState);
            // When phone state is not needed, its explanation line is hidden before the helper
            // starts the request. The other branch keeps the line visible and sends one extra type
            // report.
            if (isNotNeedImeiPermission()) {
                phoneStateText.setVisibility(View.GONE);
                StoragePermissionHelper.requestPhoneStatePermission(this);
                StateReporter.reportTypeFiftyAt21();
            } else {
                StoragePermissionHelper.requestStoragePermission(this);
                StateReporter.reportTypeFiftyAt21();
                StateReporter.reportTypeFiftyAt22();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request results are forwarded to StoragePermissionHelper, which passes this activity
        // along with the request code and the grant results.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * An ordinary denial stores the timestamp that starts the one-day cooldown. The reports then
     * record what is actually granted now, because a partial grant is possible.
     */
    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"})
    public void onStorageDenied() {
        saveDenied();
        StateReporter.reportFiftyOneVariant11(hasStoragePermission());
        StateReporter.reportFiftyOneVariant21(hasPhoneStatePermission());
        rejectAndFinish();
    }

    /**
     * Never-ask-again stores no timestamp, so needRequestPermission can return true again later.
     * On that later run, the system denies the request without showing its dialog.
     */
    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"})
    public void onStorageNeverAskAgain() {
        StateReporter.reportFiftyOneVariant11(hasStoragePermission());
        StateReporter.reportFiftyOneVariant21(hasPhoneStatePermission());
        rejectAndFinish();
    }

    /**
     * Only storage was requested on this path, so only the storage report is sent, and it is fixed
     * at false.
     */
    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onStorageNotPhoneStateDenied() {
        saveDenied();
        StateReporter.reportFiftyOneVariant11(false);
        rejectAndFinish();
    }

    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onStorageNotPhoneStateNeverAskAgain() {
        StateReporter.reportFiftyOneVariant11(false);
        rejectAndFinish();
    }

    /**
     * No rationale is shown; the request continues straight away. The other rationale handler does
     * the same for the set that includes phone state.
     */
    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onStorageNotPhoneStateShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"})
    public void onStorageShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * This mirrors allowAndFinish: the screen closes first, and then onRejected goes to whichever
     * callback was registered last, if any.
     */
    public void rejectAndFinish() {
        finish();
        PermissionCallback dramaPermissionCallback = mDramaPermissionCallback;
        if (dramaPermissionCallback != null) {
            dramaPermissionCallback.onRejected();
        }
    }

    public interface PermissionCallback {
        void onAllowed();

        void onRejected();
    }

}
