/*
 * Base activity that keeps each screen on two shared stacks, ActivityStackUtils and AppManager,
 * from onCreate until onDestroy, and offers shortcuts to open, replace and close screens. The
 * showActivity, showActivityForResult and skipActivity overloads build an explicit Intent from a
 * class and optional extras. Each then calls startActivity or startActivityForResult on the given
 * activity or context. The skip variants also finish that activity. ShareWechatInfoBean carries
 * sharing data for a screen and is Serializable, so it can travel as an Intent extra.
 */
package com.renvenix.golo3.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.AppManager;

import java.io.Serializable;

/**
 * 所有 Activity 的根：进出栈管理、关闭当前界面、打开其它界面。
 * Both activity chains (control.BaseActivity and six.control.PermissionBaseActivity) start here.
 */
public class SuperActivity extends FragmentActivity {

    /** Log tag of the running screen: its own class name. */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen is pushed on the shared stacks, so topActivity/finishActivity(Class) see it.
        ActivityStackUtils.addActivity(this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the pushes in onCreate so a destroyed screen leaves both stacks; without it the
        // stacks would keep destroyed activities.
        ActivityStackUtils.removeActivity(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 关闭当前界面
     */
    public void finishActivity() {
        finish();
    }

    /**
     * 关闭 classes 这些界面（栈中所有该类的界面）
     */
    public void finishActivity(Class<?>... classes) {
        // Each class is passed to ActivityStackUtils in turn; an empty array closes nothing.
        for (Class<?> cls : classes) {
            ActivityStackUtils.finishActivity(cls);
        }
    }

    /**
     * 关闭除了 classes 之外的所有界面
     */
    public void finishOtherActivity(Class<?>... classes) {
        ActivityStackUtils.finishOtherActivity(classes);
    }

    /**
     * 打开界面
     */
    public void showActivity(Class<?> cls) {
        showActivity(this, cls);
    }

    /**
     * 打开界面
     */
    public void showActivity(Intent intent) {
        showActivity(this, intent);
    }

    /**
     * 打开界面
     */
    public void showActivity(Activity aty, Class<?> cls) {
        // An explicit Intent for cls, with aty as the starting context, then passed to the Context
        // overload.
        showActivity(aty, new Intent(aty, cls));
    }

    /**
     * 打开界面
     */
    public void showActivity(Context context, Intent intent) {
        // The class and Intent showActivity overloads without extras all end here; when context is
        // not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent);
    }

    /**
     * 打开界面，extras 放入 Intent
     */
    public void showActivity(Class<?> cls, Bundle extras) {
        showActivity(this, cls, extras);
    }

    /**
     * 打开界面，extras 放入 Intent
     */
    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        // Null extras are skipped, so callers may pass null to open the screen with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        aty.startActivity(intent);
    }

    /**
     * 打开界面，data 的 extras 放入 Intent
     */
    public void startActivity(Context context, Class<?> cls, Intent data) {
        // Only the extras of data are copied into the new explicit Intent; its action, data URI
        // and flags are not carried over.
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    /**
     * 打开界面，结果回到本界面的 onActivityResult
     */
    public void showActivityForResult(Class<?> cls, int requestCode) {
        showActivityForResult(this, cls, requestCode);
    }

    /**
     * 打开界面，结果回到 aty 的 onActivityResult
     */
    public void showActivityForResult(Activity aty, Class<?> cls, int requestCode) {
        // The request code comes back to aty's onActivityResult, not necessarily to this
        // activity's.
        aty.startActivityForResult(new Intent(aty, cls), requestCode);
    }

    /**
     * 打开界面，extras 放入 Intent，结果回到 aty 的 onActivityResult
     */
    public void showActivityForResult(Activity aty, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(aty, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        aty.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开界面，extras 放入 Intent，结果回到本界面的 onActivityResult
     */
    public void showActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        showActivityForResult(this, cls, extras, requestCode);
    }

    /**
     * 跳转到其它界面并关闭当前界面
     */
    public void skipActivity(Class<?> cls) {
        skipActivity(this, cls);
    }

    /**
     * 跳转到其它界面并关闭当前界面
     */
    public void skipActivity(Intent intent) {
        skipActivity(this, intent);
    }

    /**
     * 跳转到其它界面（extras 放入 Intent）并关闭当前界面
     */
    public void skipActivity(Class<?> cls, Bundle extras) {
        // Built against this activity and handed to skipActivity(Activity, Intent), which also
        // finishes this screen.
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        skipActivity(this, intent);
    }

    /**
     * 跳转到其它界面并关闭 aty
     */
    public void skipActivity(Activity aty, Class<?> cls) {
        skipActivity(aty, new Intent(aty, cls));
    }

    /**
     * 跳转到其它界面并关闭 aty
     */
    public void skipActivity(Activity aty, Intent intent) {
        // The new screen is started first and then aty finishes; aty need not be this activity, so
        // one screen can replace another.
        aty.startActivity(intent);
        aty.finish();
    }

    /**
     * 分享到微信的内容：下单的商家、车辆与优惠信息，随 Intent 交给分享界面
     */
    public static class ShareWechatInfoBean implements Serializable {
        /**
         * An explicit version keeps the serialized form's class id fixed instead of computing it
         * from the class.
         */
        private static final long serialVersionUID = 1L;

        private String userId;
        private String price;
        private String placeName;
        private String address;
        private String carBrand;
        private String carBrandId;
        private String carCode;
        private String carModelId;
        private String carName;
        private String adId;
        /**
         * industryProductAmt, consumerType and title_text are not set by the constructor and stay
         * null or 0 until their setters run.
         */
        private String industryProductAmt;
        private int consumerType;
        private String title_text;

        /**
         * Takes the ten values that have only getters, so they cannot change after construction.
         */
        public ShareWechatInfoBean(String userId, String price, String placeName, String address,
                                   String carBrand, String carBrandId, String carCode, String carModelId,
                                   String carName, String adId) {
            this.userId = userId;
            this.price = price;
            this.placeName = placeName;
            this.address = address;
            this.carBrand = carBrand;
            this.carBrandId = carBrandId;
            this.carCode = carCode;
            this.carModelId = carModelId;
            this.carName = carName;
            this.adId = adId;
        }

        public String getUserId() {
            return userId;
        }

        public String getPrice() {
            return price;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getAddress() {
            return address;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarBrandId() {
            return carBrandId;
        }

        public String getCarCode() {
            return carCode;
        }

        public String getCarModelId() {
            return carModelId;
        }

        public String getCarName() {
            return carName;
        }

        public String getAdId() {
            return adId;
        }

        public String getIndustryProductAmt() {
            return industryProductAmt;
        }

        public void setIndustryProductAmt(String industryProductAmt) {
            this.industryProductAmt = industryProductAmt;
        }

        public int getConsumerType() {
            return consumerType;
        }

        public void setConsumerType(int consumerType) {
            this.consumerType = consumerType;
        }

        public String getTitle_text() {
            return title_text;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }
    }
}
