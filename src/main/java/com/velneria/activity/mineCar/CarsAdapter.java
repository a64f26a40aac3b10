/*
 * Shows a list of CarCord items as car rows. convert fills the type and plate texts for each item,
 * and each ViewHolder binds its views with ButterKnife and wires five click targets. Every click
 * goes to one adapter-wide listener as the row's adapter position plus a view id, so the listener
 * tells the targets apart by id alone. The listener is read at click time, so it may be set before
 * or after rows are created.
 */
package com.velneria.activity.mineCar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class CarsAdapter extends MyRecyclerViewAdapter<CarCord, CarsAdapter.ViewHolder> {

    public CarsAdapter(List<CarCord> carCordList) {
        // Rows use main_cars_layout; every id bound in ViewHolder must exist in it or binding
        // throws.
        super(R.layout.main_cars_layout, carCordList);
    }

    @Override
    protected void convert(ViewHolder helper, CarCord item) {

        String seriesName = item.getCar_series_name();
        String carTypeId = item.getCar_type_id();

        // With an empty series name the car type text is cleared, so the row does not keep the
        // text of whichever item this holder showed last.
        if (!TextUtils.isEmpty(seriesName)) {
            if (!TextUtils.isEmpty(carTypeId)) {
                // The two strings are joined with no separator, e.g. series "X5" and type id "30"
                // give "X530".
                helper.carType.setText(seriesName + carTypeId);
            } else {
                helper.carType.setText(seriesName);
            }
        } else {
            helper.carType.setText("");
        }

        // Only the type and plate texts are set per item; the image and status views keep whatever
        // the layout or an earlier item left in them.
        helper.carNumber.setText(item.getMine_car_plate_num());
    }

    @SuppressWarnings("WeakerAccess")
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.car_image)
        ImageView carImage;
        @BindView(R.id.img_car_status)
        ImageView imgCarStatus;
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listener setup below, since the click targets stay
            // null until bind fills them.
            ButterKnife.bind(this, itemView);
            // A click on the whole row reports R.id.traffic_item rather than the clicked view's
            // own id, which keeps it distinct from the traffic button's R.id.traffic.
            itemCars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.traffic_item);
                    }
                }
            });

            archives.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.archives);
                    }
                }
            });

            Record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.Record);
                    }
                }
            });

            traffic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.traffic);
                    }
                }
            });

            shareCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), R.id.share_car);
                    }
                }
            });

        }
    }

    /**
     * Single listener shared by all rows; while it is null, clicks are ignored.
     */
    private OnItemViewClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * position is the adapter position at click time; viewId is one of traffic_item, archives,
     * Record, traffic or share_car.
     */
    public interface OnItemViewClickListener {
        void onClick(int position, int viewId);
    }
}
