/*
 * Lists car type names in a RecyclerView and hands the tapped row's position to the subclass.
 * setData keeps the given list by reference and redraws all rows. Until it is called, the list
 * shows no rows.
 */
package com.zenmeno.instago.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.CallMessage;

import java.util.List;

/**
 * 车型选择 适配器: one row per car type of the store. The screen says what a tap does by
 * implementing setOnItemClick.
 */
public abstract class CarTypeListAdapter extends RecyclerView.Adapter<CarTypeListAdapter.ViewHolder> {
    /**
     * Null until setData is called. The caller still owns this list, so changes to it show only
     * after the next notify.
     */
    private List<CallMessage.TypeNameBean> mList;

    public void setData(List<CallMessage.TypeNameBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /** Called with the position of the tapped row. */
    public abstract void setOnItemClick(int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehiclebrand_sub_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Shows each entry's brand name, with null shown as empty text.
        String name = mList.get(position).getBrandName();
        holder.tvName.setText(name == null ? "" : name);
        // The listener keeps the position bound here. It stays correct because setData redraws
        // every row after each change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set, so onBindViewHolder never runs against a null list.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
