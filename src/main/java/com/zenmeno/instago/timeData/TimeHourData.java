/*
 * Holds one hour option for a picker view. getPickerViewText returns name as the label the picker
 * shows, and timeMinuteData carries the TimeMinuteData entries that belong under that hour.
 */
package com.zenmeno.instago.timeData;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class TimeHourData implements IPickerViewData {
    private String name;
    /**
     * Null until setTimeMinuteData is called. Nothing here creates the list.
     */
    private List<TimeMinuteData> timeMinuteData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TimeMinuteData> getTimeMinuteData() {
        return timeMinuteData;
    }

    public void setTimeMinuteData(List<TimeMinuteData> timeMinuteData) {
        this.timeMinuteData = timeMinuteData;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }
}
