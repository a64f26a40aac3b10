/*
 * Requests Android runtime permissions and reports the outcome through a PermissionCallBack. A
 * request filters out permissions already held and answers at once when none are left. Otherwise
 * it stores its request code and callback before asking the system, and onRequestPermissionsResult
 * sorts the denials into three outcomes. The stored code, the callback and the last denied list
 * are reused when the user comes back from the settings screen opened by
 * requestPermissionRationales. Only one request is tracked at a time, and a newer one replaces it.
 */
package com.renvenix.golo3.six.control;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.control.SuperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionBaseActivity extends SuperActivity {
    /**
     * Code of the last request that reached the system dialog; results with any other code are
     * ignored.
     */
    private int requestCode;
    private PermissionCallBack callBack;
    /**
     * Denied permissions from the last matching result, rebuilt on each one and checked again
     * after returning from settings.
     */
    public List<String> needPermissions;
    /**
     * Request code for the settings screen started by requestPermissionRationales, matched in
     * onActivityResult.
     */
    public static final int REQUEST_SETTING_CODE = 1999;

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param callBack    授权后回调
     * @param permissions 要申请的权限
     */
    public void isNeedPermission(int requestCode, PermissionCallBack callBack, String... permissions) {
        List<String> permissionList = null;
        if (permissions != null && permissions.length > 0) {
            // Arrays.asList gives a fixed-size list that rejects the iterator removals in
            // isNeedPermissions, so it is copied into an ArrayList below.
            permissionList = Arrays.asList(permissions);
        }
        if (permissionList == null || permissionList.isEmpty()) {
            // With no permissions there is nothing to ask, and the callback gets onAllSuccessful.
            isNeedPermissions(requestCode, callBack, null);
        } else {
            isNeedPermissions(requestCode, callBack, new ArrayList<>(permissionList));
        }
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param callBack    授权后回调
     * @param list        要申请的权限
     */
    private void isNeedPermissions(int requestCode, PermissionCallBack callBack,
                                   List<String> list) {
        // Below API 23, permissions are granted at install time, so every call there reports
        // success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (list == null || list.isEmpty()) { // 不需要授权的情况
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
                return;
            }
            // 过滤授权
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Removes granted permissions in place, so the passed list shrinks; after
                // settings, that list is needPermissions itself.
                if (ContextCompat.checkSelfPermission(this, next) == PackageManager.PERMISSION_GRANTED) {
                    iterator.remove();
                }
            }
            if (list.isEmpty()) {
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            } else {
                // Stored only when the system dialog is shown; the immediate success paths leave
                // any earlier code and callback in place.
                this.requestCode = requestCode;
                this.callBack = callBack;
                ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), requestCode);
            }
        } else {
            if (callBack != null) {
                callBack.onAllSuccessful(requestCode);
            }
        }
    }

    private boolean isShowPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code, and the empty results of an interrupted request,
        // are ignored.
        if (requestCode == this.requestCode && grantResults.length > 0) {
            int length = grantResults.length;
            needPermissions = new ArrayList<>();
            // 用户点击禁止的集合
            List<String> permissionNotShows = new ArrayList<>();
            for (int x = 0; x < length; x++) {
                String permission = permissions[x];
                // 授权
                if (grantResults[x] != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                    // After a denial, false means the system will no longer ask for this
                    // permission, so it counts as not showable.
                    boolean needTip = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (!needTip) {
                        permissionNotShows.add(permission);
                    }
                }
            }
            // 没有授权
            if (!needPermissions.isEmpty()) {
                // 没有获取授权，同时请求的权限都不再弹出询问框
                if (permissionNotShows.size() == needPermissions.size()) {
                    // Every denial is not showable here, for example CAMERA and LOCATION both
                    // denied with no further prompt. If only CAMERA is blocked and LOCATION can
                    // still be asked, 1 differs from 2 and otherPermissionNotGet is called
                    // instead.
                    if (callBack != null) {
                        callBack.allPermissionDialogsNotShow(requestCode);
                    }
                } else {
                    // 剩余部分的权限禁用
                    if (callBack != null) {
                        callBack.otherPermissionNotGet(requestCode);
                    }
                }
            } else {
                // 授权成功
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            }
        }
    }

    public void requestPermissionRationales(String content) {
        // The flag keeps a second rationale dialog from opening while one is showing; both buttons
        // clear it.
        if (!isShowPermission) {
            isShowPermission = true;
            // Back presses and outside touches do not close the dialog, so it is left through its
            // two buttons.
            new MaterialDialog.Builder(this).title("权限申请").content(content).negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (callBack != null) {
                                callBack.cannelSetting();
                            }
                            isShowPermission = false;
                        }
                    }).positiveText("设置").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    // Opens this app's system details screen, where permissions can be switched
                    // on; the result comes back to onActivityResult.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, REQUEST_SETTING_CODE);
                    isShowPermission = false;
                }
            }).cancelable(false).canceledOnTouchOutside(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_CODE) {
            // Runs the check again with the stored code, callback and denied list, whatever result
            // the settings screen returned. Permissions now granted are filtered out, any that
            // remain bring back the system dialog, and a null list (no earlier result) reports
            // success.
            isNeedPermissions(this.requestCode, callBack, needPermissions);
        }

    }

    /**
     * 权限请求回调，1、授权成功，2、提示询问框，3、权限获取失败
     *
     */
    public interface PermissionCallBack {
        /**
         * 授权成功
         *
         * @param requestCode
         */
        void onAllSuccessful(int requestCode);

        /**
         * 全部都没有授权
         *
         * @param requestCode
         */
        void allPermissionDialogsNotShow(int requestCode);

        /**
         * 剩余部分的权限被禁用
         *
         * @param requestCode
         */
        void otherPermissionNotGet(int requestCode);

        /**
         * 取消权限设置
         */
        void cannelSetting();
    }
}
