package com.zenmeno.instago.timeData;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One minute entry in a picker, listed under its TimeHourData.
 */
public class TimeMinuteData implements IPickerViewData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picker label is the name exactly as set.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }
}
