/*
 * Spaces the cells of a grid list evenly: an item's horizontal offsets depend only on its column,
 * and every item after the first row gets a top gap.
 */
package com.velneria.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等间距：各列之间和行之间留 space 像素，左右两边不留
 */
public class MyRecycleItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    /**
     * @param space     间距（像素）
     * @param spanCount 列数
     */
    public MyRecycleItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || spanCount <= 0) {
            return;
        }
        // With space 30 and 3 columns, columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0,
        // so each cell gives up 20 and neighbouring cells sit 30 apart.
        int column = position % spanCount;
        // 每列分得相同的总宽度：左边 column*space/spanCount，右边 space - (column+1)*space/spanCount
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
