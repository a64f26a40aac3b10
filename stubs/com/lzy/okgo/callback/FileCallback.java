// Stand-in for OkGo 2.x (com.lzy.okgo): no registry serves it. Requests run on OkHttp (com.squareup.okhttp3).
// Saves the response body to destFileDir/destFileName and reports the download progress.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // A null directory throws here, whereas OkGo falls back to a default download folder.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        String name = destFileName;
        // This stub takes the name only from the last URL path segment, whereas OkGo first tries
        // the Content-Disposition header.
        if (name == null || name.length() == 0) {
            String path = response.request().url().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        File file = new File(dir, name);
        final long total = response.body().contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
                current += n;
                final long currentSize = current;
                long elapsed = Math.max(SystemClock.elapsedRealtime() - start, 1);
                final long speed = currentSize * 1000 / elapsed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        float progress = total > 0 ? currentSize * 1.0f / total : 0;
                        downloadProgress(currentSize, total, progress, speed);
                    }
                });
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
            response.close();
        }
        return file;
    }
}
