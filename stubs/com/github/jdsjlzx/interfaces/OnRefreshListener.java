// Stand-in for LRecyclerView's OnRefreshListener (com.github.jdsjlzx): no registry serves the library.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
