package com.renvenix.golo3.view.autoFitTextView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自动缩小字号的 TextView：文字宽度超过 limitWidth（像素）时，从 maxTextSize（sp）往下缩到放得下。
 */
public class AutofitTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private int limitWidth;
    private float maxTextSizeSp;

    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 文字可用的最大宽度（像素），0 为视图本身的宽度 */
    public void setLimitWidth(int limitWidth) {
        this.limitWidth = limitWidth;
        refit();
    }

    public void setLimitWidth(float limitWidth) {
        setLimitWidth((int) limitWidth);
    }

    /** 最大字号（sp） */
    public void setMaxTextSize(float maxTextSizeSp) {
        this.maxTextSizeSp = maxTextSizeSp;
        refit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    private void refit() {
        if (maxTextSizeSp <= 0) {
            return;
        }
        int available = (limitWidth > 0 ? limitWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (available <= 0 || text == null) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSizeSp;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        while (size > MIN_TEXT_SIZE_SP) {
            paint.setTextSize(size * scaled);
            if (paint.measureText(text.toString()) <= available) {
                break;
            }
            size -= 0.5f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
