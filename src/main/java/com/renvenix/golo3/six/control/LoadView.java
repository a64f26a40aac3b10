/*
 * Swaps the content of a parent ViewGroup for a loading or failure view and back again. Showing
 * either view first hides every other child with GONE and records each child's earlier visibility
 * in a map. Dismissing restores those recorded visibilities. Each of the three public calls first
 * removes the loading and failure views added before, so at most one of them sits in the parent.
 */
package com.renvenix.golo3.six.control;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixLoadingViewLayoutBinding;

public class LoadView {
    private ViewGroup viewParent;
    private View loadView;
    private View loadFailView;
    /**
     * Keyed by child view, and an entry is written only the first time a child is hidden. Example:
     * an INVISIBLE child is stored as INVISIBLE and set GONE, keeps its INVISIBLE entry through
     * loadFail, and goes back to INVISIBLE on dismiss.
     */
    private final Map<View, Integer> savedVisibility = new HashMap<>();

    public LoadView(ViewGroup viewParent) {
        this.viewParent = viewParent;
    }

    public LoadView(Fragment fragment, ViewGroup viewParent) {
        // The fragment argument is not used.
        this(viewParent);
    }

    /** 显示带文字的加载中界面 */
    public void showLoadingView(String text) {
        SixLoadingViewLayoutBinding loadBinding = DataBindingUtil.inflate(
                LayoutInflater.from(viewParent.getContext()), R.layout.six_loading_view_layout, null, false);
        loadBinding.loadText.setText(text);
        showLoadingView(loadBinding.getRoot());
    }

    /**
     * The previous loading and failure views are removed first, so only content children get
     * toggled. true restores their earlier visibility and false hides them.
     */
    void initContentView(boolean bool) {
        if (loadView != null) {
            viewParent.removeView(loadView);
        }
        if (loadFailView != null) {
            viewParent.removeView(loadFailView);
        }
        // The overlays were removed above, so they are never recorded or hidden; children added
        // while the content is hidden have no entry and come back VISIBLE.
        int childCount = viewParent.getChildCount();
        for (int x = 0; x < childCount; x++) {
            View child = viewParent.getChildAt(x);
            if (bool) {
                Integer saved = savedVisibility.get(child);
                child.setVisibility(saved != null ? saved : View.VISIBLE);
            } else {
                if (!savedVisibility.containsKey(child)) {
                    savedVisibility.put(child, child.getVisibility());
                }
                child.setVisibility(View.GONE);
            }
        }
        if (bool) {
            // Emptied after a restore so the next hide records fresh visibilities.
            savedVisibility.clear();
        }
    }

    public void showLoadingView(View loadView) {
        if (viewParent == null) {
            throw new NullPointerException("viewParent is null");
        }
        initContentView(false);
        // A null view only hides the content, and the field keeps the earlier view, which has
        // already been removed.
        if (loadView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewParent.addView(loadView, layoutParams);
            this.loadView = loadView;
        }
    }

    public void dismissLoadView() {
        if (viewParent == null) {
            throw new NullPointerException("viewParent is null");
        }
        initContentView(true);
    }

    public void loadFail(View failView) {
        if (viewParent == null) {
            throw new NullPointerException("viewParent is null");
        }
        initContentView(false);
        if (failView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewParent.addView(failView, layoutParams);
            this.loadFailView = failView;
        }
    }
}
