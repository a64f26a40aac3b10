/*
 * Launches camera, gallery and crop screens from an Activity and passes their results to a
 * PictureListener. The host calls byCamera or byGallery. It then passes the request code and
 * intent from its onActivityResult to dealWithResult, which hands the image to UCrop, or to a
 * dealWithResultNotCrop form, which decodes and saves it through disposeImg. disposeImg and
 * disposeImgForAlbum3 decode with BitmapUtils, save with FilesUtils.saveBitMapToFile and report
 * each File to onResults. photoURI and tempFile, set by byCamera, are what tie a camera launch to
 * its later result.
 */
package com.velneria.activity.qrcode;

import android.annotation.SuppressLint;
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

import cn.udesk.R;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts camera, gallery and crop screens for the given Activity and delivers results through
 * PictureListener. The Activity is kept by each returned instance.
 */
@SuppressWarnings("HardCodedStringLiteral")
@SuppressLint("StaticFieldLeak")
public class PictureProcessingUtil {

    /** 拍照 */
    public final static int PICTURE_CAMERA = 2;
    /** 相册 */
    public final static int PICTURE_GALLERY = 1;
    /** 裁剪大图 --- 拍照中裁剪 */
    public final static int CROP_BIG_PICTURE = 3;

    /** 拍照暂存文件 */
    private File tempFile;
    /** 存储图片的文件夹 */
    public final static String appDirectoryPath =
            File.separator + "mnt" + File.separator
                    + "sdcard" + File.separator +"LIDAYE" ;

    /** 是否裁剪 */
    private boolean isPhotoZoom = false;

    /**
     * Receives the results. dealWithResultNotCrop's decode path, disposeImg and
     * disposeImgForAlbum3 call it without a null check; only setPicToView checks.
     */
    private PictureListener onPictureListener;
    private Activity context;
    /**
     * A FileProvider content URI on API 24 and above, a file URI below that. It is kept so the
     * camera branch of the result handlers can crop or decode the captured image.
     */
    private Uri photoURI;


    private PictureProcessingUtil(){

    }


    private PictureProcessingUtil(Activity context, PictureListener onPictureListener) {
        this.onPictureListener = onPictureListener;
        this.context=context;
    }

    /**
     * isPhotoZoom gates decoding in dealWithResultNotCrop; the two-argument constructor leaves it
     * false.
     */
    private PictureProcessingUtil(Activity context, boolean isPhotoZoom, PictureListener onPictureListener) {
        this.onPictureListener = onPictureListener;
        this.context=context;
        this.isPhotoZoom=isPhotoZoom;
    }

    /**
     * Each call creates a new instance, so photoURI and tempFile from an earlier camera
     * launch are lost. Keep using the instance that started the camera when handling its result.
     */
    public static PictureProcessingUtil getInstance(Activity context, PictureListener onPictureListener) {
        return new PictureProcessingUtil(context, onPictureListener);
    }

    public static PictureProcessingUtil getInstance(Activity context, boolean isPhotoZoom, PictureListener onPictureListener) {
        return new PictureProcessingUtil(context,isPhotoZoom, onPictureListener);
    }

    /**
     * Holds the bitmap last read by setPicToView.
     */
    private Bitmap bitmap = null;

    /** 拍照 */
    public File byCamera() {
        // Deleting an existing directory succeeds only when it is empty, and mkdirs recreates it
        // if needed. If the path is still not a directory, the photo goes to the external storage
        // root instead.
        File fileDir= new File(appDirectoryPath);
        if (fileDir.exists()&&fileDir.isDirectory()){
            fileDir.delete();
        }
        fileDir.mkdirs();
        tempFile = new File(fileDir.getPath(), getPhotoFileName());
        if (!fileDir.isDirectory()){
            tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        }
        //Android 7.0 及以上需要通过FileProvider获取Uri
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared by the app, or getUriForFile throws
            // IllegalArgumentException.
            photoURI = FileProvider.getUriForFile(context, "com.renvenix.golo3.fileprovider", tempFile);
        } else {
            photoURI = Uri.fromFile(tempFile);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // The camera writes the photo to photoURI, so the result is later read from photoURI
        // rather than from the returned intent.
        context.startActivityForResult(intent, PICTURE_CAMERA);


        // Returned so the caller can also read the captured file directly.
        return tempFile;
    }

    /** 相册 */
    public void byGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // The result arrives under PICTURE_GALLERY, with the picked image's URI in getData().
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        context.startActivityForResult(intent, PICTURE_GALLERY);
    }

    /**
     * 处理相册返回数据
     */
    public void disposeImg(final int requestCode, final Uri uri, final Boolean isCrop) {
        // The work runs on the io scheduler and the listener is called on the main thread, once
        // per call.
        Observable.create(new Observable.OnSubscribe<File>() {
            // Local to this subscription and separate from the class's bitmap field.
            Bitmap bitmap = null;

            @Override
            public void call(Subscriber<? super File> subscriber) {
                if (uri != null) {
                    try {
                        bitmap = BitmapUtils.getBitmapFormUri(PictureProcessingUtil.this.context, uri, isCrop);
                        /** 兼容部分手机拍照旋转90度 */
                        if (requestCode == PICTURE_CAMERA && tempFile != null && tempFile.exists()) {
                            bitmap = BitmapUtils.rotateBitmapByDegree(bitmap,
                                    BitmapUtils.getBitmapDegree(tempFile.getPath()));
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If decoding or saving failed, the path is null and new File throws. The
                // exception reaches onError, which delivers a null file to onResults.
                String path_icon = FilesUtils.saveBitMapToFile(PictureProcessingUtil.this.context, FilesUtils.getPhotoFileName(), bitmap, false);
                File file1 = new File(path_icon);
                subscriber.onNext(file1);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure delivers a null file under the same request code, so listeners must
                // handle null.
                onPictureListener.onResults(requestCode, null);
            }

            @Override
            public void onNext(File file) {
                onPictureListener.onResults(requestCode, file);
            }
        });
    }

    /**
     * 获取上传文件
     */
    public void disposeImgForAlbum3(final int requestCode, final List<Uri> uriList, final Boolean isCrop) {
        // A plain thread, so onResults runs off the main thread, once per URI in list order, with
        // null for any URI whose decode or save failed. Any UI work in the listener has to switch
        // threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Uri uri : uriList) {
                    File file = null;
                    try {
                        Bitmap bitmap = BitmapUtils.getBitmapFormUri(PictureProcessingUtil.this.context, uri, isCrop);
                        String path_icon = FilesUtils.saveBitMapToFile(PictureProcessingUtil.this.context, FilesUtils.getPhotoFileName(), bitmap, false);
                        file = new File(path_icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onPictureListener.onResults(requestCode, file);
                }
            }
        }).start();
    }

    /**
     * 处理拍照/相册返回结果并启动裁剪
     */
    public Uri dealWithResult(int requestCode, final Intent data) {
        // Gallery results are cropped from the picked URI, which is also returned. Camera results
        // are cropped from photoURI and return null, as do all other codes.
        switch (requestCode) {
            case PICTURE_GALLERY:
                // A cancelled pick gives null data and falls through to null.
                if (data != null) {
                    final Uri source = data.getData();
                    initUCrop(source);
                    return source;
                }
                break;
            case PICTURE_CAMERA:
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
        return null;
    }


    public Uri dealWithResultNotCrop(int requestCode, final Intent data) {
        switch (requestCode) {
            case PICTURE_GALLERY:
                if (data != null) {
                    final Uri source = data.getData();
                    // Without isPhotoZoom the gallery URI is only returned; nothing is decoded or
                    // reported.
                    if (isPhotoZoom){
                        disposeImg(requestCode,source,true);
                    }
                    return source;
                }
                break;
            case PICTURE_CAMERA:
                // The captured image is read from photoURI, not from data, so data may be null
                // here.
                if (isPhotoZoom) {
                    disposeImg(PICTURE_CAMERA, photoURI, true);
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
        return null;
    }
    /**
     * Like the two-argument form, but it passes isCrop on to disposeImg, which forwards it to
     * BitmapUtils.getBitmapFormUri.
     */
    public Uri dealWithResultNotCrop(int requestCode, final Intent data ,Boolean isCrop) {
        switch (requestCode) {
            case PICTURE_GALLERY:
                if (data != null) {
                    final Uri source = data.getData();
                    if (isPhotoZoom){
                        if (isCrop) {
                            disposeImg(requestCode, source, true);
                        }else {
                            disposeImg(requestCode, source, false);
                        }
                    }
                    return source;
                }
                break;
            case PICTURE_CAMERA:
                if (isPhotoZoom) {
                    if (isCrop) {
                        disposeImg(PICTURE_CAMERA, photoURI, true);
                    }else {
                        disposeImg(PICTURE_CAMERA, photoURI, false);
                    }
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
        return null;
    }

    private void initUCrop(Uri uri) {
        String destinationFileName;
        // The destination is a cache file named by the time to the second (pattern
        // yyyyMMdd_HHmmss.jpeg), so two crops in the same second share a file.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String timeString = timeFormatter.format(new Date(time));
        destinationFileName = timeString + ".jpeg";

        Uri destinationUri = Uri.fromFile(new File(context.getCacheDir(), destinationFileName));

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.six_input));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.six_title));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setShowCropFrame(true);
        options.setMaxBitmapSize(300);
        options.setCompressionQuality(70);

        // The crop is fixed at 16:9 and the output is capped at 1600 by 900 pixels, saved at
        // quality 70 as set in the options.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(16, 9)
                .withMaxResultSize(1600, 900)
                .withOptions(options)
                .start(context);
    }


    /**
     * 根据当前时间生成照片文件名
     * @return
     */
    public static String getPhotoFileName() {
        // Precision stops at seconds, unlike FilesUtils.getPhotoFileName, which adds milliseconds,
        // so two calls in the same second return the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
    /**
     * 将bitmap转换成字符串
     *
     * @param bitmap
     * @return
     */
    public static String convertIconToString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        String string = null;
        //将bitmap转换为字节输出流
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. Base64.DEFAULT inserts line breaks
        // into long output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        //将字节输出流转换为字节数组
        byte[] byteArray = bStream.toByteArray();
        //将字节数组进行Base64编码转换成string
        string = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return string;
    }

    /**
     * 将字符串转换成bitmap
     *
     * @param string
     * @return
     */
    public static Bitmap convertStringToIcon(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Malformed Base64 or a null string throws and gives null. Bytes that are not an image
            // make decodeByteArray return null as well.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // A null uri falls back to photoURI, the last camera target.
        if (uri == null) {
            intent.setDataAndType(photoURI, "image/*");

        } else {
            intent.setDataAndType(uri, "image/*");
        }

        // These grants let the crop app read the source URI and write its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // Equal aspect values ask for a square crop, scaled to size by size pixels.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        context.startActivityForResult(intent, CROP_BIG_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     * 使用适配器里面的方法显示图片
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        // Nothing is reported when the intent has no extras.
        if (bundle != null) {
            bitmap = (Bitmap) bundle.getParcelable("data");
            // getPicture receives this Base64 PNG text, not a file path, in its path parameter.
            String str = convertIconToString(bitmap);
            if (onPictureListener != null) {
                onPictureListener.getPicture(str, bitmap);
            }
        }
    }

    /**
     * getPicture receives the encoded image and its bitmap. onResults receives the request code
     * and the saved file, or null on failure.
     */
    public interface PictureListener {
        void getPicture(String path, Bitmap bitmap);

        void onResults(int requestCode, File file);
    }
}
