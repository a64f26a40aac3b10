/*
 * Loads an image from a content address at reduced size, and turns photos upright by their EXIF
 * orientation. getBitmapFormUri opens the address twice: first to read only the size, then to
 * decode with a power-of-two sample size. getBitmapDegree returns the angle for a file path in the
 * form that rotateBitmapByDegree takes.
 */
package com.velneria.activity.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 证件照片处理：按地址读取并缩小图片、读取拍照旋转角度并转正
 */
public class BitmapUtils {

    /** 裁剪后的图片不超过该边长，其它不超过 MAX_SIZE */
    private static final int CROP_SIZE = 800;
    private static final int MAX_SIZE = 1280;

    /**
     * 读取 Uri 的图片，按最长边缩小
     *
     * @param isCrop true 时按证件裁剪尺寸缩小
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri, Boolean isCrop) throws IOException {
        // A null isCrop counts as false and uses MAX_SIZE.
        int maxSize = isCrop != null && isCrop ? CROP_SIZE : MAX_SIZE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A size-only decode fills outWidth and outHeight without allocating pixels; the stream is
        // used up, so the address is opened again for the real decode.
        bounds.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(input, null, bounds);
        } finally {
            input.close();
        }
        // If the size could not be read, the values are not positive and sample stays 1.
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Doubles sample while halving once more would still leave the longest side at least
        // maxSize. Example with maxSize 1280 and a 4000 px side: 4000/2 = 2000 gives sample 2,
        // then 4000/4 = 1000 stops, so the decoded side is about 2000 px.
        while (longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            // Returns null when the data can't be decoded as an image.
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    /** 图片 EXIF 中的旋转角度 */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, giving 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Flipped and transposed orientations also end here and give 0.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /** 按角度旋转图片 */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // A null bitmap or a zero angle returns the argument itself, so callers can always use the
        // return value.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = null;
        try {
            // filter true smooths the pixels of the rotated copy.
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // When memory runs out, the original is returned untouched.
        if (rotated == null) {
            return bitmap;
        }
        // createBitmap can hand back the same object; only a different source is recycled, so
        // after a real rotation the caller must not use the argument again.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
