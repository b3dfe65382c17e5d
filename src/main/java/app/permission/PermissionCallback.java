/*
 * Two-method callback reporting whether requested permissions were granted or denied.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
