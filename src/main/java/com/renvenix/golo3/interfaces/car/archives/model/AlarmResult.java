package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Alarm result as the server sends it: set_item_ids, types.
 */
public class AlarmResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Integer> set_item_ids;
    private List<? extends AlarmType> types;

    public List<Integer> getSet_item_ids() {
        return set_item_ids;
    }

    public void setSet_item_ids(List<Integer> set_item_ids) {
        this.set_item_ids = set_item_ids;
    }

    /**
     * The alarm items, typed as the caller reads them (AlarmType or the CarNoticEntity items
     * of the warning settings).
     */
    @SuppressWarnings("unchecked")
    public <T extends AlarmType> List<T> getTypes() {
        return (List<T>) types;
    }

    public void setTypes(List<? extends AlarmType> types) {
        this.types = types;
    }
}
