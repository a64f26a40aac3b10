// Stand-in for CalendarView (com.haibin.calendarview): no registry serves the library. Shows one
// month as a grid of days (Sunday first); a tap selects a day, a horizontal swipe moves to the
// next or previous month within the range. Days given to setSchemeDate are marked with their
// scheme text and color. Selections go to the OnDateSelectedListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain View that draws and hit-tests one month grid itself, unlike the library's CalendarView,
 * which is a FrameLayout holding a week bar and a ViewPager of month pages, so nothing here pages
 * with an animation.
 */
public class CalendarView extends View {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today = CalendarUtil.today();
    private int minYear = 1971, minMonth = 1, maxYear = 2055, maxMonth = 12;
    private int shownYear = today.getYear();
    private int shownMonth = today.getMonth();
    private Calendar selected;
    private final Map<Calendar, Calendar> schemes = new HashMap<Calendar, Calendar>();
    private OnDateSelectedListener dateSelectedListener;
    private OnYearChangeListener yearChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day, true);
                }
                return day != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        scrollToNext();
                    } else {
                        scrollToPre();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    /** The months that can be shown, from minYear/minYearMonth to maxYear/maxYearMonth. */
    public void setRange(int minYear, int minYearMonth, int maxYear, int maxYearMonth) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        if (!inRange(shownYear, shownMonth)) {
            shownYear = minYear;
            shownMonth = minYearMonth;
        }
        invalidate();
    }

    /** Marks the given days with their scheme text and color; replaces the earlier marks. */
    public void setSchemeDate(List<Calendar> list) {
        schemes.clear();
        if (list != null) {
            for (Calendar c : list) {
                schemes.put(c, c);
            }
        }
        invalidate();
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Shows the month of the day and selects it (month 1-12). */
    public void scrollToCalendar(int year, int month, int day) {
        if (!inRange(year, month)) {
            return;
        }
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        showMonth(year, month);
        select(calendar, false);
    }

    public void scrollToNext() {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        moveTo(year, month);
    }

    public void scrollToPre() {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        moveTo(year, month);
    }

    private void moveTo(int year, int month) {
        if (!inRange(year, month)) {
            return;
        }
        showMonth(year, month);
        Calendar first = new Calendar();
        first.setYear(year);
        first.setMonth(month);
        first.setDay(year == today.getYear() && month == today.getMonth() ? today.getDay() : 1);
        select(first, false);
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private boolean inRange(int year, int month) {
        int value = year * 12 + month;
        return value >= minYear * 12 + minMonth && value <= maxYear * 12 + maxMonth;
    }

    private void select(Calendar day, boolean isClick) {
        Calendar scheme = schemes.get(day);
        if (scheme != null) {
            day.setScheme(scheme.getScheme());
            day.setSchemeColor(scheme.getSchemeColor());
        }
        selected = day;
        invalidate();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(day, isClick);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int firstColumn() {
        return CalendarUtil.getWeekDay(shownYear, shownMonth, 1) - java.util.Calendar.SUNDAY;
    }

    private int rowCount() {
        int cells = firstColumn() + CalendarUtil.getMonthDaysCount(shownYear, shownMonth);
        return (cells + 6) / 7;
    }

    private Calendar dayAt(float x, float y) {
        float headerHeight = dp(28);
        if (getWidth() == 0 || y < headerHeight) {
            return null;
        }
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - headerHeight) / rowCount();
        int column = (int) (x / cellWidth);
        int row = (int) ((y - headerHeight) / cellHeight);
        int day = row * 7 + column - firstColumn() + 1;
        if (column < 0 || column > 6 || day < 1 || day > CalendarUtil.getMonthDaysCount(shownYear, shownMonth)) {
            return null;
        }
        Calendar calendar = new Calendar();
        calendar.setYear(shownYear);
        calendar.setMonth(shownMonth);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (dp(28) + dp(52) * 6);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @SuppressWarnings("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float headerHeight = dp(28);
        float cellWidth = width / 7f;
        int rows = rowCount();
        float cellHeight = (getHeight() - headerHeight) / rows;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(13));
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * i + cellWidth / 2, headerHeight * 0.7f, paint);
        }
        int days = CalendarUtil.getMonthDaysCount(shownYear, shownMonth);
        int first = firstColumn();
        Calendar key = new Calendar();
        key.setYear(shownYear);
        key.setMonth(shownMonth);
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7) + cellWidth / 2;
            float top = headerHeight + cellHeight * (cell / 7);
            key.setDay(day);
            boolean isSelected = key.isSameDay(selected);
            if (isSelected) {
                paint.setColor(Color.parseColor("#FF4081"));
                canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) / 2 - dp(2), paint);
            }
            Calendar scheme = schemes.get(key);
            paint.setTextSize(dp(15));
            paint.setColor(isSelected ? Color.WHITE : key.isSameDay(today) ? Color.parseColor("#FF4081") : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, top + cellHeight / 2, paint);
            paint.setTextSize(dp(10));
            if (scheme != null && scheme.hasScheme()) {
                paint.setColor(isSelected ? Color.WHITE : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx, top + cellHeight / 2 + dp(14), paint);
            } else {
                paint.setColor(isSelected ? Color.WHITE : Color.GRAY);
                canvas.drawText(key.getLunar(), cx, top + cellHeight / 2 + dp(14), paint);
            }
        }
    }
}
