/*
 * Two no-argument callbacks; the interface itself enforces no call order.
 */
package unnamed;

// 业务服务检查权限的回调：需要去申请时先回调onPermissionRequest，已授权或申请流程结束后回调onPermissionGranted
public interface PermissionCallback {
    void onPermissionRequest();

    void onPermissionGranted();
}
