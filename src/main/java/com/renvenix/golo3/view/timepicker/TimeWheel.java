/*
 * Extends WheelTimePicker with two controls: moving the wheels into another container, and
 * stopping an enclosing ScrollView from taking drags while a wheel is touched. The touch handler
 * reads the scrollView field on each event, so a later setScrollView call changes the target for
 * all five wheels.
 */
package com.renvenix.golo3.view.timepicker;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动选择日期时间，同 WheelTimePicker；放在 ScrollView 里时，拖动滚轮不会滚动外面的 ScrollView。
 */
public class TimeWheel extends WheelTimePicker {

    /** 日、月的显示文字（TimeData 提供） */
    public String[] days;
    public String[] months;

    private ScrollView scrollView;

    public TimeWheel(View view, boolean hasSelectTime, int minuteStep, Activity activity) {
        super(view, hasSelectTime, minuteStep, activity);
    }

    /**
     * 把滚轮放进 view
     */
    public void setWheelView(View view) {
        // The same view is left alone; a different one gets the same wheels moved into a new row
        // there.
        if (view != this.view) {
            attach(view);
        }
    }

    /**
     * 外层的 ScrollView：手指在滚轮上时不让它拦截滑动
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
        View.OnTouchListener keepTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TimeWheel.this.scrollView != null) {
                    int action = event.getAction();
                    // Interception is blocked while the finger is down or moving and released on
                    // UP or CANCEL, so the outer view can scroll again after the gesture.
                    TimeWheel.this.scrollView.requestDisallowInterceptTouchEvent(
                            action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                }
                // Returning false leaves the event to the wheel's own scrolling.
                return false;
            }
        };
        // Set on the wheel objects themselves, so the listener stays in place after later
        // setWheelView calls, which move the same wheels.
        for (WheelView w : new WheelView[]{wheels.year, wheels.month, wheels.day, wheels.hour, wheels.minute}) {
            w.setOnTouchListener(keepTouch);
        }
    }
}
