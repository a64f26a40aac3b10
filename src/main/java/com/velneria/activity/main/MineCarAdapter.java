/*
 * Lists CarCord entries in a RecyclerView, one main_cars_layout row per car. Each row shows a
 * title, a plate number, a status icon chosen from verify state and rent status, and a text label
 * for two verify states. Six tappable areas in each row all report to one OnItemViewClickListener,
 * passing the adapter position and an id naming the area. The listener is read when a tap happens,
 * not when the row is made, so setting it after rows exist still works.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;

import java.util.List;

public class MineCarAdapter extends RecyclerView.Adapter<MineCarAdapter.ViewHolder> {
    /**
     * Held as given; it must be non-null because getItemCount reads its size directly.
     */
    private List<CarCord> carCordList;
    private OnItemViewClickListener mOnItemClickListener;
    private Context context;

    public  MineCarAdapter(Context context,List<CarCord> carCordList) {
        this.carCordList = carCordList;
        this.context = context;

    }

    @Override
    public MineCarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root element are not turned into
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cars_layout, null);
        context = parent.getContext();
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // The title joins series name and type id with no separator, e.g. "A" + "6" gives "A6". The
       // text is cleared when the series name is empty.
       String car_series_name = carCordList.get(position).getCar_series_name();
       String car_type_id = carCordList.get(position).getCar_type_id();
       if(!TextUtils.isEmpty(car_series_name)) {
           if(!TextUtils.isEmpty(car_type_id)) {
               holder.carType.setText(car_series_name + car_type_id);
           }else {
               holder.carType.setText(car_series_name);
           }
       }else {
           holder.carType.setText("");
       }
       // Status icon: verify state 3 with rent status "UNPUB" or "SUSPEND" shows un_public, state
       // 3 otherwise shows renting, and any other state shows un_renting; for example, state 2
       // gives un_renting. Every branch makes the icon visible.
       if(3 == carCordList.get(position).getVehVerifyState()) {
           if(TextUtils.equals("UNPUB",carCordList.get(position).getVehRentStatus())|| TextUtils.equals("SUSPEND",carCordList.get(position).getVehRentStatus())){
               holder.imgCarStatus.setVisibility(View.VISIBLE);
               holder.imgCarStatus.setImageResource(R.mipmap.un_public);
           }else {
               holder.imgCarStatus.setVisibility(View.VISIBLE);
               holder.imgCarStatus.setImageResource(R.mipmap.renting);
           }
       }else {
           holder.imgCarStatus.setVisibility(View.VISIBLE);
           holder.imgCarStatus.setImageResource(R.mipmap.un_renting);
       }



        // The label text appears only for verify states 2 and 4. Any other state hides it, which
        // is needed because a recycled row may still show a previous car's label. For example,
        // state 3 hides the label and shows one of the two rent icons above.
        if(2 == carCordList.get(position).getVehVerifyState()) {
            holder.textCarStatus.setText("审核中");
            holder.textCarStatus.setVisibility(View.VISIBLE);
        }else if( 4 == carCordList.get(position).getVehVerifyState()) {
            holder.textCarStatus.setText("审核不通过");
            holder.textCarStatus.setVisibility(View.VISIBLE);

        }else {
            holder.textCarStatus.setVisibility(View.GONE);
        }

       // The plate number is set on every bind, replacing the recycled row's text.
       holder.carNumber.setText(carCordList.get(position).getMine_car_plate_num());

    }

    @Override
    public int getItemCount() {
        return carCordList.size();
    }

    public void setOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Inner, not static, so its listeners can read the adapter's mOnItemClickListener field at
     * click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.car_image)
        ImageView carImage;
        @BindView(R.id.car_type)
        TextView carType;
        @BindView(R.id.car_number)
        TextView carNumber;
        @BindView(R.id.text_share_car)
        TextView textShareCar;
        @BindView(R.id.text_car_status)
        TextView textCarStatus;
        @BindView(R.id.share_car)
        LinearLayout shareCar;
        @BindView(R.id.rl_car_detail)
        LinearLayout rlCarDetail;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.archives)
        LinearLayout archives;
        @BindView(R.id.Record)
        LinearLayout Record;
        @BindView(R.id.traffic)
        LinearLayout traffic;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.item_cars)
        RelativeLayout itemCars;
        @BindView(R.id.img_car_status)
        ImageView imgCarStatus;
        @BindView(R.id.ll_share_car)
        LinearLayout llShareCar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the fields used below are null until
            // ButterKnife.bind fills them.
            ButterKnife.bind(this, itemView);
            // A tap on itemCars reports R.id.traffic_item rather than its own id; the other five
            // areas report their own view id. getAdapterPosition is read at tap time and can be
            // RecyclerView.NO_POSITION (-1) while the adapter has pending changes.
            itemCars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.traffic_item);
                }
            });
            archives.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.archives);
                }
            });
            Record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.Record);
                }
            });
            traffic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.traffic);
                }
            });
            // share_car and ll_share_car are separate areas that reach the listener with different
            // ids, so a callback must check both ids to catch every share tap.
            shareCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.share_car);
                }
            });
            llShareCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null)
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.ll_share_car);
                }
            });
        }
    }

    /**
     * One callback serves all six areas; viewId tells them apart, for example R.id.archives for
     * the archives area.
     */
    public interface OnItemViewClickListener {
        /**
         *
         * @param position  item的位置
         * @param viewId    view的id
         */
        void onClick(int position, int viewId);
    }
}
