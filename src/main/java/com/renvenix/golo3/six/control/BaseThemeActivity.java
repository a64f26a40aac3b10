/*
 * Adds status-bar setup to BaseActivity's body-only screen setup. One route lays the content under
 * a transparent status bar. The other colors the status bar and switches to dark icons when that
 * color is light. Both routes set the window flags first and then call the body-only initView.
 */
package com.renvenix.golo3.six.control;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.golo3.tools.PropertyListener;

/***
 * 主题Activity
 * 
 * 
 */
public class BaseThemeActivity extends BaseActivity implements View.OnClickListener, PropertyListener {

    /**
     * 沉浸状态栏，且支持部分图标变色
     *
     * @param layout
     */
    public void initView2StatusView(int layout, @ColorInt int barColor) {
        // Inflates with a null parent and takes the colored-bar route.
        initView2StatusView(inflater.inflate(layout, null), barColor);
    }

    /**
     * 沉浸状态栏
     *
     * @param body
     */
    public void initView2StatusView(View body) {
        // Sets the window and decor flags first, then adds the body.
        setLayout2StatusView();
        super.initView(body);
    }

    /**
     * 沉浸状态栏，且支持部分图标变色
     *
     * @param body
     */
    public void initView2StatusView(View body, @ColorInt int barColor) {
        // Below API 23, setStatusBarColor changes nothing and the body is shown with the default
        // status bar.
        setStatusBarColor(barColor);
        super.initView(body);
    }

    protected void setLayout2StatusView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the insets the same when system bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        setTransparentForWindow();
    }

    /**
     * 设置状态栏色值
     *
     * @param color
     */
    private void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 解除系统的状态栏设置
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag would override the color, and DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // required for setStatusBarColor to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setStatusBarColor(color);
            if (isLightColor(color)) {
                // setSystemUiVisibility replaces the whole flag set, clearing any layout flags set
                // earlier on the decor view; light colors get dark icons, dark colors the default
                // light icons.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 是否是亮色
     *
     * @param color
     * @return
     */
    private boolean isLightColor(@ColorInt int color) {
        double luminance = ColorUtils.calculateLuminance(color);
        // Relative luminance runs from 0 to 1: white gives 1.0 and counts as light, while pure red
        // 0xFFFF0000 gives about 0.21 and keeps light icons.
        if (luminance >= 0.5) {
            return true;
        }
        return false;
    }

    protected void setTransparentForWindow() {
        // API 21 and up paint the bar transparent, API 19 and 20 only support the translucent
        // flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
