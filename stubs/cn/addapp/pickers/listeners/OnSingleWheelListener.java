// Stand-in for AndroidPicker (cn.addapp.pickers): no registry serves it.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
