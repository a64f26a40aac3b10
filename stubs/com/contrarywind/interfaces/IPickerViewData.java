// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
// An item that gives the text shown for it in a wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
