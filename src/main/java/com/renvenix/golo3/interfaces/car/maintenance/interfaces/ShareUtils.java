package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a shared media file (such as the voice note of a repair post) into a local file on a
 * background thread and reports the result to a ShareCallback.
 */
final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * @param url       address of the shared file
     * @param savePath  local file to write
     * @param overwrite whether an existing local file is fetched again
     * @param keepOnFail whether a partly written file is kept when the fetch fails
     */
    static void share(Context context, final String url, final String savePath, final boolean overwrite,
            final boolean keepOnFail, final ShareCallback callback) {
        final File target = new File(savePath);
        if (!overwrite && target.isFile() && target.length() > 0) {
            callback.onShared(target);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    in = connection.getInputStream();
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    out = null;
                    callback.onShared(target);
                } catch (IOException e) {
                    if (!keepOnFail && out != null) {
                        target.delete();
                    }
                    callback.onShared(null);
                } finally {
                    close(in);
                    close(out);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
