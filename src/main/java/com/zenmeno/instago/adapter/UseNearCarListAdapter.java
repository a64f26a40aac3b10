/*
 * Shows a list of CarInfoData entries as RecyclerView rows and reports taps back to a single
 * listener. setData swaps in the list and refreshes all rows. onCreateViewHolder inflates a row
 * whose views are bound into a ViewHolder, and onBindViewHolder fills those views from the entry
 * at that position, hiding or defaulting fields that are null or empty. Each ViewHolder records
 * its latest bound position, so its two click handlers can pass that position, with the clicked
 * view's id, to the listener set through setOnItemClickLitener.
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
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.StringUtil;

import java.util.List;

public class UseNearCarListAdapter extends RecyclerView.Adapter<UseNearCarListAdapter.ViewHolder> {
    /**
     * Backing data. It stays null until setData is called, and getItemCount treats null as zero
     * rows.
     */
    private List<CarInfoData> mList;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public UseNearCarListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_car_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is saved first so the holder's click handlers report the row it now shows,
        // not the row it showed before it was recycled.
        holder.setPosition(position);

        // Brand and model are joined with a space, with null parts treated as empty, and then
        // trimmed. For example, brand null and model "X" gives " X" and then "X". Both null gives
        // an empty string, which the next check skips.
        String carnumber = ((mList.get(position).getVehicleBrand() != null ? mList.get(position).getVehicleBrand() : "") + " " + (mList.get(position).getVehicleModel() != null ? mList.get(position).getVehicleModel() : "")).trim();

        if (carnumber != null && !carnumber.isEmpty()) {
            holder.iv_car_number.setText(carnumber);
        }

        String rentprice = mList.get(position).getLeasePrice();

        if (rentprice != null && !rentprice.isEmpty()) {
            // The lease price is passed through StringUtil.subZeroAndDot and shown after a leading
            // space. A null or empty price clears the text.
            holder.iv_car_rent_price.setText(" " + StringUtil.subZeroAndDot(rentprice));
        } else {
            holder.iv_car_rent_price.setText("");
        }

        String rentDayprice = mList.get(position).getLeaseHourPrice();
        if (rentDayprice != null && !rentDayprice.isEmpty()) {
            holder.tv_car_rent_price_hour.setText("¥ " + StringUtil.subZeroAndDot(rentDayprice) + "/小时");
        }

        String GearboxModel = mList.get(position).getVehicleGearboxModel();

        // Gearbox code "1" gives the "自" badge on circle_gry, and "2" gives "手" on
        // circle_red_shape. Any other value, or null, gives "未" and leaves the background
        // unchanged.
        if (GearboxModel != null) {
            switch (mList.get(position).getVehicleGearboxModel()) {
                case "1":
                    holder.iv_car_box_model.setText("自");
                    holder.iv_car_box_model.setBackground(mContext.getResources().getDrawable(R.drawable.circle_gry));
                    break;
                case "2":
                    holder.iv_car_box_model.setText("手");
                    holder.iv_car_box_model.setBackground(mContext.getResources().getDrawable(R.drawable.circle_red_shape));
                    break;
                default:
                    holder.iv_car_box_model.setText("未");
                    break;
            }
        } else {
            holder.iv_car_box_model.setText("未");
        }

        // Producing year and mileage use GONE when missing, so the row closes the gap they would
        // otherwise leave.
        if (mList.get(position).getCarProducingYear() != null && !TextUtils.isEmpty(mList.get(position).getCarProducingYear())) {
            holder.tv_car_producing_year.setText(mList.get(position).getCarProducingYear() + "年款");
            holder.tv_car_producing_year.setVisibility(View.VISIBLE);
        } else {
            holder.tv_car_producing_year.setVisibility(View.GONE);
        }

        if (mList.get(position).getCurrentMileage() != null) {
            holder.tv_car_mileageInterval.setVisibility(View.VISIBLE);
            holder.tv_car_mileageInterval.setText(mList.get(position).getCurrentMileage() + "公里");
        } else {
            holder.tv_car_mileageInterval.setVisibility(View.GONE);
        }

        // A seat count of "1", null or empty shows "其它座位数". Any other value is shown with "座"
        // appended, so "5" gives "5座".
        if (!TextUtils.isEmpty(mList.get(position).getVehicleSeatNum())) {
            holder.tv_car_vehicleSeatNum.setVisibility(View.VISIBLE);
            if (mList.get(position).getVehicleSeatNum().equals("1")) {
                holder.tv_car_vehicleSeatNum.setText("其它座位数");
            } else {
                holder.tv_car_vehicleSeatNum.setText(mList.get(position).getVehicleSeatNum() + "座");
            }
        } else {
            holder.tv_car_vehicleSeatNum.setVisibility(View.VISIBLE);
            holder.tv_car_vehicleSeatNum.setText("其它座位数");
        }
        // The control-support block is visible only for "1". Every other case uses INVISIBLE,
        // which keeps its space in the layout.
        if (mList.get(position).getIsControlSupport() != null && !TextUtils.isEmpty(mList.get(position).getIsControlSupport())) {
            if (mList.get(position).getIsControlSupport().equals("1")) {
                holder.ll_is_control_support.setVisibility(View.VISIBLE);
            } else {
                holder.ll_is_control_support.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.ll_is_control_support.setVisibility(View.INVISIBLE);
        }

        // A known plate is shown through StringUtil.carNumberEncryptionDisplay, and null shows
        // "未知".
        if (mList.get(position).getVehNo() != null) {
            holder.tv_car_number.setText(StringUtil.carNumberEncryptionDisplay(mList.get(position).getVehNo()));
        } else {
            holder.tv_car_number.setText("未知");
        }

        if (mList.get(position).getUserVehicleDistance() != null) {
            holder.iv_car_distance.setVisibility(View.VISIBLE);
            // The distance string must parse as a number, otherwise parseDouble throws and binding
            // fails.
            double distance = Double.parseDouble(mList.get(position).getUserVehicleDistance());
            // Values under 1000 get an m suffix, and larger values are divided by 1000 and get km.
            // For example, 850 passes 850 and ends in m, while 2500 passes 2.5 to formatdistance
            // and ends in km.
            if (distance < 1000) {
                holder.iv_car_distance.setText(StringUtil.formatdistance(distance) + "m");
            } else {
                holder.iv_car_distance.setText(StringUtil.formatdistance(distance / 1000) + "km");
            }
        } else {
            holder.iv_car_distance.setVisibility(View.INVISIBLE);
        }

        // A non-empty picture value is loaded as an image URI by the Fresco view. Otherwise the
        // bundled bg_car_image_small image is shown.
        if (mList.get(position).getVehPic() != null && !TextUtils.isEmpty(mList.get(position).getVehPic())) {
            holder.iv_car_image_small.setImageURI(mList.get(position).getVehPic());
        } else {
            holder.iv_car_image_small.setImageResource(R.mipmap.bg_car_image_small);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last position given by onBindViewHolder. The click handlers read it at the moment of the
         * tap.
         */
        private int position;
        private Context context;
        @BindView(R.id.iv_car_image_small)
        SimpleDraweeView iv_car_image_small;
        @BindView(R.id.iv_car_number)
        TextView iv_car_number;
        @BindView(R.id.iv_car_box_model)
        TextView iv_car_box_model;
        @BindView(R.id.iv_car_distance)
        TextView iv_car_distance;
        @BindView(R.id.iv_car_rent_price)
        TextView iv_car_rent_price;
        @BindView(R.id.tv_car_rent_price_hour)
        TextView tv_car_rent_price_hour;
        @BindView(R.id.tv_car_producing_year)
        TextView tv_car_producing_year;
        @BindView(R.id.tv_car_mileageInterval)
        TextView tv_car_mileageInterval;
        @BindView(R.id.tv_car_vehicleSeatNum)
        TextView tv_car_vehicleSeatNum;
        @BindView(R.id.tv_is_control_support)
        TextView tv_is_control_support;
        @BindView(R.id.tv_car_number)
        TextView tv_car_number;
        @BindView(R.id.lly_item)
        LinearLayout lly_item;
        @BindView(R.id.ll_is_control_support)
        LinearLayout ll_is_control_support;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Binding must come before the listeners below, because it fills lly_item and
            // tv_is_control_support.
            ButterKnife.bind(this, itemView);

            // A tap on the whole row reports lly_item's id, and a tap on the control-support text
            // reports its own id, so one listener can tell the two apart. Taps are dropped while
            // no listener is set.
            lly_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(R.id.lly_item, position);
                    }
                }
            });
            tv_is_control_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(R.id.tv_is_control_support, position);
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    public void setData(List<CarInfoData> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        /**
         * viewId is the id of the tapped view, and position is the row it belongs to.
         */
        void onItemClick(int viewId, int position);

    }

    public void setOnItemClickLitener(OnItemClickLitener OnItemClickLitener) {
        this.mOnItemClickLitener = OnItemClickLitener;
    }
}
