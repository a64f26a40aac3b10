/*
 * Writes bitmaps and text to files and builds timestamped image names, all as static helpers.
 * saveBitMapToFile picks a "jclorigin" folder, either on mounted external storage or in the app's
 * internal files directory. It compresses the bitmap there and returns the path, or null.
 * writeToSDCardFile first calls createFile, which uses isFileExist, so that the directory exists
 * under the external storage root. It then writes the text and returns the File, or null. The text
 * helpers resolve names against the external storage root, so callers pass relative directory
 * names.
 */
package com.velneria.activity.qrcode;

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
    public FilesUtils() {
    }

    /**
     * 存储图片文件
     *
     * @param mContext
     * @param fileName
     * @param bitmap
     * @param delExist
     * @return 文件路径
     */
    public static String saveBitMapToFile(Context mContext, String fileName,
                                          Bitmap bitmap, boolean delExist) {
        // A null argument, or an empty name just below, ends with null before storage is touched.
        if (null == mContext || null == bitmap || null == fileName) {
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String filePath = null;

        FileOutputStream fos = null;
        try {
            // Only a fully mounted external storage is used. Any other state, such as removed or
            // read-only, falls back to the app's private files directory, so the same name can
            // land in two different folders depending on storage state.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                /**
                 * 存储文件到SD卡中
                 */
                filePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "jclorigin"
                        + File.separator + fileName;
                File fileFolder = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "jclorigin" + File.separator);

                if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                    fileFolder.mkdirs();
                }
            } else {
                /**
                 * 如果无SD卡，则存储文件到存储空间
                 */
                filePath = mContext.getFilesDir().getAbsolutePath()
                        + File.separator + "jclorigin" + File.separator
                        + fileName;
                File fileFolder = new File(mContext.getFilesDir()
                        .getAbsolutePath() + File.separator + "jclorigin"
                        + File.separator);
                if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                    fileFolder.mkdir();
                }
            }

            File keepFile = new File(filePath);
            // With delExist false an existing file is reused as it is: the bitmap is neither
            // written nor recycled, so the caller still owns it.
            if (keepFile.exists() && !delExist) {// 如果文件存在且要求不删除，则直接返回文件路径
                return filePath;
            }

            // delete returns false when there is no file, and that result is ignored because
            // FileOutputStream creates or truncates the file anyway.
            keepFile.delete();// 删除已存在的文件
            fos = new FileOutputStream(keepFile);
            // The format follows the name: only a lowercase ".jpg" suffix gives JPEG, so "a.JPG"
            // or "a.jpeg" is written as PNG bytes. The quality of 100 matters only for JPEG.
            if (fileName.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // After a successful write the bitmap is recycled, so callers must not draw or reuse
            // it once a path comes back.
            fos.flush();
            /** 释放图片占用空间 */
            bitmap.recycle();

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure, such as a folder that could not be created or a failed write, makes the
            // result null even though the path was already computed.
            filePath = null;
        } finally {

            // Errors while closing are swallowed, so a path already set in the try block is still
            // returned.
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (Exception e) {
                }
            }
        }
        return filePath;
    }

    /**
     * The name is "IMG_" plus the date, an underscore and the time down to milliseconds, then
     * ".jpg" (pattern IMG_yyyyMMdd_HHmmssSSS.jpg). The ".jpg" suffix makes saveBitMapToFile choose
     * JPEG.
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");
        return dateFormat.format(date) + ".jpg";
    }


    public static File writeToSDCardFile(String directory, String fileName,
                                               String content, boolean isAppend) {
        // Same as the five-argument form with an empty charset name.
        return writeToSDCardFile(directory, fileName, content, "", isAppend);
    }

    /**
     * write text to file
     *
     * @param directory
     * @param fileName
     * @param content
     * @param isAppend  是否是追加模式
     * @return
     */
    public static File writeToSDCardFile(String directory, String fileName,
                                               String content, String ending, boolean isAppend) {
        // 首先判断目录是否存在，若不存在尝试创建，若失败则返回
        if (!createFile(directory)) {
            return null;
        }
        OutputStream output = null;
        File file = null;
        try {
            // The file sits at externalRoot/directory/fileName. isAppend true adds to an existing
            // file, while false truncates it first.
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + directory + File.separator
                    + fileName);
            output = new FileOutputStream(file, isAppend);
            // "ending" is a charset name for String.getBytes, for example "UTF-8". An empty string
            // uses the platform default charset instead.
            if (ending.equals(""))
                output.write(content.getBytes());
            else
                output.write(content.getBytes(ending));
            output.flush();
        } catch (IOException e) {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // is handled here like any other write failure.
            Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
            file = null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // null means the directory could not be created or the write failed.
        return file;
    }

    /**
     * 创建文件目录
     *
     * @param dirName
     * @return
     */
    public static boolean createFile(String dirName) {
        // Any existing entry at the path counts, even a plain file, and then true is returned
        // without creating anything.
        if (isFileExist(dirName)) {
            return true;
        } else {
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + dirName);
            // mkdirs also creates missing parent folders, so "logs/qr" creates both levels. It
            // returns false if they could not be created.
            if (!file.mkdirs())
                return false;
        }

        return true;
    }

    /**
     * 根据文件路径判断文件是否存在
     *
     * @param dirName
     * @return
     */
    public static boolean isFileExist(String dirName) {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + dirName);
        return file.exists();
    }
}
