// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (com.chad.library): no registry serves
// the library. An item whose sub items the adapter can show below it or hide.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item; a top item has the lowest level. */
    int getLevel();
}
