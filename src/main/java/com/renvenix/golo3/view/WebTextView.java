/*
 * Renders an HTML string in a TextView, fetching inline images in the background and caching them
 * as PNG files on external storage, named by a hash of each image URL. setHtmlText renders once
 * with HtmlImageGetter, which returns null for any image not yet cached and queues a download on a
 * task executor. A successful download posts a message to handler, which renders the stored html
 * again so that the getter now finds the cached file. The html field is the state shared between
 * the first render and each re-render.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.tools.HashUtil;
import com.renvenix.golo3.tools.TaskExecutor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 可使用CDATA加载富文本的TextView
 * @file WebTextView.java
 */
public class WebTextView extends TextView {

    /**
     * Root of the image cache. The full folder adds the app's cache subfolder and /share/web/, and
     * the getter and the downloader must build the same path.
     */
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory()+"/renvenix/";
    private Context context;

    String html = null;

    /**
     * Passed to Bitmap.compress together with PNG, a lossless format for which Android ignores the
     * quality value.
     */
    private int quality = 80;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public WebTextView(Context context) {
        super(context);
        setContext(context);
    }

    public WebTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public WebTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    void setContext(Context context) {
        this.context = context;
    }

    public void setHtmlText(String htmlCode2){
        // Null, blank or the literal text "null" leave both the current text and html unchanged.
        if(htmlCode2 == null || "".equals(htmlCode2.trim()) || "null".equals(htmlCode2.trim())){
            return;
        }
        html = htmlCode2;
        final String htmlCode = htmlCode2;
        setText(Html.fromHtml(htmlCode, new HtmlImageGetter(), null));

    }

    class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            try {
                String fileName = HashUtil.hash(source);
                String CachePath = CACHE_DIR + AppConfig.getCacheSubDir() + "/share/web/";

                String imaPath = CachePath + fileName;
                File imageFile = new File(imaPath);
                // A cached file becomes a drawable sized to its intrinsic bounds; without
                // setBounds, Html would lay it out with zero size.
                if (imageFile.exists()) {
                    Drawable drawable = Drawable.createFromPath(imaPath);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    return drawable;
                }

                // Each cache miss queues a download, so rendering several times before a download
                // finishes can queue the same URL more than once.
                TaskExecutor.getInstance(this.getClass().getName()).execute(new Runnable() {

                    @Override
                    public void run() {
                        // The re-render is requested only when the download succeeded.
                        if (downloadImage(source) != null)
                            handler.sendMessage(new Message());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning null makes Html use its placeholder until the re-render.
            return null;
        }

    };

    /**
     * Built with the no-argument Handler constructor, it is bound to the looper of the thread that
     * creates the view, so the re-render runs there.
     */
    final Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(html!=null)
                setText(Html.fromHtml(html, new HtmlImageGetter(), null));
        }

    };

    /**
     * 图片下载
     *
     * @param url
     * @return String
     */
    String downloadImage(String url) {

        String localAddress = null;

        if (url == null || url.equals(""))
            return localAddress;

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream out = null;
        try {
            String fileName = HashUtil.hash(url);
            String pathUrl = CACHE_DIR + AppConfig.getCacheSubDir() + "/share/web/";
            File fileUrl = new File(pathUrl);
            // Creates the cache folder on first use.
            if (!fileUrl.exists())
                fileUrl.mkdirs();
            pathUrl += fileName;
            localAddress = pathUrl;

            URL imgUrl = new URL(url);
            // The connection is wrapped by the instrumentation library before use, and connecting
            // waits at most 5 seconds.
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(imgUrl.openConnection());
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.connect();

            is = conn.getInputStream();
            int length = conn.getContentLength();
            int tempLength = 0;
            int offset = 0;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads 1KB chunks until read returns -1, holding the whole image in memory.
            do {
                offset = is.read(buffer);
                if (offset != -1)
                    baos.write(buffer, 0, offset);
                tempLength += offset;
            } while (offset > 0);

            byte[] imgData = baos.toByteArray();
            // Decoding checks that the bytes form an image; undecodable data returns null and
            // writes no file.
            Bitmap bitmap = decodeBitmap(imgData);

            if (bitmap == null)
                return null;

            File file = new File(pathUrl);
            file.createNewFile();
            out = new FileOutputStream(file);
            if (bitmap != null) {
                // The image is re-encoded as PNG instead of the downloaded bytes being saved.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                bitmap.recycle();
                System.gc();
            }

            conn.disconnect();
            is.close();

            out.flush();
            out.close();
            is.close();
        } catch (Exception e) {
            // Any exception or out-of-memory error yields null, so the caller requests no
            // re-render.
            localAddress = null;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            localAddress = null;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null)
                conn.disconnect();
        }

        return localAddress;

    }

    /**
     * 图片处理
     *
     * @param data
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(byte[] data) {
        // A fresh Options starts with inSampleSize 0, so it becomes 1 and the image decodes at
        // full size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (options.inSampleSize == 0)
            options.inSampleSize = 1;
        else
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        InputStream stream = new ByteArrayInputStream(data);
        // decodeStream returns null when the stream is not a decodable image.
        SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(NBSBitmapFactoryInstrumentation.decodeStream(stream, null, options));
        Bitmap bitmap = softBitmap.get();
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
