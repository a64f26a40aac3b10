/*
 * Fills a RecyclerView with one row per car record: brand and model, a gearbox badge, a shortened
 * plate number, the lease price and a picture. The constructor stores the caller's list itself,
 * and the row count follows it. Row clicks go to an optional listener; it is checked while rows
 * are bound, so it must be set before binding.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexCarsAdapter extends RecyclerView.Adapter<IndexCarsAdapter.ViewHolder> {
    /**
     * Checked in onBindViewHolder; rows bound while it is null get no click handler.
     */
    private OnItemViewClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The empty default is replaced by the constructor argument.
     */
    private List<CarInfoData> carInfoDataList = new ArrayList<>();
    private Context context;

    public IndexCarsAdapter(List<CarInfoData> carInfoDataList, Context context) {
        this.carInfoDataList = carInfoDataList;
        this.context = context;
    }

    @Override
    public IndexCarsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.index_cars_item, parent, false);
        // After the first inflation, context becomes the parent's context, which later binds use
        // for drawables and image loading.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndexCarsAdapter.ViewHolder holder, final int position) {
        CarInfoData carInfoData = carInfoDataList.get(position);

        holder.carBind.setText(carInfoData.getVehicleBrand() + carInfoData.getVehicleModel());
        // A gearbox value of exactly "1" gets the grey badge with "自". Anything else, including
        // null (TextUtils.equals allows it), gets the red badge with "手".
        if (TextUtils.equals("1", carInfoData.getVehicleGearboxModel())) {
            holder.carType.setBackground(ResourceUtils.getDrawable(context, R.drawable.circle_gry));
            holder.carType.setText("自");
        } else {
            holder.carType.setBackground(ResourceUtils.getDrawable(context, R.drawable.circle_red_shape));
            holder.carType.setText("手");
        }

        // 车牌号较长时只保留首尾各两位
        StringBuilder numbers = new StringBuilder(carInfoData.getVehNo());
        // Keeps the first two and last two characters. For example, "ABCDEFG" has indexes 2 to 4
        // replaced and becomes "AB***FG", and "ABCDE" becomes "AB***DE"; a plate of 4 or fewer
        // characters is shown unchanged.
        if (numbers.length() > 4) {
            numbers.replace(2, numbers.length() - 2, "***");
            holder.carVehNo.setText(numbers + "");
        } else {
            holder.carVehNo.setText(numbers + "");
        }
        // Appending "" turns the price into a String for setText.
        holder.carPrice.setText(carInfoData.getLeasePrice() + "");
        // A null or empty picture URL falls back to the bundled bg_car image.
        if (!TextUtils.isEmpty(carInfoData.getVehPic())) {
            ImageLoader.getInstance().loadImg(carInfoData.getVehPic(), holder.carImage, context);
        } else {
            ImageLoader.getInstance().loadSrcImage(R.mipmap.bg_car, holder.carImage, context);
        }


        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION comes back when the row has been removed or the data changed
                    // before layout; such a click is ignored.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is re-read from the holder on click, not captured at bind time.
                    // notifyDataSetChanged afterwards rebinds every row.
                    mOnItemClickListener.onItemClick(v, currentPosition);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return carInfoDataList.size();
    }

    /**
     * A non-static inner class; ButterKnife fills its views in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.car_image)
        ImageView carImage;
        @BindView(R.id.car_bind)
        TextView carBind;
        @BindView(R.id.car_type)
        TextView carType;
        @BindView(R.id.car_vehNo)
        TextView carVehNo;
        @BindView(R.id.car_price)
        TextView carPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
