/*
 * Keeps login state for the whole process and sets up the image loader once. The first getInstance
 * call runs the constructor, which copies the saved user id, token, phone and password from
 * SharedPreferencesUtils into static ServerApi fields. It then sets isLogin from whether the saved
 * id is non-empty, and configures Fresco. clearLogin undoes this by wiping stored values and
 * nulling those fields, so later requests and isLogin() see a logged-out user.
 */
package com.zenmeno.instago;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

public class InstagoAppManager {
    /**
     * volatile is needed by the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile InstagoAppManager instance = null;
    /**
     * Static and assigned only in the constructor, so it holds the context given to the first
     * getInstance call.
     */
    protected static Context mContext;
    private SharedPreferences sp;
    /**
     * Written by setLogin, isLoginState and clearLogin, and read by isLogin(); setLogin changes
     * only this flag, not preferences or ServerApi.
     */
    public static boolean isLogin;

    public static void setLogin(boolean login) {
        isLogin = login;
    }


    private InstagoAppManager(Context context) {
        mContext = context;
        sp = context.getSharedPreferences("com.zenmeno.instago", Context.MODE_PRIVATE);

        // The "" defaults mean a user who never logged in gets empty strings here, while after
        // clearLogin these fields are null, so readers must handle both.
        ServerApi.USER_ID = (String) SharedPreferencesUtils.get(mContext, Constant.USER_ID, "");
        ServerApi.TOKEN = (String) SharedPreferencesUtils.get(mContext, Constant.USER_TOKEN, "");
        ServerApi.USER_PHONE = (String) SharedPreferencesUtils.get(mContext, Constant.PHONE, "");
        ServerApi.USER_PASSWORD = (String) SharedPreferencesUtils.get(mContext, Constant.PASSWORD, "");
        // Must run after the fields above are loaded; it reads the saved user id again to decide
        // isLogin.
        isLoginState();
        //初始化图片加载器
        initFresco(mContext);
    }


    /**
     * Once the instance exists, the context argument is ignored, so the first caller's context is
     * the one used by every later call.
     */
    public static InstagoAppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstagoAppManager.class) {
                if (instance == null) {
                    instance = new InstagoAppManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {

        return isLogin;
    }

    /**
     * 记录用户登录状态
     */
    public void isLoginState() {
        // Example: a saved id of "" gives isLogin false and leaves ServerApi.USER_ID as is; a
        // saved id "42" gives ServerApi.USER_ID "42" and isLogin true.
        String id = (String) SharedPreferencesUtils.get(mContext, Constant.USER_ID, "");
        if (TextUtils.isEmpty(id)) {
            isLogin = false;

        } else {
            ServerApi.USER_ID = id;
            isLogin = true;
        }
    }

    /**
     * 清除登录状态
     */
    public void clearLogin() {
        // Clearing the stored values makes a later isLoginState find an empty id and report logged
        // out.
        SharedPreferencesUtils.clear(mContext);
        ServerApi.USER_ID = null;
        ServerApi.TOKEN = null;
        ServerApi.USER_PHONE = null;
        ServerApi.USER_PASSWORD = null;
        isLogin = false;
    }

    /**
     * 获取sharePerferences
     */
    public SharedPreferences getSharePreferences() {
        return sp;
    }

    /**
     * 初始化用于对图片的加载工具
     **/
    private void initFresco(Context context) {
// 设置图片的处理配置
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
// 可以配置图片的内存百分比
// 第一个参数：表示可用于图片缓存的内存大小
// 第二个参数：内存中图片的最大数量
// 第三个参数：可用于图片removal缓存的内存大小
// 第四个参数：表示可以被removal的那些図片的最大数量
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams((int) Runtime.getRuntime().maxMemory() / 3, Integer.MAX_VALUE, (int) Runtime.getRuntime().maxMemory() / 3, Integer.MAX_VALUE, Integer.MAX_VALUE);

// 设置缓存文件存放目录，和创建方式
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getExternalCacheDir())
                .setBaseDirectoryName("imagecache")
                .setMaxCacheSize(300 * ByteConstants.MB)
                .build();

        // The cast applies to maxMemory() before the division, so with a 256 MB heap (268435456
        // bytes) both the cache and its eviction queue get 89478485 bytes, with unbounded entry
        // counts. Images go to a 300 MB disk cache in an "imagecache" folder under the external
        // cache dir, decode as RGB_565 (2 bytes per pixel) and may be downsampled;
        // Fresco.initialize runs only after the config is built.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // Returns the same object on every call, so the memory limits never change after
                // startup.
                return memoryCacheParams;
            }
        })
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true);
// 初始化Fresco
        Fresco.initialize(context, builder.build());
    }
}
