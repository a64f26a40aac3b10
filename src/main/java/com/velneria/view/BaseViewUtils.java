/*
 * Fills a LinearLayout with built BaseView rows separated by divider views. Clicks go to a row's
 * own runnable or to a shared onItemClick. getBaseView looks up a row in a list by id.
 */
package com.velneria.view;

import android.view.View;
import android.widget.LinearLayout;

import cn.udesk.R;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.Utils;

import java.util.List;

public class BaseViewUtils {

    /**
     * Both methods default to no-ops, so callers override only the one they need; both are called
     * for the same click.
     */
    public interface onItemClick {
        default void click(BaseView item) {
        }

        // Row index in the list and the clicked row view (its id is the BaseView id).
        default void click(int position, View view) {
        }
    }

    /**
     * 给linearlayout 添加item
     */
    public static void addItems(final BaseActivity baseActivity, List<BaseView> list, LinearLayout linearLayout, final onItemClick onClick) {
        // A null or empty list returns before removeAllViews, so the layout keeps its old
        // children.
        if (baseActivity == null || list == null || list.isEmpty()) {
            return;
        }
        linearLayout.removeAllViews();
        View view = null;
        LinearLayout.LayoutParams params = null;
        final int leftMargin = (int) baseActivity.getResources().getDimension(R.dimen.dp_16);

        int size = list.size();
        for (int i = 0; i < size; i++) {
            final BaseView baseView = list.get(i);
            final int position = i;
            //添加分割线
            view = new View(baseActivity);
            view.setBackgroundResource(R.color.six_diver);
            // -1 is MATCH_PARENT; each divider is one pixel tall.
            params = new LinearLayout.LayoutParams(-1, 1);
            // The first row gets a full-width line above it. A later row gets either an indented
            // line (dp_16 left margin) or, when it has intervalHeight, a full line, a coloured gap
            // block and another full line. E.g. three rows without gaps give line, row, indented
            // line, row, indented line, row, line: seven children.
            if (i > 0) {
                if (baseView.baseViewResources.intervalHeight != 0) {
                    linearLayout.addView(view, params);
                    view = new View(baseActivity);
                    view.setBackgroundResource(baseView.baseViewResources.intervalColor);
                    params = new LinearLayout.LayoutParams(-1, baseView.baseViewResources.intervalHeight);
                    linearLayout.addView(view, params);
                    view = new View(baseActivity);
                    view.setBackgroundResource(R.color.six_diver);
                    params = new LinearLayout.LayoutParams(-1, 1);
                    linearLayout.addView(view, params);
                } else {
                    params.leftMargin = leftMargin;
                    linearLayout.addView(view, params);
                }
            } else {
                linearLayout.addView(view, params);
            }
            //添加布局
            params = new LinearLayout.LayoutParams(-1, -2);
            // Building here sets each BaseView's isBuild, so later setter calls on it update the
            // displayed row directly.
            view = baseView.build();
            linearLayout.addView(view, params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that Utils.isTooWorryClick flags are dropped before any handler runs.
                    if (Utils.isTooWorryClick()) {
                        return;
                    }
                    // The row's own runnable wins. Otherwise onClick gets both callbacks, with the
                    // position captured from the loop index and the clicked root view.
                    if (baseView.baseViewResources.runnable != null) {
                        baseView.baseViewResources.runnable.run();
                    } else if (onClick != null) {
                        onClick.click(baseView);
                        onClick.click(position, view);
                    }
                }
            });
            if (i == (size - 1)) {
                //添加分割线
                view = new View(baseActivity);
                view.setBackgroundResource(R.color.six_diver);
                params = new LinearLayout.LayoutParams(-1, 1);
                linearLayout.addView(view, params);
            }
        }
    }


    /**
     * 根据id查找BaseView
     */
    public static BaseView getBaseView(List<BaseView> list, int id) {
        // Returns the first row whose id matches, or null for a null or empty list or when nothing
        // matches.
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (BaseView baseView : list) {
            if (baseView.getId() == id) {
                return baseView;
            }
        }
        return null;
    }


}
