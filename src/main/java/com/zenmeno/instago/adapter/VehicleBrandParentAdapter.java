/*
 * Shows a two-level car series picker. Each parent row shows a name and, when it has children, an
 * arrow icon and a nested RecyclerView that a VehicleBrandSubAdapter fills. Tapping a parent that
 * has children reports onClick(position, R.id.rl_item_content), and the host is expected to flip
 * isSpreap and refresh. Tapping a leaf parent or any child row reports onResultSelected with the
 * series id and name. This adapter only reads isSpreap and never changes it.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.VehicleBrandListData.DataBean;

import java.util.List;

public class VehicleBrandParentAdapter extends RecyclerView.Adapter<VehicleBrandParentAdapter.ViewHolder> {

    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * This stays null until setData is called, and getItemCount reports 0 meanwhile.
     */
    private List<DataBean> listItems;

    public VehicleBrandParentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehiclebrand_parent_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener captures the bound position and reads listItems when clicked, so it sees
        // the list as it is at click time.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // A parent counts as a leaf when its children are null or empty, and only then
                    // is the selection reported directly.
                    if (listItems.get(position).getChildren()
                            != null && listItems.get(position).getChildren().size() != 0) {
                        mOnItemClickListener.onClick(position, R.id.rl_item_content);
                    } else {
                        mOnItemClickListener.onResultSelected(listItems.get(position).getCarSeriesId(),
                                listItems.get(position).getCarSeriesName());
                    }
                }
            }
        });
        holder.tvName.setText(listItems.get(position).getCarSeriesName());
        // The icon uses the same children test as the click handler, so only expandable rows show
        // it.
        if (listItems.get(position).getChildren()
                != null && listItems.get(position).getChildren().size() != 0) {
            holder.ivSpreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivSpreadIcon.setVisibility(View.GONE);
        }

        // The expanded state picks the icon and the visibility of the nested list. Children are
        // pushed into the sub adapter only while expanded, so a collapsed row keeps its earlier
        // data but hides it.
        if (listItems.get(position).isSpreap()) {
            holder.ivSpreadIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_down));
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.setData(listItems.get(position).getChildren());
        } else {
            holder.ivSpreadIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_right));
            holder.recyclerView.setVisibility(View.GONE);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RelativeLayout rlContent;
        private TextView tvName;
        private ImageView ivSpreadIcon;
        private RecyclerView recyclerView;
        private VehicleBrandSubAdapter adapter;
        private List<DataBean> listItems;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
            tvName = (TextView) itemView.findViewById(R.id.item_name);
            ivSpreadIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.lv_second);
            // Every parent holder creates its own vertical layout manager and sub adapter once,
            // then reuses them across binds.
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutmanager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Adds a one-pixel top offset to every child row, leaving a thin gap above
                    // each one.
                    outRect.set(0, 1, 0, 0);
                }

            });
            adapter = new VehicleBrandSubAdapter(context);
            // Forwards child events. onClick is dropped, and onResultSelected goes to the outer
            // adapter's listener as read at click time, so a listener set after holders exist
            // still gets it.
            adapter.setOnItemClickListener(new VehicleBrandSubAdapter.OnItemClickListener() {

                @Override
                public void onClick(int position, int viewID) {

                }

                @Override
                public void onResultSelected(String brandId, String brandName) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onResultSelected(brandId, brandName);
                    }
                }
            });
            // Attaching the adapter last means it already has its listener when the first child
            // rows bind.
            recyclerView.setAdapter(adapter);
        }

        public void setData(List<DataBean> list) {
            adapter.setData(list);
        }

    }


    public void setData(List<DataBean> list) {
        listItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, and any other list gives its size.
        return listItems != null && listItems.size() > 0 ? listItems.size() : 0;
    }


    /**
     * Hosts implement this to learn about expand requests (onClick) and final picks
     * (onResultSelected).
     */
    public interface OnItemClickListener {
        void onClick(int position, int viewID);

        void onResultSelected(String brandID, String brandName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
