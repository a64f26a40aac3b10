/*
 * Base for one main-screen tab: it holds the tab's label, colours and icons, inflates its
 * bottom-menu view and swaps colour and icon on selection, and offers empty hooks for resume, new
 * intents, reset, title-bar clicks, fragment creation, attach, destroy and messages that
 * subclasses override. The hosting activity identifies each tab by getTag, the subclass's simple
 * class name.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.R;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

public abstract class MainBaseHanlder {

    /**
     * Holds the same value getTag returns; getTag recomputes it rather than reading this field.
     */
    protected String tag;
    protected int title;
    protected int text_color;
    protected int text_select_color;
    protected int normal_drawable;
    protected int select_drawalbe;

    protected View bottomMenuView;
    /**
     * With true, the activity routes a selection through login first and adds this tab's fragment
     * only for a logged-in user.
     */
    protected boolean clickIsNeedLogin = true;//true:需要登录 false:不需要登录

    protected BaseActivity superActivity;

    public MainBaseHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
        // Label colours come from fixed colour resources; subclasses are left to set title and
        // both drawables.
        text_color = ContextCompat.getColor(superActivity, R.color.six_content);
        text_select_color = ContextCompat.getColor(superActivity, R.color.six_green_normal);
        tag = this.getClass().getSimpleName();
    }

    public String getTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Showing resets the title and applies the selected look; hiding only restores the normal
     * look.
     */
    public void userVisible(boolean visible) {
        if (visible) {
            resetTitleView();
            refreshSelectBottomMenuView();
        } else {
            refreshUnSelectBottomMenuView();
        }
    }

    public void onResume() {
    }

    public void onNewIntent(Bundle bundle) {
    }

    /**
     * 登录成功 退出成功 重置
     */
    public void onReset() {
    }

    public void rightClick(int image, View view) {
    }

    public void leftClick(View view) {
    }

    /**
     * The default returns null, and the activity adds whatever is returned to its page list.
     */
    public BaseFragment getFragment(Bundle bundle) {//界面中刷新视图的的实例化方法
        return null;
    }

    public View getBottomMenuView() {
        // Inflated without a parent; storing the view here is what lets the refresh methods
        // recolour it, and until this runs they do nothing.
        View bottomMenuView = superActivity.inflater.inflate(com.renvenix.golo3.R.layout.single_bottom_layout, null);
        this.bottomMenuView = bottomMenuView;
        TextView textView = bottomMenuView.findViewById(android.R.id.text1);
        textView.setText(title);
        textView.setTextColor(text_color);
        ImageView icon = bottomMenuView.findViewById(com.renvenix.golo3.R.id.img);
        icon.setImageResource(normal_drawable);
        return bottomMenuView;
    }

    public void refreshUnSelectBottomMenuView() {
        if (bottomMenuView != null) {
            TextView textView = bottomMenuView.findViewById(android.R.id.text1);
            textView.setTextColor(text_color);
            ImageView icon = bottomMenuView.findViewById(com.renvenix.golo3.R.id.img);
            icon.setImageResource(normal_drawable);
        }
    }

    public void refreshSelectBottomMenuView() {
        if (bottomMenuView != null) {
            TextView textView = bottomMenuView.findViewById(android.R.id.text1);
            textView.setTextColor(text_select_color);
            ImageView icon = bottomMenuView.findViewById(com.renvenix.golo3.R.id.img);
            icon.setImageResource(select_drawalbe);
        }
    }

    public void onAttach() {
    }

    public void onDestory() {
    }

    public void onDestroy() {
    }

    /**
     * Refreshes the marks on the tab's bottom view (e.g. a new-message dot).
     */
    protected void bindBottomMenuViewHanlder() {
    }

    public void onMessageReceive(Object sender, int id, Object... args) {
    }

    public void resetTitleView() {
    }
}
