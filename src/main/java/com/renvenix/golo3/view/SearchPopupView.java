/*
 * Shows a drop-down list of place suggestions under an anchor view and reports a tapped place to
 * the listener. Callers fill the list with setData or setPopupInfo, then call show with a mode,
 * which is kept in a field and handed back unchanged with the tapped item. The popup window is
 * built on the first show that has items and is reused afterwards. The same adapter and list back
 * it, so a later setData refreshes an open list. clear empties the list and closes the window but
 * keeps it for reuse.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索的下拉列表：显在搜索框（anchor）下方，每行为地点名称和地址。
 * show(mode) opens it; a tap closes it and hands the place and that mode to the listener.
 */
public class SearchPopupView {

    /**
     * 点选一个地点；mode 为 show 时给的值。实现者覆盖它需要的方法
     */
    public interface ItemClickListener {
        default void onSearchItemSelected(LocationSuggestion item, int mode) {
        }

        default void onSearchSuggestionClick(LocationSuggestion item, int mode) {
        }
    }

    private final View anchor;
    private final Context context;
    private final ItemClickListener listener;
    /**
     * Shared by the adapter and the click handler, so a row's position is its index here.
     */
    private final List<LocationSuggestion> items = new ArrayList<LocationSuggestion>();
    private final ItemAdapter adapter = new ItemAdapter();
    private PopupWindow popupWindow;
    private int mode;

    public SearchPopupView(View anchor, Context context, ItemClickListener listener) {
        this.anchor = anchor;
        this.context = context;
        this.listener = listener;
    }

    /** 清空列表并关闭 */
    public void clear() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** 列表的内容 */
    public void setData(MapPopupInfo info) {
        items.clear();
        if (info != null && info.getResults() != null) {
            // Results of any other type are dropped, and null info or null results leave the list
            // empty.
            for (Object item : info.getResults()) {
                if (item instanceof LocationSuggestion) {
                    items.add((LocationSuggestion) item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setPopupInfo(MapPopupInfo info) {
        setData(info);
    }

    /**
     * 在搜索框下方显示；mode 在点选时交回给监听
     */
    public void show(int mode) {
        // Stored even when nothing is shown, so a tap always reports the mode from the latest
        // show.
        this.mode = mode;
        // An empty list opens nothing.
        if (items.isEmpty()) {
            return;
        }
        if (popupWindow == null) {
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Read before dismiss; both listener methods then get the same item and mode,
                    // in this order.
                    LocationSuggestion item = items.get(position);
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onSearchItemSelected(item, SearchPopupView.this.mode);
                        listener.onSearchSuggestionClick(item, SearchPopupView.this.mode);
                    }
                }
            });
            popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With a background drawable set, a touch outside the window closes it.
            popupWindow.setOutsideTouchable(true);
            // Not focusable, so the search box keeps the keyboard while the list is open.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }
        adapter.notifyDataSetChanged();
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private class ItemAdapter extends BaseAdapter {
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
            // Each call builds a new row with 10dp padding, the name above a smaller grey address.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            LocationSuggestion item = items.get(position);
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setText(item.getName());
            row.addView(name);
            TextView address = new TextView(context);
            address.setTextColor(Color.GRAY);
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            address.setText(item.getAddress());
            row.addView(address);
            return row;
        }
    }
}
