// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): no registry serves ShareSDK.
// share() hands the text, title and link to the platform's own app on this device through an
// ACTION_SEND intent, or reports ClientNotExistException when that app is not installed.
// authorize() cannot sign in here: it reports an error to the listener.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_APPS = 7;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What the app shares. */
    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String titleUrl;
        public String imageUrl;
        public String imagePath;
        public Bitmap imageData;
        public String site;
        public String siteUrl;
        public String comment;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }

    protected final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;
    /**
     * This flag is stored by SSOSetting but read nowhere here, so disabling SSO changes nothing,
     * unlike ShareSDK, where it makes authorization use the platform's web page instead of its
     * app.
     */
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.db = new PlatformDb(this.context, getName());
    }

    public abstract String getName();

    /** The package of this platform's own app. */
    protected abstract String getClientPackage();

    /** The error reported when the platform's app is missing. */
    protected Throwable clientNotExist() {
        return new Throwable(getName() + " client is not installed");
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /**
     * In this stub removeCookie is ignored and only the stored record is cleared, whereas ShareSDK
     * also clears the platform's web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Third-party sign-in is not available through this stand-in; the listener gets an error. */
    public void authorize() {
        if (!isClientValid()) {
            reportError(ACTION_AUTHORIZING, clientNotExist());
        } else {
            reportError(ACTION_AUTHORIZING, new Throwable(getName() + " sign-in is not available"));
        }
    }

    public void showUser(String account) {
        if (!isAuthValid()) {
            authorize();
            return;
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("id", db.getUserId());
        result.put("nickname", db.getUserName());
        reportComplete(ACTION_USER_INFOR, result);
    }

    /** Sends the text and link to the platform's app; errors when the app is not installed. */
    public void share(ShareParams params) {
        if (!isClientValid()) {
            reportError(ACTION_SHARE, clientNotExist());
            return;
        }
        // Only the text, the link and the title reach the other app. imageUrl, imagePath,
        // imageData, site, siteUrl, comment and shareType are dropped, while ShareSDK also sends
        // images and uses the share type.
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(params.text)) {
            body.append(params.text);
        }
        String link = !TextUtils.isEmpty(params.url) ? params.url : params.titleUrl;
        if (!TextUtils.isEmpty(link) && body.indexOf(link) < 0) {
            if (body.length() > 0) {
                body.append(' ');
            }
            body.append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(getClientPackage());
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            reportError(ACTION_SHARE, e);
            return;
        }
        reportComplete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void reportComplete(final int action, final HashMap<String, Object> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    private void reportError(final int action, final Throwable throwable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, throwable);
                }
            }
        });
    }
}
