/*
 * Starts photo capture or image picking for a host BaseActivity once the needed runtime
 * permissions are granted through the activity's isNeedPermission callback. Each click handler
 * stores the clicked view's tag first, and camera or localPic reads that stored tag only after
 * permission arrives, so the tag must be set before either runs. Both paths make sure the
 * FileConstant.SELECT_IMG_PATH directory exists. Each starts an activity for result under one of
 * the three request codes, which is how the host tells the results apart.
 */
package com.velneria.activity;

import android.content.Intent;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.tools.CompatibilityUtils;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

import java.io.File;

public class SelectPicHanlder {

    /**
     * Request codes that the host activity receives back: 11 for a camera shot, 12 for one local
     * image, 14 for several.
     */
    public static final int CAMERA_REQUESTCODE = 11;
    public static final int LOCAL_ONE_REQUESTCODE = 12;
    public static final int LOCAL_MORE_REQUESTCODE = 14;

    private BaseActivity superActivity;

    /**
     * Text of the clicked view's tag: camerTag is handed to openCamera, and selectPicTag chooses
     * between single and multiple selection.
     */
    private String camerTag;
    private String selectPicTag;

    public SelectPicHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void cannelClick(View view) {
        superActivity.finishActivity();
    }

    void camera() {
        // With no usable SD card, a toast is shown and the method returns before any directory is
        // made or the camera is opened.
        if (!FileTool.sdCardIsUsed()) {//无sd卡,直接返回。
            superActivity.showToast(R.string.notSdCard);
            return;
        }
        File file = new File(FileConstant.SELECT_IMG_PATH);// 创建路径
        if (!file.exists())
            file.mkdirs();
        CompatibilityUtils.openCamera(superActivity, camerTag, CAMERA_REQUESTCODE);
    }

    public void cameraClick(View v) {
        // The clicked view must carry a tag, because toString is called on it. It is stored before
        // the permission request because camera() runs later, inside the callback.
        camerTag = v.getTag().toString();
        // Uses request code 1000. When all three permissions are granted, camera() runs. When the
        // system dialogs will no longer appear, a rationale is shown. Cancelling settings or being
        // refused other permissions does nothing.
        superActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                camera();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                superActivity.requestPermissionRationales(superActivity.getString(com.renvenix.golo3.R.string.request_camera_permission));
            }

            @Override
            public void cannelSetting() {

            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    public void localPicClick(View v) {
        selectPicTag = v.getTag().toString();
        superActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                localPic();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // Same flow as cameraClick, but only storage permissions are requested and the
                // rationale text is about reading storage.
                superActivity.requestPermissionRationales(superActivity.getString(com.renvenix.golo3.R.string.request_read_external_storage_state_permission));
            }

            @Override
            public void cannelSetting() {

            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    // 从本地选择图片
    void localPic() {
        // Intent for the system picker with a single image; it is built even when the multi-select
        // branch is taken.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 创建路径
        File file = new File(FileConstant.SELECT_IMG_PATH);
        if (!file.exists())
            file.mkdirs();
        // The tag must parse as an int. For example, tag "2" reuses the host's own launching
        // intent, with its extras, and points it at SelectMoreImagesActivity under code 14, while
        // tag "1" opens the system picker under code 12.
        if (Integer.parseInt(selectPicTag) == 2) {
            Intent intent2 = superActivity.getIntent();
            intent2.setClass(superActivity, SelectMoreImagesActivity.class);
            superActivity.startActivityForResult(intent2, LOCAL_MORE_REQUESTCODE);
        } else {
            superActivity.startActivityForResult(intent, LOCAL_ONE_REQUESTCODE);
        }
    }
}
