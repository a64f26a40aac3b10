/*
 * A WebView that carries its own horizontal ProgressBar as a child view. Callers feed page
 * progress into refresh, which hides the bar at 100 or more and shows it again for any later value
 * below that.
 */
package com.velneria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renvenix.golo3.R;

/**
 * 顶部带加载进度条的 WebView，进度由 refresh(newProgress) 更新，加载完成后隐藏
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        int height = (int) context.getResources().getDimension(R.dimen.dp_2);
        // WebView places children with absolute x/y layout params, so the bar starts full width at
        // 0,0. It falls back to 4 pixels tall if the dimension resolves to zero or less.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height > 0 ? height : 4, 0, 0));
        addView(progressbar);
    }

    /** 刷新加载进度（0-100） */
    public void refresh(int newProgress) {
        if (newProgress >= 100) {
            progressbar.setVisibility(View.GONE);
        } else {
            if (progressbar.getVisibility() == View.GONE) {
                progressbar.setVisibility(View.VISIBLE);
            }
            progressbar.setProgress(newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        // Moving the bar to the new scroll offset keeps it pinned to the visible top edge while
        // the page content scrolls beneath it.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
