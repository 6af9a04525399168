/*
 * Static helpers for Android runtime permissions, all keyed on isMNC: below API 23 every check
 * reports granted and no list or dialog is produced. hasBasicPermission uses checkBasicPermission
 * to collect the missing phone-state and storage permissions and shows a DHPermissionDialog for
 * them. The other methods check or request permissions one at a time or as a group, and
 * verifyPermissions reads the grant results that come back.
 */
package com.dh.framework.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dh.framework.manager.CacheManager;
import com.dh.framework.widget.DHPermissionDialog;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.M)
public abstract class DHPermissionUtils {

    public static boolean hasBasicPermission(Activity context, DHPermissionDialog.IPermissionListener permissionListener) {
        boolean isHavePermission = true;
        if (isMNC()) {
            ArrayList<String> basicPermission = checkBasicPermission(context);
            // Returns false when anything is missing, even if the dialog cannot be shown because
            // the activity is null. The listener is then never attached to a visible dialog.
            if (basicPermission.size() > 0) {
                DHPermissionDialog permissionDialog = DHPermissionDialog.newInstance(basicPermission);
                permissionDialog.setPermissionListener(permissionListener);
                if (context != null) {
                    permissionDialog.showDialog(context.getFragmentManager(), "permission_dialog");
                }
                isHavePermission = false;
            }
        }
        return isHavePermission;
    }

    static ArrayList<String> checkBasicPermission(Context context) {
        ArrayList<String> permissionList = new ArrayList<>();
        if (isMNC()) {
            // Phone state is requested when the cached flag "dh_openImei" is "true" or the empty
            // string. Any other cached value skips it.
            if (String.valueOf(true).equals(CacheManager.getString("dh_openImei")) || "".equals(CacheManager.getString("dh_openImei"))) {
                if (!hasSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
            //存储权限
            if (!hasSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!hasSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        return permissionList;
    }

    /**
     * 判断权限集合
     * verifyPermissions(grantResults)
     *
     * @param grantResults
     * @return
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // An empty grant array has no denied entry and so yields true.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断权限组
     *
     * @param result
     * @return
     */
    public static boolean verifyPermission(int result) {
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 检查权限集合
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasSelfPermission(Context context, String[] permissions) {
        boolean result = true;
        if (isMNC()) {
            for (String permission : permissions) {
                // A null context skips the check, so this group version reports true. The
                // single-permission version below reports false for a null context on API 23+.
                if (context != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 检查权限组
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        return !isMNC() || (context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 提示用户这个权限，为什么需要
     *
     * @param activity
     * @param permission
     * @return
     */
    public static boolean shouldShowPermissionRational(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 申请权限集合
     *
     * @param activity
     * @param permissions
     * @param requestCode
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Fragment 申请权限集合
     *
     * @param fragment
     * @param permissions
     * @param requestCode
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    //是否版本为6.0以上
    public static boolean isMNC() {
        // Build.VERSION_CODES.M is API 23 (Android 6.0), where runtime permissions begin.
        return Build.VERSION_CODES.M <= Build.VERSION.SDK_INT;
    }

}
