/*
 * Writes app data to device storage: a Bitmap saved as JPEG or PNG, and text written or appended
 * in a directory relative to external storage. saveBitMapToFile builds its own folder path.
 * writeToSDCardFile first calls createFile, which uses isFileExist, to make sure the directory
 * exists before it opens the file. Each writer returns the resulting path or File, or null when
 * input is missing or an error occurs.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilesUtils {


    /**
     * 将一个bitmap文件保存到本地
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean isCover) {
        // Returns null instead of a path for a missing context, bitmap or file name, so callers
        // must check the result.
        if (context == null || bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String fileDstPath = null;
        FileOutputStream fOut = null;
        try {
            // Uses a fixed subfolder on external storage when it is mounted, and otherwise the
            // same subfolder under the app's internal files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断SDCard是否存在
                fileDstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jclorigin" + File.separator + fileName;
                // 目录不存在
                File homeDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jclorigin" + File.separator);
                if (!homeDir.exists()) {
                    homeDir.mkdirs();
                }
            } else {
                fileDstPath = context.getFilesDir().getAbsolutePath() + File.separator + "jclorigin" + File.separator + fileName;
                File homeDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "jclorigin" + File.separator);// 这里放图片的文件夹
                if (!homeDir.exists()) {
                    homeDir.mkdir();
                }
            }

            File imageFile = new File(fileDstPath);
            // An existing file is kept and its path returned without writing, unless isCover is
            // true.
            if (!imageFile.exists() || isCover) {
                // 先删除之前存在的
                imageFile.delete();
                // 创建文件
                fOut = new FileOutputStream(imageFile);
                // Only a name ending in .jpg produces JPEG; any other name, such as .png or one
                // with no extension, gets PNG data. Quality 100 is the highest setting.
                if (fileName.endsWith(".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                }
                fOut.flush();
                // The bitmap is recycled after saving, so the caller must not draw or reuse it
                // afterwards.
                bitmap.recycle();
            }

        } catch (Exception e) {
            fileDstPath = null;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }

            } catch (Exception e) {
            }
        }
        return fileDstPath;
    }


    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg filled with
        // the current date and time; two calls within the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public static File writeToSDCardFile(String director, String filename, String data, boolean append) {
        // An empty charset makes the write use the platform default encoding.
        return writeToSDCardFile(director, filename, data, "", append);
    }

    public static File writeToSDCardFile(String director, String filename, String data, String charSet, boolean append) {
        File file = null;
        OutputStream os = null;
        try {
            // If the directory can't be created, nothing is written and null is returned.
            boolean flag = createFile(director);
            if (flag) {
                file = new File(Environment.getExternalStorageDirectory() + File.separator + director + File.separator + filename);
                os = new FileOutputStream(file, append);
                if (charSet.equals(""))
                    os.write(data.getBytes());
                else
                    os.write(data.getBytes(charSet));
                os.flush();
            }
        } catch (IOException e) {
            // On a write error null is returned.
            file = null;
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it also ends here with a null result.
            Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 判断是否存在文件目录
     *
     * @param director
     * @return
     */
    public static boolean createFile(String director) {
        if (!isFileExist(director)) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + director);
            // Returns true when the path already exists, and otherwise whether mkdirs created it;
            // the path is relative to the external storage root.
            return file.mkdirs();
        }
        return true;
    }

    /** 判断文件是否存在 */
    public static boolean isFileExist(String director) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + director);
        return file.exists();
    }

}
