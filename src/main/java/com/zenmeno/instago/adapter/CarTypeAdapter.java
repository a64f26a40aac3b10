/*
 * Shows car types as text, each with an icon above it, limited to the first mTotal entries (3 by
 * default). The entry at checkedId gets the selected icon and master color, and all others get the
 * plain icon. A tap moves checkedId to that position, redraws, and calls getClickItem, which
 * subclasses must implement.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.CallMessage;

import java.util.List;

/**
 * 车辆类型adapter
 *
 */
public abstract class CarTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CallMessage.TypeNameBean> mCarList;
    /**
     * Parallel arrays indexed by position: checkPicList[i] is the selected form of picList[i], and
     * their six entries cover positions 0 to 5.
     */
    private final int[] picList = {R.mipmap.ic_easy, R.mipmap.ic_cozy, R.mipmap.ic_mpv, R.mipmap.ic_luxury, R.mipmap.ic_sports, R.mipmap.ic_suv};
    private final int[] checkPicList = {R.mipmap.ic_easy_sel, R.mipmap.ic_cozy_sel, R.mipmap.ic_mpv_sel, R.mipmap.ic_luxury_sel, R.mipmap.ic_sports_sel, R.mipmap.ic_suv_sel};
    /**
     * A position, not an id; a value outside the shown range highlights no entry.
     */
    private int checkedId;
    /**
     * Display cap: with 8 types and mTotal 3, getCount returns 3; setShow changes it and redraws.
     */
    private int mTotal = 3;

    public CarTypeAdapter(Context context, List<CallMessage.TypeNameBean> carList, int checkedId) {
        mContext = context;
        mCarList = carList;
        this.checkedId = checkedId;
    }

    @Override
    public int getCount() {
        // mCarList must be non-null.
        if (mCarList.size() > mTotal) {
            return mTotal;
        } else {
            return mCarList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mCarList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so only new rows are inflated and
        // bound.
        if (view == null) {
            view = View.inflate(mContext, R.layout.adapter_car_type, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_adapter_cartype.setText(mCarList.get(position).getBrandName());

        if (checkedId == position) {
            Drawable drawable_img = mContext.getResources().getDrawable(checkPicList[position]);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // to the intrinsic minimum size first.
            drawable_img.setBounds(0, 0, drawable_img.getMinimumWidth(), drawable_img.getMinimumHeight());
            //选择文字的颜色
            holder.tv_adapter_cartype.setTextColor(mContext.getResources().getColor(R.color.master_color));
            holder.tv_adapter_cartype.setCompoundDrawables(null, drawable_img, null, null);
        } else {
            Drawable drawable_img = mContext.getResources().getDrawable(picList[position]);
            drawable_img.setBounds(0, 0, drawable_img.getMinimumWidth(), drawable_img.getMinimumHeight());
            //未选择文字的颜色
            holder.tv_adapter_cartype.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tv_adapter_cartype.setCompoundDrawables(null, drawable_img, null, null);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The selection is updated before the redraw so the tapped row comes back
                // highlighted; the subclass callback runs afterwards.
                checkedId = position;
                CarTypeAdapter.this.notifyDataSetChanged();
                getClickItem(position);
            }
        });

        return view;
    }

    /**
     * Does not redraw; the caller must notify for the new highlight to show.
     */
    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    /**
     * 点击条目回调
     */
    public abstract void getClickItem(int position);

    public void setShow(int total) {
        mTotal = total;
        CarTypeAdapter.this.notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_adapter_cartype)
        TextView tv_adapter_cartype;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
