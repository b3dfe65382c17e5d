/*
 * Checks and requests Android runtime permissions. hasPermissions tests an array against the
 * application context, and hasMediaPermission chooses which media permission to test by API level
 * and a type code. requestPermissions asks a PickerController fragment only for the permissions
 * not yet granted.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.AppHelpers;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import activityhelper.ActivityHelper;
import contexthelper.ContextHelper;
import picker.PickerController;

public final class PermissionUtils {
    public static PermissionUtils instance;

    /**
     * Returns false at the first permission not granted; a null or empty array yields true because
     * the loop never runs.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextHelper.checkSelfPermission(context.getApplicationContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Double-checked creation: the second test under the class lock keeps two racing threads from
     * both creating an instance.
     */
    public static PermissionUtils getInstance() {
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                if (instance == null) {
                    instance = new PermissionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * On API 33 and up, types 1, 2 and 3 check images, video and audio, and any other type, such
     * as 0, needs both images and video. Below 33 the type is ignored and storage read access is
     * checked.
     */
    public static boolean hasMediaPermission(int type, Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (type == 1) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"});
            } else if (type == 2) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
            } else if (type == 3) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_AUDIO"});
            } else {
                // Any other type needs both image and video access
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"}) &&
                        hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
            }
        } else {
            return hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    public static void requestPermissions(Fragment fragment, String[] nextRequestPermissions, PermissionCallback callback) {
        List<String[]> permissions = new ArrayList<>();
        permissions.add(nextRequestPermissions);

        FragmentActivity activity = fragment.getActivity();

        // Work happens only when AppHelpers.D(activity) is false and the fragment is a
        // PickerController; otherwise neither callback method runs.
        if (!AppHelpers.D(activity) && (fragment instanceof PickerController)) {
            FragmentActivity context = fragment.getActivity();
            List<String> deniedPermissions = new ArrayList<>();

            for (String[] permissionArray : permissions) {
                for (String permission : permissionArray) {
                    if (ContextHelper.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
            }

            // Only missing permissions are requested; if none are missing, including for an empty
            // input array, onGranted runs at once and no request is made.
            if (deniedPermissions.size() > 0) {
                ((PickerController) fragment).permissionCallback = callback;

                String[] permissionArray = new String[deniedPermissions.size()];
                deniedPermissions.toArray(permissionArray);

                fragment.requestPermissions(permissionArray, 10086);
            } else {
                callback.onGranted();
            }
        }
    }
}
