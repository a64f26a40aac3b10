// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC 1.x API): no registry serves it.
// The login to the iFlytek cloud. There is no iFlytek service here: login reports an error.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {
    private static SpeechUser user;

    private SpeechUser() {
    }

    public static synchronized SpeechUser getUser() {
        if (user == null) {
            user = new SpeechUser();
        }
        return user;
    }

    public boolean login(Context context, String userName, String password, final String params, final SpeechListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(SpeechError.ERROR_LOGIN, "iFlytek cloud login is not available"));
                }
            });
        }
        return false;
    }
}
