// Stand-in for OkGo 2.x (com.lzy.okgo): no registry serves it. Requests run on OkHttp (com.squareup.okhttp3).
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        response.close();
        if (bitmap == null) {
            throw new IllegalStateException("the response is not an image");
        }
        return bitmap;
    }
}
