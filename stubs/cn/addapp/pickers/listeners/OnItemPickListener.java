// Stand-in for AndroidPicker (cn.addapp.pickers): no registry serves it.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
