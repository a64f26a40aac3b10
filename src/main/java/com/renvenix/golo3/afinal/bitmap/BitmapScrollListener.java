/*
 * Turns list scroll states into FinalBitmap pause and resume calls, then forwards every callback
 * unchanged to the screen's own listener when there is one. Resume happens on idle whatever the
 * flags, so a list that stops always lets loading continue. The flags only decide which moving
 * states pause it.
 */
package com.renvenix.golo3.afinal.bitmap;

import android.widget.AbsListView;

import com.renvenix.golo3.afinal.FinalBitmap;

/**
 * 列表滚动时暂停加载图片，停下后继续。
 * pauseOnScroll: pause while the finger drags the list; pauseOnFling: pause while it flings.
 * An optional listener of the screen still gets every scroll event.
 */
public class BitmapScrollListener implements AbsListView.OnScrollListener {

    private final FinalBitmap finalBitmap;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    public BitmapScrollListener(FinalBitmap finalBitmap, boolean pauseOnScroll, boolean pauseOnFling) {
        this(finalBitmap, pauseOnScroll, pauseOnFling, null);
    }

    public BitmapScrollListener(FinalBitmap finalBitmap, boolean pauseOnScroll, boolean pauseOnFling,
                                AbsListView.OnScrollListener customListener) {
        this.finalBitmap = finalBitmap;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A null FinalBitmap only disables the pausing; the outer listener still receives the
        // event.
        if (finalBitmap != null) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Resumes every paused request of the Glide manager, not only those paused by
                    // this listener.
                    finalBitmap.onResume();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    // With pauseOnScroll false, dragging leaves loads running; a fling that
                    // follows still pauses if pauseOnFling is true.
                    if (pauseOnScroll) {
                        finalBitmap.onPause();
                    }
                    break;
                case SCROLL_STATE_FLING:
                    if (pauseOnFling) {
                        finalBitmap.onPause();
                    }
                    break;
                default:
                    break;
            }
        }
        // Forwarded after the pause or resume, so the outer listener sees loading already in its
        // new state.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
