/*
 * Lets the user drag the image view with one finger, pinch it larger or smaller with two, and
 * swipe it sideways to ask for the previous or next image, and reports taps and long presses.
 * onTouchEvent hands each action to onTouchDown, onPointerDown or onTouchMove. These share the
 * mode, the last raw touch point and the swipe flags, which ACTION_UP turns into listener calls.
 * Dragging moves the view with layout, and zooming resizes it with setFrame. A shrink below screen
 * size arms MyAsyncTask, which grows the frame back toward the bounds recorded at the first
 * layout.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvenix.golo3.six.config.ApplicationConfig;

public class ImageTouchView extends ImageView {

    private Activity mActivity;
    /**
     * start_x and start_y hold the touch offset inside the view, and current_x and current_y hold
     * the last raw screen point. The view's edges are derived from their difference.
     */
    private int start_x, start_y, current_x, current_y;
    private float beforeLenght, afterLenght;
    private int current_Top, current_Left, current_Right, current_Bottom;
    /**
     * The value -1 means onLayout has not yet recorded the first bounds, and the shrink animation
     * clamps to these values.
     */
    private int start_Top = -1, start_Right = -1, start_Bottom = -1,
            start_Left = -1;
    /**
     * setImageBitmap sets MIN_W and MAX_W to half and three times the screen width, and these
     * bound zooming.
     */
    private int screen_H, screen_W, MIN_W, MAX_W;
    private float scale_temp;
    /**
     * isBack true means no swipe is pending. When it is false, isNext chooses between showNext and
     * showPrevious on release.
     */
    private boolean isBack = true;
    private boolean isNext = false;
    private enum MODE {
        NONE, DRAG, ZOOM
    }

    private MODE mode = MODE.NONE;
    /**
     * isControl_V and isControl_H are true while the view covers the whole screen vertically or
     * horizontally.
     */
    private boolean isControl_V = false, isControl_H = false,
            isScaleAnim = false;

    private MyAsyncTask myAsyncTask;

    public void setmActivity(final Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setScreen_W(int screen_W) {
        this.screen_W = screen_W;
    }

    public void setScreen_H(int screen_H) {
        this.screen_H = screen_H;
    }

    public ImageTouchView(Context context) {
        super(context);
        constructData();
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructData();
    }

    public void constructData() {
        // The context is assumed to be an Activity, and setmActivity can replace it. The activity
        // posts animation frames to the UI thread.
        mActivity = (Activity) getContext();
        WindowManager wm = (WindowManager) ApplicationConfig.context
                .getSystemService(Context.WINDOW_SERVICE);
        // The screen size comes from the application-wide context's default display, and
        // setScreen_W and setScreen_H can override it.
        screen_W = wm.getDefaultDisplay().getWidth();
        screen_H = wm.getDefaultDisplay().getHeight();

        mLongPressRunnable = new Runnable() {

            @Override
            public void run() {
                if (mListener != null) mListener.onLongClick();
            }
        };
    }

    private ImageTouchListener mListener;

    private Runnable mLongPressRunnable;

    public void setOnImageTouchListener(ImageTouchListener mListener) {
        this.mListener = mListener;
    }

    public interface ImageTouchListener {

        public void showPrevious();

        public void showNext();

        public void onShortClick();

        public void onLongClick();

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm == null) return;
        // Each new bitmap resets the zoom bounds and places the view over the full screen. A null
        // bitmap leaves the position and limits unchanged.
        MAX_W = screen_W * 3;
        MIN_W = screen_W / 2;
        setPosition(0, 0, screen_W, screen_H);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only the first layout is recorded, so later drag and zoom layouts do not move the
        // animation's target bounds.
        if (start_Top == -1) {
            start_Top = top;
            start_Left = left;
            start_Bottom = bottom;
            start_Right = right;
        }
    }

    private long startTime, endTime;
    private float startPointx = 0, endPointx = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            endPointx = event.getX();
            endTime = System.currentTimeMillis();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startTime = System.currentTimeMillis();
                    // The long press fires only if nothing removes this callback within the system
                    // long-press timeout. A second finger, a move beyond 3 pixels, a release or
                    // any other action removes it.
                    postDelayed(mLongPressRunnable,
                            ViewConfiguration.getLongPressTimeout());
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    removeCallbacks(mLongPressRunnable);
                    onPointerDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the view still reaches past the screen edge in the direction the
                    // finger moves, the parent is asked not to intercept, so the drag pans the
                    // image. Otherwise the parent may take the gesture.
                    if ((endPointx < startPointx && getRight() > screen_W)
                            || (endPointx > startPointx && getLeft() < 0)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    onTouchMove(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = MODE.NONE;
                    // The shrink-back animation starts only if a zoom step left the view smaller
                    // than the screen on both axes.
                    if (isScaleAnim) doScaleAnim();
                    break;
                case MotionEvent.ACTION_UP:
                    removeCallbacks(mLongPressRunnable);
                    if (mode == MODE.DRAG) {
                        // A tap is a release with under 3 pixels of horizontal travel within the
                        // tap timeout. It returns before the swipe check, so a tap never also
                        // changes the image.
                        if (Math.abs(endPointx - startPointx) < 3
                                && endTime - startTime < ViewConfiguration
                                .getTapTimeout() && mListener != null) {
                            mListener.onShortClick();
                            return true;
                        }

                        // isBack is reset here so that the next gesture starts with no swipe
                        // pending.
                        if (!isBack) {
                            isBack = true;
                            if (mListener != null) {
                                if (isNext) {
                                    mListener.showNext();
                                } else {
                                    mListener.showPrevious();
                                }
                            }
                        }

                    }
                    mode = MODE.NONE;
                    break;
                default:
                    removeCallbacks(mLongPressRunnable);
            }
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return true;
        }

    }

    // 点下的时候只需要记录下点的位置x、y
    void onTouchDown(MotionEvent event) {
        try {
            mode = MODE.DRAG;
            // startPointx stays fixed for the whole gesture, and it is compared with endPointx,
            // which is updated at every event, to measure horizontal travel.
            startPointx = (int) event.getX();

            current_x = (int) event.getRawX();
            current_y = (int) event.getRawY();
            start_x = (int) event.getX();
            // This is the finger's vertical offset within the view, taken from raw coordinates
            // because the view itself moves during the drag.
            start_y = current_y - this.getTop();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    void onPointerDown(MotionEvent event) {
        // Zoom starts only when exactly two fingers are down, so a third finger leaves the mode
        // unchanged.
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            beforeLenght = getDistance(event);
        }
    }

    void onTouchMove(MotionEvent event) {
        int top, left, bottom, right;
        float scale;
        try {
            if (mode == MODE.DRAG) {
                // The edges come from the previous raw point minus the grab offset, so the view
                // trails the finger by one event while its width and height stay fixed.
                left = current_x - start_x;
                right = current_x + getWidth() - start_x;
                top = current_y - start_y;
                bottom = current_y - start_y + getHeight();
                if (Math.abs(endPointx - startPointx) > 3)
                    removeCallbacks(mLongPressRunnable);
                // Vertical movement happens only while the view covers the screen height, and it
                // is clamped so that no gap opens above or below. Otherwise top and bottom stay
                // where they are.
                if (isControl_V) {
                    if (top >= 0) {
                        top = 0;
                        bottom = getHeight();
                    }
                    if (bottom <= screen_H) {
                        bottom = screen_H;
                        top = screen_H - getHeight();
                    }
                } else {
                    top = getTop();
                    bottom = getBottom();
                }
                // The raw point is saved for the next event, and then the new edges arm a swipe.
                // On a 1080-pixel screen, a right edge at 720 or less arms next, a left edge at
                // 360 or more arms previous, and anything between disarms.
                current_x = (int) event.getRawX();
                current_y = (int) event.getRawY();
                // 右边缘移入屏幕2/3以内切到下一张，左边缘移过屏幕1/3切到上一张
                if (right <= screen_W / 1.5) {
                    isBack = false;
                    isNext = true;
                } else if (left >= screen_W / 3) {
                    isBack = false;
                    isNext = false;
                } else {
                    isBack = true;
                }
                setPosition(left, top, right, bottom);
            } else if (mode == MODE.ZOOM) {
                afterLenght = getDistance(event);
                float gapLenght = afterLenght - beforeLenght;
                // Distance changes of 5 pixels or less are ignored, and beforeLenght advances only
                // when a step is applied.
                if (Math.abs(gapLenght) > 5) {
                    // The ratio is pushed 10 percent further, so fingers going from 200 to 220
                    // pixels apart give 1.1 and then 1.21.
                    scale = afterLenght / beforeLenght;
                    scale_temp = scale;
                    if (gapLenght < 0) {
                        if (gapLenght < 0) scale_temp = (float) (scale * 0.9);
                    } else {
                        if (gapLenght > 0) scale_temp = (float) (scale * 1.1);
                    }
                    setScale(scale_temp);
                    beforeLenght = afterLenght;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // 手指放下屏幕距离越小表示越近方法越大让图片越大来实现放大反之缩小
    float getDistance(MotionEvent event) {
        // This returns 0 when a pointer lookup throws IllegalArgumentException.
        float lenght = 0;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            lenght = (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return lenght;

    }

    /**
     * 改变位置
     */
    private void setPosition(int left, int top, int right, int bottom) {
        this.layout(left, top, right, bottom);
    }

    /**
     * 改变大小 如果图片大小超过控件大小就使设置图片大小为控件大小，使其撑满控件
     */
    void setScale(float scale) {
        // Each side moves by a truncated quarter of the size change: at width 1080 and scale 1.21,
        // (int)226.8 / 4 gives 56 pixels per side.
        int dis_x = (int) (this.getWidth() * Math.abs(1 - scale)) / 4;
        int dis_y = (int) (this.getHeight() * Math.abs(1 - scale)) / 4;
        // Growing stops once the width exceeds three screen widths, and shrinking stops once it
        // falls below half a screen width. Both limits are checked against the width before this
        // step.
        if (scale > 1 && this.getWidth() <= ImageTouchView.this.MAX_W) {
            current_Left = this.getLeft() - dis_x;
            current_Top = this.getTop() - dis_y;
            current_Right = this.getRight() + dis_x;
            current_Bottom = this.getBottom() + dis_y;
            setFrame(current_Left, current_Top, current_Right, current_Bottom);
            // The coverage flags are recomputed after growing, and they decide whether later drags
            // and shrinks stay pinned to the screen edges.
            isControl_V = (current_Top <= 0 && current_Bottom >= screen_H) ? true
                    : false;
            isControl_H = (current_Left <= 0 && current_Right >= screen_W) ? true
                    : false;
        } else if (scale < 1 && this.getWidth() >= ImageTouchView.this.MIN_W) {
            current_Left = this.getLeft() + dis_x;
            current_Top = this.getTop() + dis_y;
            current_Right = this.getRight() - dis_x;
            current_Bottom = this.getBottom() - dis_y;
            // While the view covers an axis, a shrink that would open a gap at one edge pins that
            // edge to the screen and takes the whole shrink from the other edge. If a gap still
            // opens, both edges are pinned and coverage on that axis ends.
            if (isControl_V && current_Top > 0) {
                current_Top = 0;
                current_Bottom = this.getBottom() - dis_y * 2;
                if (current_Bottom < screen_H) {
                    current_Bottom = screen_H;
                    isControl_V = false;
                }
            }
            if (isControl_V && current_Bottom < screen_H) {
                current_Bottom = screen_H;
                current_Top = this.getTop() + dis_y * 2;
                if (current_Top > 0) {
                    current_Top = 0;
                    isControl_V = false;
                }
            }
            if (isControl_H && current_Left >= 0) {
                current_Left = 0;
                current_Right = this.getRight() - dis_x * 2;
                if (current_Right <= screen_W) {
                    current_Right = screen_W;
                    isControl_H = false;
                }
            }
            if (isControl_H && current_Right <= screen_W) {
                current_Right = screen_W;
                current_Left = this.getLeft() + dis_x * 2;
                if (current_Left >= 0) {
                    current_Left = 0;
                    isControl_H = false;
                }
            }
            // Once neither axis covers the screen, the view is marked for the shrink-back
            // animation that runs when a finger lifts.
            if (!isControl_H && !isControl_V) {
                // 收缩动画
                setFrame(current_Left, current_Top, current_Right, current_Bottom);
                isScaleAnim = true;
            } else
                setFrame(current_Left, current_Top, current_Right, current_Bottom);
        }
    }

    public void doScaleAnim() {
        // The task starts from this snapshot of the current frame and animates toward the
        // first-layout bounds.
        myAsyncTask = new MyAsyncTask(screen_W, this.getWidth(), this.getHeight());
        myAsyncTask.setLTRB(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        myAsyncTask.execute();
        isScaleAnim = false;
    }

    // 收缩动画
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        private int left, top, right, bottom, current_Width, current_Height, screen_W;
        /**
         * step_V scales the 8-pixel horizontal step by the height/width ratio, so the frame keeps
         * its proportions as it grows.
         */
        private float STEP = 8, scale_WH, step_H, step_V;

        public void setLTRB(int l, int t, int r, int b) {
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
        }

        public MyAsyncTask(int screen_W, int current_W, int current_H) {
            this.screen_W = screen_W;
            this.current_Width = current_W;
            this.current_Height = current_H;
            scale_WH = (float) current_H / current_W;
            step_H = STEP;
            step_V = STEP * scale_WH;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The loop runs until the width exceeds the screen width. Starting from 540 on a 1080
            // screen, 16 pixels per pass gives 34 passes of about 10 ms each, with the edges
            // clamped to the first-layout bounds.
            while (current_Width <= screen_W) {
                left -= step_H;
                top -= step_V;
                right += step_H;
                bottom += step_V;
                current_Width += step_H * 2;
                left = Math.max(left, start_Left);
                top = Math.max(top, start_Top);
                right = Math.min(right, start_Right);
                bottom = Math.min(bottom, start_Bottom);
                Log.e("jj", "top=" + top + ",bottom=" + bottom + ",left=" + left
                        + ",right=" + right);
                // This is called directly from the background thread rather than through
                // publishProgress, so the frame change is posted to the UI thread by hand.
                onProgressUpdate(left, top, right, bottom);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            super.onProgressUpdate(values);
            // Each call gets its own varargs array, so every posted frame keeps the values from
            // its own pass.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setFrame(values[0], values[1], values[2], values[3]);
                }
            });
        }
    }
}
