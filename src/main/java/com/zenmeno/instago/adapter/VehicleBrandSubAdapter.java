/*
 * Lists the child series inside one parent row of VehicleBrandParentAdapter, with one name per
 * row. A tap reports onResultSelected with that child's id and name. The onClick method of its
 * listener is never called from this class, and setData both replaces the list and refreshes all
 * rows.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.VehicleBrandListData.DataBean;

import java.util.List;

public class VehicleBrandSubAdapter extends RecyclerView.Adapter<VehicleBrandSubAdapter.ViewHolder> {

    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<DataBean> listItems;


    public VehicleBrandSubAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehiclebrand_sub_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener captures the bound position and looks up the entry in listItems only when
        // tapped.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onResultSelected(listItems.get(position).getCarSeriesId(),
                            listItems.get(position).getCarSeriesName());
                }
            }
        });
        holder.tvName.setText(listItems.get(position).getCarSeriesName());
    }

    public void setData(List<DataBean> list) {
        // The list is kept by reference. The parent adapter passes in a DataBean's children list
        // each time it binds an expanded row.
        listItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so binding before setData is harmless.
        return listItems != null && listItems.size() > 0 ? listItems.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RelativeLayout rlContent;
        private TextView tvName;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
            tvName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, int viewID);

        void onResultSelected(String brandID, String brandName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
