/*
 * Starts expanded and, once inflated from XML, turns its first child into a toggle that hides the
 * other children with GONE and shows them again. Hidden children take no room. The orientation is
 * vertical unless the XML sets one.
 */
package com.zenmeno.instago.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header: clicking the header shows or hides the other
 * children.
 */
public class ExpandableLayout extends LinearLayout {
    /**
     * Starts as true; toggle flips it and applies it to each child after the first.
     */
    private boolean expanded = true;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation(context, attrs, defStyleAttr);
    }

    private void initOrientation(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only android:orientation is read from the XML and its style, so an explicit orientation
        // is kept and vertical is the fallback. The array is recycled because the framework reuses
        // it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation}, defStyleAttr, 0);
        if (!a.hasValue(0)) {
            setOrientation(VERTICAL);
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after XML inflation, so a layout built in code gets no header click hook
        // and must call toggle directly.
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        for (int i = 1; i < getChildCount(); i++) {
            // A child added after a toggle keeps its own visibility until the next toggle.
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
