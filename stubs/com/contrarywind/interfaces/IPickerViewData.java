package com.contrarywind.interfaces; public interface IPickerViewData {}
