/*
 * Starts camera capture or gallery picking from the held Activity. The returned image becomes
 * either a UCrop 16:9 crop, an optionally rotated and resaved file, or a Base64 string plus bitmap
 * for the listener. The host calls byCamera or byGallery, then passes the request code and data
 * from its onActivityResult to dealWithResult (crop) or dealWithResultNotCrop (no crop). byCamera
 * sets photoURI and tempFile, which are read when the camera result is handled, so both calls must
 * go to the same instance; getInstance always returns a new one. The image work in disposeImg runs
 * on an IO thread and reports back on the main thread.
 */
package com.zenmeno.instago.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.renvenix.golo3.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 照片方式选择及裁剪选择
 */
public class PictureProcessingUtil {
    private File tempFile;
    /**
     * Fixed absolute path under /mnt/sdcard; byCamera falls back to the external storage root when
     * it cannot be created.
     */
    private static final String appDirectoryPath = File.separator + "mnt" + File.separator + "sdcard" + File.separator + "LIDAYE";
    private PictureListener onPictureListener;
    private static PictureProcessingUtil pictureProcessingUtil = null;
    private Activity context;
    /**
     * 照片URI
     */
    private Uri photoURI;

    /**
     * 打开图库
     */
    public static final int PICTURE_GALLERY = 1;
    /**
     * 打开相机
     */
    public static final int PICTURE_CAMERA = 2;

    /**
     * 调用系统裁剪
     */
    public static final int CROP_BIG_PICTURE = 3;

    /**是否处理（缩放、旋转）所选图片*/
    private boolean isPhotoZoom;

    private PictureProcessingUtil() {
    }

    /**
     * isPhotoZoom stays false with this constructor, so dealWithResultNotCrop only returns the
     * picked Uri and does no image work.
     */
    private PictureProcessingUtil(Activity context, PictureListener onPictureListener) {
        this.onPictureListener = onPictureListener;
        this.context = context;
    }

    private PictureProcessingUtil(Activity context, boolean isPhotoZoom,PictureListener onPictureListener) {
        this.onPictureListener = onPictureListener;
        this.context = context;
        this.isPhotoZoom = isPhotoZoom;
    }

    /**
     * Each call builds a fresh instance; keep it for the matching result call.
     */
    public static PictureProcessingUtil getInstance(Activity context, PictureListener onPictureListener) {
        return new PictureProcessingUtil(context, onPictureListener);
    }

    public static PictureProcessingUtil getInstance(Activity context,boolean isPhotoZoom, PictureListener onPictureListener) {
        return new PictureProcessingUtil(context, isPhotoZoom,onPictureListener);
    }
    /***
     * 打开摄像头
     */
    public File byCamera() {
        // File.delete removes a directory only when it is empty, so an existing folder that holds
        // photos survives, and mkdirs then does nothing.
        File sd = new File(appDirectoryPath);
        if (sd.exists() && sd.isDirectory()) {
            sd.delete();
        }
        sd.mkdirs();

        // 照片的命名，目标文件夹下，以当前时间数字串为名称
        tempFile = new File(sd.getPath(), getPhotoFileName());
        // If the folder still does not exist, the photo is saved to the external storage root
        // instead.
        if (!sd.exists()) {
            tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        }

        // Url of the Temp file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above, the camera receives a content Uri from the FileProvider with this
            // authority; below N it receives a plain file Uri.
            photoURI = FileProvider.getUriForFile(context, "com.renvenix.golo3.fileprovider", tempFile);
        } else {
            photoURI = Uri.fromFile(tempFile);
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Nothing checks for a camera app first, so with none installed startActivityForResult
        // throws ActivityNotFoundException to the caller.
        context.startActivityForResult(camera, PICTURE_CAMERA);
        return tempFile;
    }

    /***
     * 打开相册
     */
    public void byGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // The result arrives under PICTURE_GALLERY, with the picked image as the intent's data
        // Uri.
        context.startActivityForResult(intent, PICTURE_GALLERY);
    }

    /****
     * 展示回调结果(不裁剪)
     *
     * @param requestCode
     * @param data
     */
    public Uri dealWithResultNotCrop(int requestCode, Intent data) {
        // No result code is taken, so the caller must check RESULT_OK first. Only the gallery case
        // returns a Uri; camera and crop results return null and reach the caller through the
        // listener.
        Uri imageUri = null;
        switch (requestCode) {
            case PICTURE_GALLERY:
                if (data != null) {
                    imageUri = data.getData();
                    if (isPhotoZoom){
                        // Asynchronous: the Uri returned here is the original pick, and the
                        // processed file arrives later through onResults.
                        disposeImg(PICTURE_GALLERY,imageUri);
                    }
                }
                break;
            case PICTURE_CAMERA:
                if(isPhotoZoom) {
                    disposeImg(PICTURE_CAMERA,photoURI);
                }
                break;
            case CROP_BIG_PICTURE:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
        return imageUri;
    }

    /**
     * Loads the bitmap off the main thread, rotates camera shots, saves the result as a new file
     * and delivers it to onResults. An IOException ends the stream in onError, which does nothing,
     * so the listener hears nothing.
     */
    private void disposeImg(int requestCode, final Uri uri) {
        Observable.create(new Observable.OnSubscribe<File>() {
            private Bitmap bitmapFormUri ;
            @Override
            public void call(Subscriber<? super File> subscriber) {
                if (null != uri) {
                    try {
                        bitmapFormUri = BitmapUtils.getBitmapFormUri(context,uri);
                        // getBitmapDegree takes a path, so the captured tempFile is read rather
                        // than the content Uri; rotation applies only to the camera case.
                        if (requestCode == PICTURE_CAMERA && tempFile != null && tempFile.exists()) {
                            int degree = BitmapUtils.getBitmapDegree(tempFile.getPath());
                            bitmapFormUri = BitmapUtils.rotateBitmapByDegree(bitmapFormUri, degree);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                }
                // Saved under a fresh name from FilesUtils.getPhotoFileName; if uri was null,
                // bitmapFormUri is still null when it is passed here.
                subscriber.onNext(new File(FilesUtils.saveBitMapToFile(context, FilesUtils.getPhotoFileName(), bitmapFormUri, false))); // 发射参数
                subscriber.onCompleted(); // 发射停止信号
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(File file) {
                // Runs on the main thread because of observeOn; requestCode tells the listener
                // which source the file came from.
                onPictureListener.onResults(requestCode,file);
            }
        });
    }

    /****
     * 展示回调结果
     *
     * @param requestCode
     * @param data
     */
    public Uri dealWithResult(int requestCode, Intent data) {
        // Gallery and camera results are handed to UCrop, whose cropped output returns to the host
        // activity under UCrop's own request code rather than any case here.
        Uri imageUri = null;
        switch (requestCode) {
            case PICTURE_GALLERY:
                if (data != null) {
                    imageUri = data.getData();
                    initUCrop(imageUri);
                }
                break;
            case PICTURE_CAMERA:
                // Uses the photoURI saved by byCamera on this same instance; it is null on a fresh
                // instance.
                initUCrop(photoURI);

                break;
            case CROP_BIG_PICTURE:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
        return imageUri;
    }

    private void initUCrop(Uri uri) {
        String destinationFileName;
        // The crop is written to the app cache dir under a name taken from the current second, in
        // the form yyyyMMdd_HHmmss.jpeg, so two crops in the same second share a name.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        destinationFileName = timeFormatter.format(new Date(time));

        Uri destinationUri = Uri.fromFile(new File(context.getCacheDir(), destinationFileName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // The three values are the gestures allowed in UCrop's scale, rotate and aspect-ratio
        // tabs.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.text_hint_color));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimaryDark));
        // Zoom is limited to 5x. 666 is the duration in milliseconds of the animation that moves
        // the image back inside the crop bounds.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setShowCropFrame(true);
        // With a 16:9 frame and a 1000x600 cap, a large image comes out at most 1000 wide and
        // about 562 high, since 1000 x 9 / 16 = 562.5 fits under 600.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(16, 9)
                .withMaxResultSize(1000, 600)
                .withOptions(options)
                .start(context);
    }

    /**
     * The quoted 'IMG' is literal text, giving names of the form IMG_yyyyMMdd_HHmmss.jpg in the
     * default locale. Names repeat within the same second.
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * bitmap转String
     *
     * @param bitmap
     * @return
     */
    public static String convertIconToString(Bitmap bitmap) {
        // PNG is lossless, so the quality of 100 has no effect. Base64.DEFAULT inserts line breaks
        // into long output, and a null bitmap throws.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }


    /**
     * String转bitmap
     *
     * @param st
     * @return
     */
    public static Bitmap convertStringToIcon(String st) {
        // Returns null when the string is not valid Base64, when the bytes do not decode to an
        // image, or on any other exception such as null input.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }

    }

    /****
     * 裁剪
     *
     * @param uri
     * @param size
     */
    private void startPhotoZoom(Uri uri, int size) {

        // Square crop of size x size pixels through the system crop action; a null uri falls back
        // to the last camera photoURI. The result returns under CROP_BIG_PICTURE and is read by
        // setPicToView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (uri == null) {
            intent.setDataAndType(photoURI, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", true);
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data为true时，会直接返回bitmap数据，但是大图裁剪时会出现问题，推荐下面为false时的方式
        // return-data为false时，不会返回bitmap，但需要指定一个MediaStore.EXTRA_OUTPUT保存图片uri
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        context.startActivityForResult(intent, CROP_BIG_PICTURE);
    }

    /**
     * Last bitmap taken from a crop result; it stays referenced after setPicToView returns.
     */
    private Bitmap bitmap = null;

    /****
     * 展示
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // The bitmap in the "data" extra is encoded to Base64 before the listener is checked, so
        // the encoding runs even with no listener. A missing bitmap makes the encoding throw.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            bitmap = extras.getParcelable("data");
            String string = convertIconToString(bitmap);
            if (onPictureListener != null) {
                onPictureListener.getPicture(string, bitmap);
            }
        }

    }

    /**
     * getPicture carries crop data as Base64 plus the bitmap; onResults carries the rotated,
     * resaved file from the no-crop path.
     */
    public interface PictureListener {
        public void getPicture(String base64, Bitmap bitmap);

        public void onResults(int requestCode,File file);

    }

}
