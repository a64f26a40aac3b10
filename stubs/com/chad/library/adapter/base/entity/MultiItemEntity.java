// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library): no registry
// serves the library. An item that tells which view type it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
