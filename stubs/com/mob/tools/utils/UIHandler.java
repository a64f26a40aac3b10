// Stand-in for the Mob SDK's UIHandler (com.mob.tools.utils): no registry serves it. Delivers a
// message to the given callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static Handler handler;

    private UIHandler() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Object[] pair = (Object[]) msg.obj;
                    Message inner = (Message) pair[0];
                    Handler.Callback callback = (Handler.Callback) pair[1];
                    return callback != null && callback.handleMessage(inner);
                }
            });
        }
        return handler;
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        Message wrapper = handler().obtainMessage();
        wrapper.obj = new Object[]{msg, callback};
        return handler().sendMessage(wrapper);
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Message msg = new Message();
        msg.what = what;
        return sendMessage(msg, callback);
    }
}
