package com.syvetor.basis.permission

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import permissions.dispatcher.PermissionRequest
import unnamed.StoragePermissions

/**
 * Activity that checks the permissions the app needs before it goes on: first storage, then phone state.
 * [StoragePermissions] drives the requests and calls back the `checkStorage…`/`onStorage…` members;
 * [onPermissionsChecked] tells the subclass how the check ended.
 */
abstract class MustCheckPermissionActivity : AppCompatActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            StoragePermissions.requestStoragePermission(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        StoragePermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /** Storage is granted: go on to the phone-state permission. */
    open fun checkStorageNeedPermission() {
        StoragePermissions.requestPhoneStatePermission(this)
    }

    /** Storage and phone state are granted. */
    open fun checkStorageNotPhoneStateNeedPermission() {
        onPermissionsChecked(true)
    }

    open fun onStorageShowRationale(request: PermissionRequest) {
        request.proceed()
    }

    open fun onStorageNotPhoneStateShowRationale(request: PermissionRequest) {
        request.proceed()
    }

    open fun onStorageDenied() {
        onPermissionsChecked(false)
    }

    open fun onStorageNeverAskAgain() {
        onPermissionsChecked(false)
    }

    open fun onStorageNotPhoneStateDenied() {
        onPermissionsChecked(false)
    }

    open fun onStorageNotPhoneStateNeverAskAgain() {
        onPermissionsChecked(false)
    }

    /** The check is over; [granted] tells whether every permission was given. */
    open fun onPermissionsChecked(granted: Boolean) {
    }
}
