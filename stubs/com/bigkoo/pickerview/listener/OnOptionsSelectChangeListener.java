// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
