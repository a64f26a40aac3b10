// Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx): no registry serves the library.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
