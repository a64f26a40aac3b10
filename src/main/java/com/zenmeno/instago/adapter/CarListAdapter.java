/*
 * Binds car listings to a RecyclerView and picks each row's layout from a rent type code. Code "0"
 * shows the plate number, the branch, a per-hour or per-minute price unit and the remaining range.
 * Codes "1" to "5" hide those details, show the shop name and a day, month, quarter, half-year or
 * year unit. setData replaces the list and the rent type together, and subclasses implement
 * setOnItemClick, which each row calls with the position last bound to it.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.CarListData;

import java.util.List;

/**
 * 车辆列表
 */

public abstract class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolder> {

    /**
     * May stay null until setData; getItemCount treats null as empty.
     */
    private List<CarListData.DataBean> mList;
    /**
     * Defaults to "0", so rows use the hour or minute style until setData passes another code.
     */
    private String rentType="0";
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, null);
        return new ViewHolder(rootView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CarListData.DataBean bean = mList.get(position);
        // Stored on the holder because the click listener reads this field at tap time, which
        // makes a recycled holder report the item it currently shows.
        holder.position = position;

        holder.sdvCarlistPictrue.setImageURI(bean.getCarPhotoUrl());
        holder.tvCarlistPrice.setText("¥ " + bean.getPrice());
        // Car name and series name are joined directly, with a space only before the vehicle type.
        holder.tvCarlistType.setText(bean.getCarName() +bean.getVehSeriesName()+" "+ bean.getVehType());
        holder.tvCarlistCompany.setText(bean.getCompanyName());
        // A non-null distance is shown in metres; a null one hides the view, and the 未知 text is
        // set only while the view is hidden.
        if(bean.getDistance()!=null) {
            holder.tvCarlistDistance.setVisibility(View.VISIBLE);
            holder.tvCarlistDistance.setText(bean.getDistance() + "米");
        }else{

            holder.tvCarlistDistance.setVisibility(View.GONE);
            holder.tvCarlistDistance.setText("未知");
        }
        if("0".equals(rentType)) {
            holder.tvCarlistPlatenumber.setText(bean.getVehNo());
            holder.tvCarlistPlatenumber.setVisibility(View.VISIBLE);
            holder.tvCarlistLocation.setText(bean.getBranchName());
            // Template type 0 prices by the hour, and any other value prices by the minute.
            if (bean.getTemplateType() == 0) {
                holder.tvCell.setText(" /时");
            } else {
                holder.tvCell.setText(" /分钟");
            }
            holder.mLlCarDetail.setVisibility(View.VISIBLE);
            String electric=bean.getElectric();
            // A null or empty remaining-range value is shown as 未知.
            if(TextUtils.isEmpty(electric)){
                electric="未知";
            }
            holder.tvLeftKm.setText("剩余续航："+electric);
            holder.tvLeftKm.setVisibility(View.VISIBLE);
        }else {
            holder.mLlCarDetail.setVisibility(View.GONE);
            holder.tvLeftKm.setVisibility(View.GONE);
            holder.tvCarlistPlatenumber.setVisibility(View.GONE);
            holder.tvCarlistLocation.setText(bean.getShopName());
            // Maps codes "1" to "5" onto 0 to 4. Any other code keeps -1, so no case below matches
            // and tvCell keeps the text it already had from an earlier bind.
            int position1 = -1;
            switch (rentType) {
                case "1":
                    position1 = 0;
                    break;
                case "2":
                    position1 = 1;
                    break;
                case "3":
                    position1 = 2;
                    break;
                case "4":
                    position1 = 3;
                    break;
                case "5":
                    position1 = 4;
                    break;
            }
            switch (position1) {
                case 0:
                    holder.tvCell.setText("/ 天");
                    break;
                case 1:
                    holder.tvCell.setText("/ 月");
                    break;
                case 2:
                    holder.tvCell.setText("/ 季");
                    break;
                case 3:
                    holder.tvCell.setText("/ 半年");
                    break;
                case 4:
                    holder.tvCell.setText("/ 年");
                    break;

            }
        }


    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return null == mList || mList.size() <= 0 ? 0 : mList.size();
    }


    /**
     * The list and the rent type arrive together because every row's layout depends on rentType;
     * the list is held by reference.
     */
    public void setData(List<CarListData.DataBean> list,String rentType) {
        this.mList = list;
        this.rentType=rentType;
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private int position; // viewHolder对应的position

        public ViewHolder(View itemView, Context context) {

            super(itemView);
            this.context = context;
            // onBindViewHolder overwrites this value before the row is shown.
            position = this.getPosition();
            // 绑定控件
            ButterKnife.bind(this, itemView);

            // The listener reads the position field when tapped, not when it is created, so it
            // always passes the last bound position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(position);
                }
            });
        }

        /**
         * These fields are filled by ButterKnife.bind in the constructor through the generated
         * binding class.
         */
        @BindView(R.id.sdv_carlist_pictrue)
        SimpleDraweeView sdvCarlistPictrue;
        @BindView(R.id.tv_carlist_type)
        TextView tvCarlistType;
        @BindView(R.id.tv_carlist_platenumber)
        TextView tvCarlistPlatenumber;
        @BindView(R.id.tv_carlist_company)
        TextView tvCarlistCompany;
        @BindView(R.id.tv_carlist_distance)
        TextView tvCarlistDistance;
        @BindView(R.id.tv_carlist_location)
        TextView tvCarlistLocation;
        @BindView(R.id.tv_carlist_price)
        TextView tvCarlistPrice;
        @BindView(R.id.tv_cell)
        TextView tvCell;
        @BindView(R.id.tv_left_km)
        TextView tvLeftKm;
        @BindView(R.id.ll_car_detail)
        LinearLayout mLlCarDetail;
    }

    /**
     * Subclasses decide what a row tap does; position is an index into the list last given to
     * setData.
     */
    public abstract void setOnItemClick(int position);
}
