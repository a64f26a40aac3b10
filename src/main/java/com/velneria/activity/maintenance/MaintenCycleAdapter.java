/*
 * Renders a two-level expandable list of maintenance cycles. Level 0 rows are MaintenanceCyle
 * groups that expand or collapse when tapped, and level 1 rows are SublistBean items showing a
 * name and a mileage. Each item's view type must match its class, because convert casts by type.
 */
package com.velneria.activity.maintenance;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;

import java.util.List;

public class MaintenCycleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MaintenCycleAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.six_mainten_item_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.six_mainten_item_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        int type = holder.getItemViewType();
        switch (type){
            case TYPE_LEVEL_0:
                final MaintenanceCyle maintenanceCyle = (MaintenanceCyle) item;
                holder.setText(R.id.item_name,maintenanceCyle.getType_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // expanding or collapsing an earlier group shifts the rows below it.
                        int pos = holder.getAdapterPosition();
                        if (maintenanceCyle.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                MaintenanceCyle.SublistBean sublistBean = (MaintenanceCyle.SublistBean) item;
                holder.setText(R.id.item_name,sublistBean.getItem_name());
                // Mileage is shown with a km suffix, e.g. 5000 becomes 5000km. A tap on it goes to
                // whatever child click listener the caller sets.
                holder.setText(R.id.mileage,sublistBean.getMileage()+"km");
                holder.addOnClickListener(R.id.mileage);
                break;
            default:
                break;
        }

    }
}
