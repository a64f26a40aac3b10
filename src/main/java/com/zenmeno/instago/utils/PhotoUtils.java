/*
 * Launches camera capture or gallery picking, sends the image to the system crop activity, and
 * reports the cropped file's Uri or a cancellation to an OnPhotoResultListener. The caller starts
 * with takePicture or selectPicture and must forward its own onActivityResult here. INTENT_TAKE
 * and INTENT_SELECT results lead to a crop request, and an INTENT_CROP result leads to the
 * listener. File locations come from buildUri: the external storage root when mounted, otherwise
 * the app cache dir. A name set through the two-argument entry points replaces both default file
 * names and stays for later calls on the same instance, while isCamera remembers which source
 * started the crop.
 */
package com.zenmeno.instago.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.garsanex.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 相机拍摄或从系统图库中选取图片裁剪（兼容FileProvider）
 */
public class PhotoUtils {
    /**
     * 拍照
     */
    public static final int INTENT_TAKE = 3;
    /**
     * 裁剪
     */
    public static final int INTENT_CROP = 2;
    /**
     * 选择图片
     */
    public static final int INTENT_SELECT = 4;
    /**
     * 头像临时存储
     */
    public static final String CROP_FILE_NAME = "userLogo.jpg";
    /**
     * Output name for crops that start from a camera shot, so the crop is written apart from the
     * captured source saved under CROP_FILE_NAME.
     */
    public static final String CROP_FILE_NAME_NEW = "userLogo_crop.jpg";
    private final String tag = PhotoUtils.class.getSimpleName();
    /**
     * Set when a crop request is launched: true after a camera shot, false after a gallery pick.
     * It is read when the crop result arrives to choose which Uri to report.
     */
    private boolean isCamera;
    /**
     * 存储相关监听
     */
    private OnPhotoResultListener onPhotoResultListener;

    private Context mContext;

    private boolean isCircular;
    /**
     * When non-empty, this name replaces CROP_FILE_NAME and CROP_FILE_NAME_NEW everywhere, so the
     * source and the crop output then share one file. It is set only by the two-argument
     * takePicture and selectPicture and is never cleared.
     */
    private String cropFileNameByUser = "";

    /**
     * onActivityResult needs a non-null listener; with null it only logs and drops every result.
     */
    public PhotoUtils(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
        this.isCircular = true;
    }

    /***
     * 设置是否为圆形
     *
     * @param circular
     */
    public void setIsCircular(boolean circular) {
        isCircular = circular;
    }

    /**
     * 打开相机
     *
     * @param activity
     */
    public void takePicture(Activity activity) {

        // Both the capture target and the crop target are reset first (see clearCropFile). The
        // camera is then told to write into the CROP_FILE_NAME location, or into the custom name
        // if one was set earlier. If no app handles the capture intent, nothing is launched and no
        // callback fires; any exception is only printed.
        try {
            clearCropFile(buildUri(activity));
            clearCropFile(buildUri(activity, cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME_NEW));

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imageUri = FileProvider.getUriForFile(activity, "com.zenmeno.instago.fileprovider", new File(buildUri(activity).getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity));
            }

            LogUtils.d("-------uri:---------" + buildUri(activity) + ",path:" + buildUri(activity).getPath());

            if (isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, INTENT_TAKE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as takePicture(Activity), but the name is stored first. Every buildUri call below,
     * and all later calls on this instance, then use it for both the capture and crop files. An
     * empty string falls back to the default names.
     */
    public void takePicture(Activity activity, String fimeName) {
        this.cropFileNameByUser = fimeName;
        try {
            clearCropFile(buildUri(activity));
            clearCropFile(buildUri(activity, cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME_NEW));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imageUri = FileProvider.getUriForFile(activity, "com.zenmeno.instago.fileprovider", new File(buildUri(activity).getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity));
            }

            LogUtils.d("-------uri:---------" + buildUri(activity) + ",path:" + buildUri(activity).getPath());
            if (isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, INTENT_TAKE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     *
     * @param activity
     */
    @SuppressLint("InlinedApi")
    public void selectPicture(Activity activity) {
        // Only the CROP_FILE_NAME file (or the custom name) is reset, since a gallery crop writes
        // there. The picked image itself is read from the content Uri the picker returns.
        try {
            clearCropFile(buildUri(activity));
            final Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, INTENT_SELECT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the custom name first. Here the reset target is that name or CROP_FILE_NAME_NEW,
     * while a gallery crop later writes to the custom name or CROP_FILE_NAME.
     */
    @SuppressLint("InlinedApi")
    public void selectPicture(Activity activity, String fileName) {
        this.cropFileNameByUser = fileName;
        try {
            clearCropFile(buildUri(activity, cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME_NEW));
            final Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, INTENT_SELECT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri buildUri(Activity activity) {
        LogUtils.e("构建uri : activity");
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            return Uri.fromFile(Environment.getExternalStorageDirectory()).buildUpon()
                    .appendPath(cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME).build();
        } else {
            return Uri.fromFile(activity.getCacheDir()).buildUpon()
                    .appendPath(cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME).build();
        }
    }

    /**
     * Same directory choice as buildUri(Activity), but with the caller's name; callers pass the
     * custom name or one of the two defaults.
     */
    private Uri buildUri(Activity activity, String fileName) {
        LogUtils.e("构建uri : activity ; fileName :" + fileName);
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            return Uri.fromFile(Environment.getExternalStorageDirectory()).buildUpon().appendPath(fileName).build();
        } else {
            return Uri.fromFile(activity.getCacheDir()).buildUpon().appendPath(fileName).build();
        }
    }

    /**
     * 判断是否能使用intent
     *
     * @param context
     * @param intent
     * @return
     */
    protected boolean isIntentAvailable(Activity context, Intent intent) {
        // True when at least one activity matches the intent in the default category. Callers skip
        // startActivityForResult otherwise, which avoids ActivityNotFoundException.
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 调用系统裁剪图片
     *
     * @param uri      原图片Uri
     * @param isSelect 是否是相册返回数据
     * @return 裁剪成功
     */
    private boolean corp(Activity activity, Uri uri, boolean isSelect) {
        // The crop action is not declared in the SDK, so whether a handler exists is checked below
        // rather than assumed.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Gallery case: crops the picked content Uri and writes to the custom name or
        // CROP_FILE_NAME.
        if (isSelect) {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity, cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME));
        } else {
            // Camera case: writes to the custom name or CROP_FILE_NAME_NEW and uses the captured
            // file at buildUri(activity) as input.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity, cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME_NEW));
            //兼容FileProvide(给与uri临时调用权限及剪切本地相片设置裁剪模式)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and above the passed uri is not used. The source file is re-wrapped as a
                // FileProvider Uri with a read grant, and face detection is turned off through the
                // noFaceDetection extra.
                Uri imageUri = FileProvider.getUriForFile(activity, "com.zenmeno.instago.fileprovider", new File(buildUri(activity).getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("noFaceDetection", true);
                intent.setDataAndType(imageUri, "image/*");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(uri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
        }
        // True only when a handler exists and startActivityForResult did not throw;
        // onActivityResult treats false as a reason to send onPhotoCancel.
        boolean result = false;
        if (isIntentAvailable(activity, intent)) {
            try {
                activity.startActivityForResult(intent, INTENT_CROP);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 处理onActivityResult，加入此方法即可
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Must be called from the host activity's onActivityResult with its arguments unchanged;
        // with a null listener, nothing is handled.
        if (onPhotoResultListener == null) {
            Log.e(tag, "onPhotoResultListener is not null");
        } else {
            switch (requestCode) {
                case INTENT_CROP:
                    // A crop that is not RESULT_OK, or whose source file is missing, produces
                    // neither onPhotoResult nor onPhotoCancel.
                    if (resultCode == Activity.RESULT_OK) {
                        // Both branches check that the buildUri(activity) file exists. A camera
                        // crop then reports the CROP_FILE_NAME_NEW (or custom) file, and a gallery
                        // crop reports buildUri(activity). With a custom name, both branches
                        // resolve to the same file.
                        if (new File(buildUri(activity).getPath()).exists()) {
                            if (isCamera) {
                                onPhotoResultListener.onPhotoResult(buildUri(activity, cropFileNameByUser.length() > 0 ? cropFileNameByUser : CROP_FILE_NAME_NEW));
                            } else {
                                onPhotoResultListener.onPhotoResult(buildUri(activity));
                            }
                        }
                    }
                    break;

                case INTENT_TAKE:
                    // A cancelled camera reports onPhotoCancel right away, without trying to crop.
                    if (resultCode != Activity.RESULT_OK) {
                        onPhotoResultListener.onPhotoCancel();
                        break;
                    }
                    // clearCropFile may have left an empty file here before capture, so existence
                    // alone does not show that the camera wrote to it. If the file is missing, no
                    // callback fires.
                    if (new File(buildUri(activity).getPath()).exists()) {
                        if (corp(activity, buildUri(activity), false)) {
                            // isCamera is set only after the crop activity has been launched,
                            // which is before its result can arrive.
                            isCamera = true;
                        } else {
                            onPhotoResultListener.onPhotoCancel();
                        }
                    }
                    break;

                case INTENT_SELECT:
                    // Null data, a missing Uri, or a crop that cannot be launched all fall through
                    // to onPhotoCancel below.
                    if (data != null && data.getData() != null) {
                        final Uri uri = data.getData();
                        LogUtils.e("PhotoUtils : " + uri.getPath());
                        if (corp(activity, uri, true)) {
                            isCamera = false;
                            break;
                        }
                    }
                    onPhotoResultListener.onPhotoCancel();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 按比例缩小图片
     * @param bitmap
     * @param scale
     * @return
     */
    private Bitmap setScaleBitmap(Bitmap bitmap, int scale) {
        // Divides each side by scale using integer division, then recycles the input, so the
        // caller must not use it afterwards. Example: 1000x600 with scale 3 gives 333x200. Null
        // input returns null; a scale of 0 throws ArithmeticException.
        Bitmap bitmapOld = null;
        if (bitmap != null) {
            bitmapOld = zoomBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale);
            bitmap.recycle();
        }
        return bitmapOld;
    }

    /***
     * 设置压缩图片大小
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    private Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Per-axis factors are target over source: scaling 1000x600 to 333x200 gives 0.333 on both
        // axes.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        // Builds a bitmap from the whole source through the matrix; filter true smooths the
        // resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 删除缓存裁剪文件
     *
     * @param uri
     * @return delete result
     */
    public boolean clearCropFile(Uri uri) {
        // Deletes the file and then recreates it empty, even if delete failed, so afterwards the
        // path normally holds a zero-length file. Returns the delete result. It returns false for
        // a null uri or a file that did not exist, and in that case nothing is created;
        // IOException from createNewFile is only printed.
        boolean result = false;
        if (null != uri) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                result = file.delete();
                try {
                    file.createNewFile();
                    if (result)
                        Log.e("PhotoUtils delete : ", "Cached crop file cleared.");
                    else
                        Log.e("PhotoUtils delete : ", "Failed to clear cached crop file.");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("PhotoUtils delete : ", "Trying to clear cached crop file but it does not exist.");
            }
        }
        return result;
    }


    public OnPhotoResultListener getOnPhotoResultListener() {
        return onPhotoResultListener;
    }

    /**
     * Replaces the listener that onActivityResult reports to; it may be set after construction.
     */
    public void setOnPhotoResultListener(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    /***
     * 头像选择回调监听
     */
    public interface OnPhotoResultListener {
        /**
         * Receives the file Uri of the cropped image.
         */
        void onPhotoResult(Uri uri);

        /**
         * Called when capture or picking is cancelled or the crop cannot be launched; not called
         * for a cancelled crop.
         */
        void onPhotoCancel();
    }
}
