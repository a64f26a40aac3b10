/*
 * Shows and hides one full-screen loading dialog through an eager singleton, rebuilding the dialog
 * and its views on every show. showLoading dismisses any dialog still held, inflates a new one and
 * shows the first mask panel. stopLoading hides it and drops the reference, so the next show
 * starts fresh. initLoadingAnimation builds a chain of rotate and scale animations whose listeners
 * swap the two mask panels and start the next step, each gated on isStopLoadingAnim so a stop
 * halts the chain.
 */
package com.garsanex.dependencieslib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsanex.dependencieslib.R;
import com.michael.easydialog.EasyDialog;

public class LoadingUtils{

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares one
     * dialog and one set of view fields.
     */
    private static LoadingUtils loadingUtil = new LoadingUtils();

    private LoadingUtils() {
    }

    public static LoadingUtils getInstance(){
        return loadingUtil;
    }

    /**
     * Views of the current dialog, reassigned by newLoading on every show. The animation listeners
     * read these fields when they fire, so they act on the latest dialog's views.
     */
    private RelativeLayout rl_loading_mask;
    private RelativeLayout rl_loading_mask1;
    private RelativeLayout rl_all_loading;

    private TextView tv_loading;
    /**
     * Static and public, so it reads the same from anywhere. Only showLoading sets it true, and
     * only the stopLoading methods set it false.
     */
    public static boolean isShow = false;
    private RotateAnimation rotateAnimation;

    private ScaleAnimation scaleAnimation;

    private RotateAnimation rotateAnimation1;

    private ScaleAnimation scaleAnimation1;

    private EasyDialog loading;

    /**
     * Set false on show and true on stop. The animation end listeners check it before moving to
     * the next step.
     */
    private boolean isStopLoadingAnim;

    public void showLoading(Context context) {
        // Dismissing and rebuilding, instead of reusing, means a second showLoading replaces the
        // first dialog rather than stacking another on top.
        if (loading == null) {
            newLoading(context);
        } else {
            loading.dismiss();
            newLoading(context);
        }
        isStopLoadingAnim = false;
        rl_all_loading.setVisibility(View.VISIBLE);
        rl_loading_mask.setVisibility(View.VISIBLE);
        // The second mask stays hidden until the first rotation ends and its listener swaps the
        // two.
        rl_loading_mask1.setVisibility(View.GONE);
        loading.show();
        isShow = true;
    }

    public void showLoading(Context context,String text) {
        if (loading == null) {
            newLoading(context);
        } else {
            loading.dismiss();
            newLoading(context);
        }
        isStopLoadingAnim = false;
        rl_all_loading.setVisibility(View.VISIBLE);
        rl_loading_mask.setVisibility(View.VISIBLE);
        rl_loading_mask1.setVisibility(View.GONE);
        // Unlike the one-argument overload, this sets the caption; the other shows whatever text
        // the freshly inflated layout holds.
        tv_loading.setText(text);
        loading.show();
        isShow = true;
    }

    private void newLoading(Context context) {
        // The layout is inflated with the application context, while the dialog itself is built on
        // the given context.
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View layout1 = inflater.inflate(R.layout.dialog_loading, null);
        // Anchored at the bottom at full size. Touches outside do not close it, but back does,
        // since it is cancelable.
        loading = new EasyDialog(context)
                .setLayout(layout1)
                .setBackgroundColor(context.getResources().getColor(android.R.color.transparent))
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setMatchParent(true)
                .setTouchOutsideDismiss(false)
                .setCancelable(true)
                .setOutsideColor(context.getResources().getColor(R.color.translate_white));
        rl_loading_mask = (RelativeLayout) layout1.findViewById(R.id.rl_loading_mask);
        rl_loading_mask1 = (RelativeLayout) layout1.findViewById(R.id.rl_loading_mask1);
        rl_all_loading = (RelativeLayout) layout1.findViewById(R.id.rl_all_loading);

        tv_loading = (TextView) layout1.findViewById(R.id.tv_loading);
    }

    public void stopLoading(Context context) {
        if (loading != null) {
            rl_all_loading.setVisibility(View.GONE);
            // Clearing the animations on both masks stops a running step, and the flag set next
            // keeps any end listener from starting another.
            rl_loading_mask.clearAnimation();
            rl_loading_mask1.clearAnimation();
            isStopLoadingAnim = true;
            isShow = false;
            loading.dismiss();
            loading = null;

        }
    }

    public boolean isShowingLoading() {
        return isShow;
    }

    /**
     * Works like the other stop but leaves the mask animations running; the flag still stops the
     * chain from advancing.
     */
    public void stopLoading() {
        if (loading != null) {
            rl_all_loading.setVisibility(View.GONE);
            isStopLoadingAnim = true;
            isShow = false;
            loading.dismiss();
            loading = null;

        }
    }

    public void initLoadingAnimation() {
        //旋转动画
        rotateAnimation = new RotateAnimation(
                0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(false);
        // Turns half a circle over 1000 ms about the view centre. When it ends, its listener hides
        // the first mask and shows the second.
        rotateAnimation.setDuration(1000);

        rotateAnimation1 = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setFillAfter(false);
        // Turns a full circle over 2000 ms. It is started on the second mask when scaleAnimation1
        // ends.
        rotateAnimation1.setDuration(2000);

        //缩放动画
        scaleAnimation = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.48f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);

        scaleAnimation1 = new ScaleAnimation(
                1.0f, 1.0f,
                0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.48f);
        scaleAnimation1.setFillAfter(false);
        scaleAnimation1.setDuration(200);

        //设置动画监听事件
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isStopLoadingAnim) {
                    rl_loading_mask.setVisibility(View.GONE);
                    rl_loading_mask1.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isStopLoadingAnim) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the grow step into the full rotation on the second mask, unless a stop
                // came first.
                if (!isStopLoadingAnim) {
                    rl_loading_mask1.startAnimation(rotateAnimation1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isStopLoadingAnim) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
