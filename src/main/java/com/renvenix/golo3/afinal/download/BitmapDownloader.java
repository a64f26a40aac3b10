/*
 * Reads a whole image into memory as a byte array, choosing the source by the uri prefix. It
 * returns null for a null or empty uri or on any IOException. The stream and the connection are
 * closed in the finally block whichever way the read ends.
 */
package com.renvenix.golo3.afinal.download;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取图片的原始字节：http(s) 地址经网络，其它当作本地文件路径。
 */
public class BitmapDownloader {

    /**
     * uri 的全部字节，失败时为null
     */
    public byte[] download(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(uri).openConnection();
                // Connecting may take up to 15 s and each read may wait up to 30 s; a timeout ends
                // the download with null.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                in = connection.getInputStream();
            } else {
                String path = uri.startsWith("file://") ? uri.substring(7) : uri;
                in = new FileInputStream(new File(path));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until the end of the stream, so the whole image ends up in
            // memory at once.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
