/*
 * Builds storage paths under the external card's renvenix/golo3 folder, creates folders and files
 * there, and offers copy, unzip, text read, recursive delete and view screenshot helpers. Every
 * path helper goes through getRootPath, which returns an empty string when no card is mounted. The
 * type-specific getters append one folder name plus a trailing separator. The create methods make
 * the folder first and then return a File inside it. unZipFiles runs on a pool thread and calls
 * its UnZipFileListener only when the whole archive has been processed.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 文件,文件夹相关操作类
 */
public class FileTool {

    /**
     * 图片
     */
    private static final String IMAGE = "image";
    /**
     * 视频
     */
    private static final String VIDEO = "video";
    /**
     * APK
     */
    private static final String APK = "apk";
    /**
     * 日志
     */
    private static final String LOG = "log";
    /**
     * 崩溃日志
     */
    private static final String CRASH = "crash";

    /**
     * 根目录
     */
    private static final String ROOT = "renvenix/golo3";

    /**
     * 构造函数
     */
    private FileTool() {
        super();
    }

    /**
     * SD是否存在
     */
    public static boolean sdCardIsUsed() {
        // True only when the state equals MEDIA_MOUNTED; a read-only mount reports a different
        // state string and so counts as no card here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SDCARD根目录
     */
    public static String getSDRootPath() {
        // Gives an empty string rather than null when no card is mounted; getRootPath tests for
        // that empty value to decide whether any folder can be built.
        if (sdCardIsUsed())
            return Environment.getExternalStorageDirectory().getPath();
        else
            return "";
    }

    /**
     * 获取保存文件的根目录
     *
     * @return
     */
    private static String getRootPath() {
        // Returns "" when no card is mounted. Otherwise it returns the card root plus
        // "renvenix/golo3" with a trailing separator, so callers can append a name directly. For
        // example "/sdcard" becomes "/sdcard/renvenix/golo3/".
        String root = getSDRootPath();
        if (!StringUtils.isEmpty(root)) {
            root += File.separator + ROOT + File.separator;
            return root;
        }
        return "";
    }

    /**
     * 获取图片目录
     *
     * @return
     */
    public static String getImagePath() {
        // The same folder GetandSaveCurrentImage saves screenshots into.
        return getPath4Name(IMAGE);
    }

    /**
     * 获取视频目录
     *
     * @return
     */
    public static String getVideoPath() {
        return getPath4Name(VIDEO);
    }

    /**
     * 获取APK目录
     *
     * @return
     */
    public static String getApkPath() {
        // The same folder createApkFile creates files in, through createNameFile4Path.
        return getPath4Name(APK);
    }

    /**
     * 获取日志目录
     *
     * @return
     */
    public static String getLogPath() {
        return getPath4Name(LOG);
    }

    /**
     * 获取crash目录
     *
     * @return
     */
    public static String getCrashPath() {
        return getPath4Name(CRASH);
    }

    /**
     * 获取目录
     *
     * @return
     */
    public static String getPath4Name(String name) {
        // Both an empty name and a missing card yield "", so callers must read "" as no usable
        // folder. Otherwise name "log" on root "/sdcard/renvenix/golo3/" gives
        // "/sdcard/renvenix/golo3/log/".
        if (StringUtils.isEmpty(name)) {
            return "";
        }

        String root = getRootPath();
        if (StringUtils.isEmpty(root)) {
            return "";
        }
        return root + name + File.separator;
    }

    /**
     * 获取当前用户的目录
     *
     * @return
     */
    public static String getUserIdPath() {
        // The root is appended without an empty check, so with root "/sdcard/renvenix/golo3/" and
        // user id "42" the result is "/sdcard/renvenix/golo3/42/", and with no card it is just
        // "42/".
        StringBuilder path = new StringBuilder();
        path.append(getRootPath());
        path.append(ApplicationConfig.getUserId()).append(File.separator);
        return path.toString();
    }

    /**
     * 获取路径
     *
     * @param name
     * @return
     */
    public static String getUserid4NamePath(String name) {
        // An empty name gives ""; otherwise the name and a separator go after the user folder,
        // e.g. "pics" gives ".../golo3/42/pics/".
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        path.append(getUserIdPath());
        path.append(name).append(File.separator);
        return path.toString();
    }

    /**
     * 创建一个语音文件
     *
     * @param fileName
     * @param userId
     * @return
     * @throws FileNotFoundException
     */
    public static File createVoiceFile(String fileName, String userId) throws FileNotFoundException {
        // The folder is the root joined with getPath, e.g. "/sdcard/renvenix/golo3/" plus
        // "42/voice/7". mkdirs returns false both when the folder already exists and when it
        // cannot be made, so isDirectory tells the two apart and only a missing folder throws. The
        // returned File is only a path; nothing is created for fileName itself.
        File file = new File(getRootPath(), getPath("voice", userId));
        if (!file.mkdirs()) {
            if (!file.isDirectory()) {
                throw new FileNotFoundException("SDCard not found!");
            }
        }
        return new File(file, fileName);
    }

    /**
     * 创建一个图片文件
     *
     * @param fileName
     * @param userId
     * @return
     * @throws FileNotFoundException
     */
    public static File createPictureFile(String fileName, String userId) throws FileNotFoundException {
        // Same steps as createVoiceFile, with "picture" as the middle segment.
        File file = new File(getRootPath(), getPath("picture", userId));
        if (!file.mkdirs()) {
            if (!file.isDirectory()) {
                throw new FileNotFoundException("SDCard not found!");
            }
        }
        return new File(file, fileName);
    }

    /**
     * 创建一个缩略图文件
     *
     * @param fileName
     * @param userId
     * @return
     * @throws FileNotFoundException
     */
    public static File createThumbFile(String fileName, String userId) throws FileNotFoundException {
        // Same steps as createVoiceFile, with "thumb" as the middle segment.
        File file = new File(getRootPath(), getPath("thumb", userId));
        if (!file.mkdirs()) {
            if (!file.isDirectory()) {
                throw new FileNotFoundException("SDCard not found!");
            }
        }
        return new File(file, fileName);
    }

    /**
     * 创建一个视频文件
     *
     * @param fileName
     * @param userId
     * @return
     * @throws FileNotFoundException
     */
    public static File createVideoFile(String fileName, String userId) throws FileNotFoundException {
        // Same steps as createVoiceFile; the "video" segment sits under the user folders, unlike
        // getVideoPath.
        File file = new File(getRootPath(), getPath(VIDEO, userId));
        if (!file.mkdirs()) {
            if (!file.isDirectory()) {
                throw new FileNotFoundException("SDCard not found!");
            }
        }
        return new File(file, fileName);
    }

    /**
     * 创建一个文件
     *
     * @param fileName
     * @param userId
     * @return
     * @throws FileNotFoundException
     */
    public static File createFile(String fileName, String userId) throws FileNotFoundException {
        // Same steps as createVoiceFile, with "file" as the middle segment.
        File file = new File(getRootPath(), getPath("file", userId));
        if (!file.mkdirs()) {
            if (!file.isDirectory()) {
                throw new FileNotFoundException("SDCard not found!");
            }
        }
        return new File(file, fileName);
    }

    /**
     * 创建一个APK文件
     *
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File createApkFile(String fileName) throws IOException {
        // Unlike the create methods above, this creates the file on disk and puts no user id in
        // the path.
        return createNameFile4Path(APK, fileName);
    }

    /**
     * 创建一个文件
     *
     * @param name     存放目录名称
     * @param fileName 文件名称
     * @return
     * @throws IOException
     */
    public static File createNameFile4Path(String name, String fileName) throws IOException {
        File file = null;
        String path = getPath4Name(name);
        // An empty path means no card or an empty folder name and becomes an IOException; a
        // whitespace-only file name is rejected the same way.
        if (path == null || path.trim().equals("")) {
            throw new IOException("sd no found");
        }
        if (fileName == null || fileName.trim().equals("")) {
            throw new IOException("file name is null");
        }
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                // The results of mkdirs and createNewFile are not checked; an existing file is
                // returned as it is, without being emptied.
                dir.mkdirs();
            }
            file = new File(dir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            // Any failure inside the try, such as an IOException from createNewFile, is logged and
            // turns into a null return instead of an exception, so callers must check for null.
            L.i(FileTool.class.getSimpleName(), "createNameFile4Path", "e=" + e.toString());
            file = null;
        }
        return file;
    }

    /**
     * 获取目录
     *
     * @param userId
     * @param prefix
     * @return
     */
    private static String getPath(String prefix, String userId) {
        // Builds a relative path from the logged-in user id, the prefix and the caller's userId,
        // dropping whichever id is empty: "42", "voice" and "7" give "42/voice/7", no logged-in id
        // gives "voice/7", and both empty give "voice". The separator is a literal "/".
        String path = ApplicationConfig.getUserId();
        if (!StringUtils.isEmpty(path)) {
            if (!StringUtils.isEmpty(userId))
                return String.format("%s/%s/%s", path, prefix, userId);
            return String.format("%s/%s", path, prefix);
        } else {
            if (!StringUtils.isEmpty(userId))
                return String.format("%s/%s", prefix, userId);
            return String.format("%s", prefix);
        }
    }

    /**
     * 文件复制
     */
    public static void copyFile(File file, File toFile) throws IOException {
        // Copies in 5 KB chunks into toFile, which is created or overwritten because the output
        // stream does not append; read and write errors propagate after the finally has closed the
        // streams that were opened.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(new FileInputStream(file));
            outBuff = new BufferedOutputStream(new FileOutputStream(toFile));
            byte[] b = new byte[5 * 1024];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            outBuff.flush();
        } finally {
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
        }
    }

    /**
     * Returns at once; the work runs as a ThreadPoolManager task, so the listener is called on
     * that worker thread. Exceptions are only printed, and in that case the listener is not
     * called.
     */
    public static void unZipFiles(final File zipFile, final String descDir, final UnZipFileListener listener) {

        ThreadPoolManager.getInstance(FileTool.class.getSimpleName()).startTaskThread(new Runnable() {
            @Override
            public void run() {

                // Interruption is checked before starting and before each entry; an interrupted
                // run returns partway, keeps the entries already written and skips the listener.
                if (!Thread.currentThread().isInterrupted()) {
                    ZipFile zipFileTmp = null;
                    try {
                        zipFileTmp = new ZipFile(zipFile);
                        // The destination is made canonical once, and basePrefix gains a trailing
                        // separator so a sibling such as "/out2" cannot pass a startsWith test
                        // meant for "/out".
                        String baseDir = new File(String.valueOf(descDir)).getCanonicalPath();
                        String basePrefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
                        Enumeration<? extends ZipEntry> enumeration = zipFileTmp.entries();
                        while (enumeration.hasMoreElements()) {
                            if (!Thread.currentThread().isInterrupted()) {
                                ZipEntry entry = enumeration.nextElement();
                                InputStream in = zipFileTmp.getInputStream(entry);
                                Log.e("unZipFiles", entry.getName() + "-");

                                String tmpOutPar = String.format("%s%s%s", descDir, File.separator, entry.getName());
                                String outPath = new File(tmpOutPar).getCanonicalPath();
                                // Each entry name is joined to descDir and made canonical; if ".."
                                // parts or links resolve it outside the destination, the entry is
                                // skipped and its stream closed. For example descDir "/out" with
                                // entry "../x" gives "/x", which fails both tests.
                                if (!outPath.equals(baseDir) && !outPath.startsWith(basePrefix)) {
                                    Log.e("unZipFiles", entry.getName() + "-");
                                    in.close();
                                    continue;
                                }
                                // The parent is the text before the last separator: entry
                                // "a/b.txt" under "/out" makes "/out/a", and a folder entry "a/"
                                // gives "/out/a" itself.
                                File file = new File(tmpOutPar.substring(0, tmpOutPar.lastIndexOf(File.separator)));
                                Log.e("unZipFiles", file.getAbsolutePath() + "-");
                                // 若不存在目录，则创建目录
                                if (!file.exists()) {
                                    if (file.mkdirs()) {
                                        Log.e("unZipFiles", tmpOutPar + "-");
                                    } else {
                                        Log.e("unZipFiles", "-");
                                    }
                                }
                                // Folder entries stop here once their folder exists; only file
                                // entries reach the copy below.
                                if (new File(tmpOutPar).isDirectory()) {
                                    continue;
                                }
                                Log.e("unZipFiles", tmpOutPar + "-");
                                // An existing file at this path is overwritten; bytes are copied
                                // in 1 KB chunks until read returns no more data.
                                OutputStream out = new FileOutputStream(tmpOutPar);
                                try {
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                    in.close();
                                } finally {
                                    out.close();
                                }
                            } else {
                                return;
                            }
                        }
                        // Reached only after every entry has been handled with no interruption and
                        // no exception.
                        GoloLog.v("zipFile", zipFile.getAbsolutePath());
                        listener.onUnZipFileFinish(zipFile.getAbsolutePath(), descDir);
                    } catch (ZipException e3) {
                        e3.printStackTrace();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    } finally {
                        // The archive is closed on every way out, including the interrupted
                        // return.
                        if (zipFileTmp != null) {
                            try {
                                zipFileTmp.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the archive path and the destination exactly as passed to unZipFiles.
     */
    public interface UnZipFileListener {
        public void onUnZipFileFinish(String zipfilePath, String unzipPath);
    }


    /**
     * 读取文件
     **/
    public static String read(String path) throws IOException {
        // Reads line by line with the platform default charset and adds "\n" after each line, so
        // "\r\n" endings come back as "\n", the last line always ends in "\n", and an empty file
        // returns "". A missing path throws from FileReader before the try is entered.
        BufferedReader reader = new BufferedReader(new FileReader(path));
        StringBuffer temp = new StringBuffer();
        String str = null;
        try {
            while ((str = reader.readLine()) != null) {
                temp.append(str + "\n");
            }
        } finally {
            reader.close();
        }
        return temp.toString();
    }


    public static void deleFile(String filePath) {
        File file = new File(filePath);
        deleFile(file);
    }

    /**
     * Null and nonexistent targets return quietly. A regular file is deleted and the result
     * ignored; for a folder each child is handled recursively, so only regular files anywhere in
     * the tree are passed to delete.
     */
    public static void deleFile(File file) {
        if (null == file)
            return;
        if (!file.exists())
            return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            for (int i = 0; i < childFiles.length; i++) {
                deleFile(childFiles[i]);
            }
        }
    }

    /**
     * Saves the view's drawing cache as a PNG named "<millis>.png" in the image folder, shows a
     * toast with the folder, inserts the image into MediaStore and asks the media scanner to index
     * it. Failures in that sequence are only printed, and the scan broadcast for the card root
     * after the try runs in every case.
     */
    public static void GetandSaveCurrentImage(Context context, View view) {
        // 生成的BItmap
        Bitmap map = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // With the drawing cache enabled, getDrawingCache renders the view into a Bitmap.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        // 图片保存目录
        String qjPath = getPath4Name(IMAGE);
        try {
            File path = new File(qjPath);

            // 文件
            String filepath = qjPath + System.currentTimeMillis() + ".png";
            File file = new File(filepath);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Utils.showToast(context, "截屏文件已保存至" + getPath4Name(IMAGE) + "下");

            try {
                // The file is copied into MediaStore with filepath as its title; a
                // FileNotFoundException there is printed and does not stop the scan broadcast
                // below.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filepath, null);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
            // Asks the media scanner to index the one new file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filepath));
            intent.setData(uri);
            context.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String root = FileTool.getSDRootPath();
        Uri localUri = Uri.parse("file://" + root);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
    }


}
