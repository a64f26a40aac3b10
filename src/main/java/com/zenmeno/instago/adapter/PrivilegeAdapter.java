/*
 * Shows a RecyclerView list of privilege vehicles, each row with a picture, a joined
 * brand/series/type title, company, shop, distance and price. setData swaps in a new list and
 * refreshes every row. onBindViewHolder copies one entry into the views and stores the row index
 * in the holder, and a tap on a row hands that stored index to the subclass's setOnItemClick.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.PrivilegeListBean;

import java.util.List;

public abstract class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.ViewHolder> {

    private List<PrivilegeListBean.PrivilegeData> mList;

    private String maptype = "time_rent";
    public class ViewHolder extends RecyclerView.ViewHolder{
        private Context context;
        private int position;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.position = getPosition();
            ButterKnife.bind(this,itemView);

            // The plate-number and cell views are hidden once per holder, and no bind step makes
            // them visible again.
            tvCarlistPlatenumber.setVisibility(View.GONE);
            tv_cell.setVisibility(View.GONE);

            // The listener reads the holder's position field when the tap happens, so it reports
            // the index last written by onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(position);
                }
            });
        }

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
        TextView tv_cell;
    }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list,null);
            return new ViewHolder(view,parent.getContext());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            PrivilegeListBean.PrivilegeData dataBean=mList.get(position);
            holder.sdvCarlistPictrue.setImageURI(dataBean.getPicUrl());
            // The four name parts are joined with no separator between them.
            holder.tvCarlistType.setText(dataBean.getBrandName()+dataBean.getSeriesName()
                    +dataBean.getVehicleTypeName()+
                    dataBean.getVehicleType());
            if(!"time_rent".equals(maptype)){
                holder.tvCarlistPlatenumber.setVisibility(View.GONE);
                holder.tvCarlistCompany.setMaxLines(2);
                holder.tvCarlistCompany.setSingleLine(false);
                holder.tvCarlistCompany.setEllipsize(TextUtils.TruncateAt.END);
            }
            holder.tvCarlistCompany.setText(dataBean.getCompanyName());
            // Divides by 100, rounds, then divides by 10.0 to keep one decimal. A distance of
            // 12345 becomes 123, then 12.3, and is shown as 12.3km.
            holder.tvCarlistDistance.setText(Math.round((dataBean.getDis()/100))/10.0+"km");
            holder.tvCarlistPrice.setText("¥"+dataBean.getPrice());
            holder.tvCarlistLocation.setText(dataBean.getShopName());
            // Stored so the click listener set up in the constructor knows which entry this holder
            // now shows.
            holder.position=position;
        }

        @Override
        public int getItemCount() {
            // A null list, before setData is called, counts as empty, so no bind runs against it.
            if(mList != null && mList.size() > 0) {
                return mList.size();
            } else {
                return 0;
            }
        }

        public void setData(List<PrivilegeListBean.PrivilegeData> list) {
            this.mList = list;
            this.maptype = maptype;
            notifyDataSetChanged();
        }
        /**
         * Receives the adapter index of the tapped row.
         */
        public abstract void setOnItemClick(int position);

}
