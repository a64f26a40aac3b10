/*
 * Shows a menu at the bottom of the screen: a grid of icon-and-label cells built from a list of
 * maps, followed by a cancel line. Each show first dismisses any open menu, then builds new views
 * and a new popup window, so only the listener carries over between calls. A tapped cell passes
 * its Integer "id" to the single listener and leaves the menu open; cancel, dismiss and a new show
 * close it. Every listener setter replaces that one listener.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 弹出式分享菜单：屏幕底部的图标网格加“取消”。
 * Each item is a map with "id" (Integer, handed back to onClick), "text" and "img_id" (a drawable
 * resource id).
 */
public class ShareMenu {

    /**
     * 菜单项点击
     */
    public interface ShareMenuListener {
        /**
         * Receives the "id" value of the tapped item.
         */
        void onClick(int id);
    }

    /**
     * 菜单项点击
     */
    public interface ShareListener extends ShareMenuListener {
    }

    private final Context context;
    /**
     * Only one listener is held, so whichever setter ran last wins.
     */
    private ShareMenuListener listener;
    private PopupWindow popupWindow;

    public ShareMenu(Context context) {
        this.context = context;
    }

    public void setListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    /** 同 setListener */
    public void setOnItemClickListener(ShareMenuListener listener) {
        setListener(listener);
    }

    public void setShareMenuListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    public void setMenuListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    public void setOnMenuItemClickListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    public void setShareListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 在 parent 所在窗口的底部显示菜单
     *
     * @param items   菜单项
     * @param parent  所在界面的任一 View
     * @param columns 每行的列数
     */
    public void show(final ArrayList<HashMap<String, Object>> items, View parent, int columns) {
        // Closes and forgets the previous window first, so this object never keeps two menus open.
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        GridView grid = new GridView(context);
        // A column count of zero or less falls back to 3.
        grid.setNumColumns(columns > 0 ? columns : 3);
        grid.setVerticalSpacing(pad);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(new ItemAdapter(items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads from the list given to show at the tapped position; an item whose id is
                // missing or not an Integer is ignored.
                Object id = items.get(position).get("id");
                if (listener != null && id instanceof Integer) {
                    listener.onClick((Integer) id);
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(0, pad, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Focusable, so the window takes key input and the back key closes it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Placed at the bottom of the window that holds parent, full width, with a height that
        // fits the grid and cancel.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showMenu(ArrayList<HashMap<String, Object>> items, View parent, int columns) {
        show(items, parent, columns);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Nulled even when the menu is already closed, so the next show starts fresh.
        popupWindow = null;
    }

    private class ItemAdapter extends BaseAdapter {
        private final ArrayList<HashMap<String, Object>> items;

        ItemAdapter(ArrayList<HashMap<String, Object>> items) {
            // A null list gives an empty grid, leaving only cancel visible.
            this.items = items == null ? new ArrayList<HashMap<String, Object>>() : items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            HashMap<String, Object> item = items.get(position);
            ImageView icon = new ImageView(context);
            Object img = item.get("img_id");
            // A missing, non-Integer or zero img_id leaves the icon blank but still reserves its
            // space.
            if (img instanceof Integer && (Integer) img != 0) {
                icon.setImageResource((Integer) img);
            }
            // A 48dp square, for example 144px at density 3.
            cell.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            TextView text = new TextView(context);
            Object label = item.get("text");
            // Any object works as a label through toString; null shows empty text.
            text.setText(label == null ? "" : label.toString());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(text);
            return cell;
        }
    }
}
