/*
 * Draws a pulsing ripple from three stacked ring images. Each ring fades from opaque to clear
 * while growing to 1.8 times its size about its centre, and the rings start one interval apart so
 * they trail each other. The attribute constructor inflates the layout, hides the rings and builds
 * one AnimationSet per ring. startAnimations shows and starts the first ring at once and posts the
 * other two at one and two intervals. Every listener and posted task checks the shared isStop
 * flag, so stopAnimations halts all three rings, and while the flag is false the first ring's end
 * listener restarts the whole sequence.
 */
package com.zenmeno.instago.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;

public class SpreadAnimationView extends LinearLayout {

    private View spreadView;
    private ImageView iv;
    private ImageView iv1;
    private ImageView iv2;
    /**
     * Each ring image must be a GradientDrawable (a shape) or the casts in the constructor fail;
     * setBackgroundColor recolours these three.
     */
    private GradientDrawable drawable;
    private GradientDrawable drawable1;
    private GradientDrawable drawable2;
    /**
     * 3个控件动画执行间隔时间
     */
    private int timeInterval = 333;
    private AnimationSet animationSet;
    private AnimationSet animationSet1;
    private AnimationSet animationSet2;
    /**
     * Set by stopAnimations and cleared by startAnimations; every listener and posted task reads
     * it to decide whether to hide its ring or keep going.
     */
    private boolean isStop;
    /**
     * True on the first start and after each stop, so startAnimations clears leftover animations;
     * the end listener sets it false before restarting, which skips that clear.
     */
    private boolean isFirst = true;

    public SpreadAnimationView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the rings and fills the fields that the other methods use.
     */
    public SpreadAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        spreadView = inflater.inflate(R.layout.spread_animation_view, null);
        iv = (ImageView) spreadView.findViewById(R.id.iv);
        iv1 = (ImageView) spreadView.findViewById(R.id.iv1);
        iv2 = (ImageView) spreadView.findViewById(R.id.iv2);
        // The rings stay hidden until startAnimations shows each one as its animation begins.
        iv.setVisibility(GONE);
        iv1.setVisibility(GONE);
        iv2.setVisibility(GONE);
        drawable = (GradientDrawable) iv.getDrawable();
        drawable1 = (GradientDrawable) iv1.getDrawable();
        drawable2 = (GradientDrawable) iv2.getDrawable();
        initView();
        addView(spreadView);
    }

    /**
     * 初始化3个动画
     */
    private void initView() {
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // Grows from 1 to 1.8 times in both axes around the view's centre, with the pivot at 0.5
        // of its own width and height.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.8f, 1f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The true argument makes the set share one interpolator. The duration is three intervals,
        // e.g. 3 × 333 = 999 ms, so the first ring finishes just as the third ring, started at 666
        // ms, is one interval in.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        animationSet.setDuration(timeInterval * 3);
        animationSet.setRepeatCount(Integer.MAX_VALUE);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                // Once stopped, the ring is cleared and removed from layout at whichever callback
                // comes next.
                if (isStop) {
                    iv.clearAnimation();
                    iv.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                if (isStop) {
                    iv.clearAnimation();
                    iv.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isStop) {
                    iv.clearAnimation();
                    iv.setVisibility(View.GONE);
                } else {
                    isFirst = false;
                    startAnimations();
                }
            }
        }); // 设置动画监听器，广播结束后继续播放
        
        
        
        
        // 透明度动画
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
        ScaleAnimation animation1 = new ScaleAnimation(1f, 1.8f, 1f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animationSet1 = new AnimationSet(true);
        animationSet1.addAnimation(alphaAnimation1);
        animationSet1.addAnimation(animation1);
        animationSet1.setDuration(timeInterval * 3);
        animationSet1.setRepeatCount(Integer.MAX_VALUE);
        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                if (isStop) {
                    iv1.clearAnimation();
                    iv1.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                if (isStop) {
                    iv1.clearAnimation();
                    iv1.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isStop) {
                    iv1.clearAnimation();
                    iv1.setVisibility(View.GONE);
                }
            }
        });
        
        // 透明度动画
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        ScaleAnimation animation2 = new ScaleAnimation(1f, 1.8f, 1f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animationSet2 = new AnimationSet(true);
        animationSet2.addAnimation(alphaAnimation2);
        animationSet2.addAnimation(animation2);
        animationSet2.setDuration(timeInterval * 3);
        animationSet2.setRepeatCount(Integer.MAX_VALUE);
        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isStop) {
                    iv2.clearAnimation();
                    iv2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (isStop) {
                    iv2.clearAnimation();
                    iv2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isStop) {
                    iv2.clearAnimation();
                    iv2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Overrides the View method: it tints the three ring shapes instead of this layout's
     * background.
     */
    public void setBackgroundColor(int color) {
        drawable.setColor(color);
        drawable1.setColor(color);
        drawable2.setColor(color);
    }

    /**
     * 开始执行广播动画
     */
    public void startAnimations() {
        isStop = false;
        if (isFirst) {
            iv.clearAnimation();
            iv1.clearAnimation();
            iv2.clearAnimation();
        }
        iv.setVisibility(View.VISIBLE);
        // Ring one starts now; rings two and three follow at one and two intervals, e.g. 333 ms
        // and 666 ms by default.
        iv.startAnimation(animationSet);
        iv1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the delayed ring when stopAnimations ran during the wait.
                if (!isStop) {
                    iv1.setVisibility(View.VISIBLE);
                    iv1.startAnimation(animationSet1);
                }
            }
        }, timeInterval);
        iv2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isStop) {
                    iv2.setVisibility(View.VISIBLE);
                    iv2.startAnimation(animationSet2);
                }
            }
        }, timeInterval * 2);
    }

    /**
     * 停止广播动画的执行
     */
    public void stopAnimations() {
        isStop = true;
        isFirst = true;
        // Cancel stops the running sets and reset rewinds them, so the next start plays from the
        // first frame.
        animationSet.cancel();
        animationSet1.cancel();
        animationSet2.cancel();
        animationSet.reset();
        animationSet1.reset();
        animationSet2.reset();
        // INVISIBLE keeps the rings' space in the layout, unlike the GONE used by the listeners.
        iv.setVisibility(View.INVISIBLE);
        iv1.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
    }

    /**
     * The durations were fixed from the interval in the constructor, so a new value changes only
     * the delays used by later startAnimations calls.
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public boolean isAnimationStop() {
        return isStop;
    }

}
