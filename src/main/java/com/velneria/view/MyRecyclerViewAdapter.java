/*
 * BaseQuickAdapter subclass that keeps its own reference to, and count of, the list given to the
 * constructor or setNewData; checkPosition uses these to validate indexes. It also adapts the
 * library's click and long-click listeners to the simpler ClickListener and LongClickListener
 * interfaces.
 */
package com.velneria.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyRecyclerViewAdapter<T, K extends BaseViewHolder>extends BaseQuickAdapter<T, K>{

    public MyRecyclerViewAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        setSize(data);
    }

    /**
     * Count recorded when the list was last set; later changes to that same list do not update it.
     */
    protected int size;
    protected List<T> datas;

    public interface ClickListener {
        void itemClick(View v, int position);
    }

    public interface LongClickListener {
        boolean itemLongClick(View v, int position);
    }

    @Override
    protected void convert(K holder, T item) {
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        // Keeps datas and size in step with the list handed to the base adapter.
        setSize(data);
    }

    /** True when the adapter holds no items (header and footer views not counted). */
    public boolean isEmpty() {
        return getData() == null || getData().isEmpty();
    }

    private void setSize(List<T> data){
        datas = data;
        size = datas == null ? 0 : data.size();
    }

    /**
     * Throws NullPointerException when the recorded list is null or empty, and
     * ArrayIndexOutOfBoundsException when index is outside 0 to size-1; example: size 3 accepts 0,
     * 1 and 2 and rejects 3. The message reports getItemCount, which may differ from size.
     */
    public final void checkPosition(int index) {
        if (datas == null || size == 0) {
            throw new NullPointerException("datas is null or isEmpty");
        }
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException("position: " + index + "  size: " + size + ", position<0 || position>=" + getItemCount());
        }
    }

    public final void itemClick(final ClickListener itemClick) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null listener makes clicks do nothing.
                if (itemClick != null)
                    itemClick.itemClick(view, position);
            }

        });
    }

    public final void itemLongClick(final LongClickListener longClickListener) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (longClickListener != null)
                    return longClickListener.itemLongClick(view, position);
                // With a null listener the long click returns false, leaving the event unconsumed.
                return false;
            }
        });
    }
}
