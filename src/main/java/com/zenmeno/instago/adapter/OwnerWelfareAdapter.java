/*
 * Feeds a ListView with one row per OwnerWelfareData, showing contact name, service role label,
 * service description and contact avatar. When a service colour is present, it tints both the role
 * label's background and the contact link text. Taps on the contact link go to a listener
 * registered with setOnItemClickListener, which receives the row position and the tv_contact_us
 * id. The list comes from the constructor and can be replaced through updateListView.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.OwnerWelfareData;

import java.util.List;

public class OwnerWelfareAdapter extends BaseAdapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Must not be null, because getCount calls size() without a check.
     */
    private List<OwnerWelfareData> mList;

    public OwnerWelfareAdapter(List<OwnerWelfareData> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<OwnerWelfareData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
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
        // The position serves as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // viewHolder is always null here, so a new item view is inflated every time
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the inflater does not apply the root element's
            // layout parameters from the XML.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_owner_welfare,
                    null);

            viewHolder.type = (TextView) view
                    .findViewById(R.id.tv_type);
            viewHolder.avatar = (SimpleDraweeView) view
                    .findViewById(R.id.avatar);
            viewHolder.contact_us = (TextView) view
                    .findViewById(R.id.tv_contact_us);
            viewHolder.job_description = (TextView) view
                    .findViewById(R.id.tv_job_description);
            viewHolder.tv_job_person_name = (TextView) view
                    .findViewById(R.id.tv_job_person_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Null fields are skipped, so the freshly inflated view keeps whatever text the layout
        // defines.
        if (mList.get(position).getContactsNickName() != null) {
            viewHolder.tv_job_person_name.setText(mList.get(position).getContactsNickName());
        }
        if (mList.get(position).getServiceRole() != null) {
            viewHolder.type.setText(mList.get(position).getServiceRole());
        }
        if (mList.get(position).getServiceColor() != null) {
            // mutate() gives this row its own drawable state, so tinting one label does not
            // recolour other rows that share the same background. The background must be a
            // GradientDrawable or the cast throws. Color.parseColor accepts values such as
            // "#FF8800" and throws IllegalArgumentException on text it cannot parse.
            GradientDrawable myGrad = (GradientDrawable) viewHolder.type.getBackground().mutate();
            myGrad.setColor(Color.parseColor(mList.get(position).getServiceColor()));

        }
        // The avatar is set even when the image value is null; no check is made.
        viewHolder.avatar.setImageURI(mList.get(position).getContactsImg());
        if (mList.get(position).getServiceDesc() != null) {
            viewHolder.job_description.setText(mList.get(position).getServiceDesc());
        }
        if (mList.get(position).getServiceColor() != null) {
            viewHolder.contact_us.setTextColor(Color.parseColor(mList.get(position).getServiceColor()));

        }
        // A new listener is created on each getView call and captures this row's position.
        viewHolder.contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener has been registered, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.tv_contact_us);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        SimpleDraweeView avatar;
        TextView tv_job_person_name;
        TextView contact_us;
        TextView type;
        TextView job_description;
    }

    /**
     * 设置item子控件的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemViewClickListener) {
        this.mOnItemClickListener = onItemViewClickListener;
    }

    /**
     * viewId tells which child view was tapped. This adapter only ever reports tv_contact_us.
     */
    public interface OnItemClickListener {
        void onClick(int position, int viewId);
    }

}
