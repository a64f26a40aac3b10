/*
 * Shows one cell per steward role bean and marks the cell whose index equals the stored position
 * as selected, with its selected image, dark text and the view's selected state; other cells get
 * the plain image and grey text. Taps go to one listener with the tapped view and position. Moving
 * the highlight takes setPosition followed by a notify call, since setPosition alone redraws
 * nothing.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.zenmeno.instago.net.result.StewardListResponse;

import java.util.List;

/**
 * Grid of the steward roles. The cell at the selected position (setPosition) shows the role's
 * selected image and dark text, the others its plain image and grey text.
 */
public class ManagerServiceAdapter extends RecyclerView.Adapter<ManagerServiceAdapter.ViewHolder> {
    private List<StewardListResponse.DataBean> dataBeans;
    private Context context;
    /**
     * Starts at 0, so the first cell is highlighted until setPosition changes it; a value outside
     * 0..size-1 highlights no cell.
     */
    private int position = 0;
    private OnItemViewClickListener mOnItemClickListener;

    public ManagerServiceAdapter(Context context, List<StewardListResponse.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    /**
     * Only stores the index; cells already on screen keep their old look until they are rebound.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_manager_role_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        StewardListResponse.DataBean bean = dataBeans.get(position);
        // For example, after setPosition(2) on a list of four, cell 2 gets the selected image and
        // text_black, cells 0, 1 and 3 the plain image and text_light_gray.
        boolean selected = position == this.position;
        holder.role.setText(bean.getStewardRoleName() == null ? "" : bean.getStewardRoleName());
        holder.role.setTextColor(context.getResources().getColor(selected ? R.color.text_black : R.color.text_light_gray));
        String img = selected ? bean.getStewardRoleSelectedImg() : bean.getStewardRoleImg();
        // An empty image URL skips the load and leaves the ImageView as it was.
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.getInstance().loadImg(img, holder.roleImage, context);
        }
        // Sets the view's selected state so any state-dependent drawable on the cell follows the
        // highlight.
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roleImage;
        TextView role;

        public ViewHolder(View itemView) {
            super(itemView);
            roleImage = (ImageView) itemView.findViewById(R.id.role_image);
            role = (TextView) itemView.findViewById(R.id.role);
        }
    }
}
