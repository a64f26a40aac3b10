/*
 * Adds a horizontal ProgressBar as a child of the WebView when it is built. A WebChromeClient
 * shows the bar while a page loads and hides it at 100. WebView places its children at absolute
 * content coordinates, so onScrollChanged moves the bar to the current scroll offset. This keeps
 * the bar on the visible top edge instead of scrolling away with the page.
 */
package com.zenmeno.instago.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge that follows the page load progress.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressbar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels. At density 2.0 this is 6 pixels, and the cast drops any fraction.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressbar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressbar);
        // A caller that later sets its own WebChromeClient replaces this one, and the bar then
        // stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    // A load that starts after an earlier one reached 100 finds the bar GONE and
                    // makes it visible again.
                    if (progressbar.getVisibility() == GONE) {
                        progressbar.setVisibility(VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds because init gave the bar WebView layout params, whose x and y are
        // absolute positions.
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
