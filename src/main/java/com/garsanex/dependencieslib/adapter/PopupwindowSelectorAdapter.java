/*
 * Adapter that lists car type entries by their description in a popup selector and marks one row
 * as chosen. getView reuses recycled rows through a ViewHolder kept in the view tag. It colours
 * the row at checkedId and shows that row's check icon. Each row gets a click listener. A click
 * marks that row and passes its position to setCheckedItem, which a subclass implements to receive
 * the choice; the adapter never changes checkedId itself.
 */
package com.garsanex.dependencieslib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsanex.dependencieslib.R;
import com.garsanex.dependencieslib.bean.CarType;

import java.util.List;

public abstract class PopupwindowSelectorAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarType.DataBean> mList;
    /**
     * Position of the row drawn as selected, where -1 means no row is selected; it is set only by
     * the constructor.
     */
    private Integer checkedId = -1;

    public PopupwindowSelectorAdapter(Context context, List<CarType.DataBean> list, int checkedId) {
        mList = list;
        mContext = context;
        this.checkedId = checkedId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled row is offered; the holder stored in the tag lets reused
        // rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_popupwinow_selector, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_popupwindow_selector.setText(mList.get(position).getDescription());

        //设置选中效果,自定义属性,设置列表的选项
        if (checkedId != -1 && position == checkedId) {
            holder.tv_popupwindow_selector.setTextColor(mContext.getResources().getColor(R.color.master_color));
            holder.iv_popopwindow_checked.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the colour and the icon because a recycled row still shows the
            // state of the position it last displayed.
            holder.tv_popupwindow_selector.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.iv_popopwindow_checked.setVisibility(View.GONE);
        }

        final ViewHolder holder1 = holder;
        // Set on every bind so the captured position matches the row's current position, not the
        // one the row was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {//点击事件，数据回传
            @Override
            public void onClick(View v) {
                //设置选中效果
                holder1.iv_popopwindow_checked.setVisibility(View.VISIBLE);
                holder1.tv_popupwindow_selector.setTextColor(mContext.getResources().getColor(R.color.master_color));
                //回调函数，返回数据
                setCheckedItem(position);
            }
        });


        return convertView;
    }

    //抽象方法，需要将选中的条目位置回传出去
    public abstract void setCheckedItem(int position);

    static class ViewHolder {
        TextView tv_popupwindow_selector;
        ImageView iv_popopwindow_checked;

        public ViewHolder(View view) {
            tv_popupwindow_selector = (TextView) view.findViewById(R.id.tv_popupwindow_selector);
            iv_popopwindow_checked = (ImageView) view.findViewById(R.id.iv_popopwindow_checked);
        }
    }
}
