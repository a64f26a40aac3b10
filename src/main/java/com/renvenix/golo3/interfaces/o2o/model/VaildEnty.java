/*
 * Holds one entry with goods type and price as text, the user's face and name, an end time, an
 * EmergencyMy, a list of service items, a consume code and a warning message. Every field is
 * read-only through getters, and the getters return the stored objects themselves.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;

import java.util.List;
import java.io.Serializable;

/**
 * Vaild enty as the server sends it: goods_type, user_face, user_name, end_time, goods_price, emergencyMy ....
 */
public class VaildEnty implements Serializable {

    /**
     * Serializing an entry also writes emergencyMy and the service_item list, so EmergencyMy,
     * VaildItem and the list type must be Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String goods_type;
    private String user_face;
    private String user_name;
    private String end_time;
    private String goods_price;
    private EmergencyMy emergencyMy;
    private List<VaildItem> service_item;
    private String consume_code;
    private String warn_msg;

    public String getGoods_type() {
        return goods_type;
    }

    public String getUser_face() {
        return user_face;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public EmergencyMy getEmergencyMy() {
        return emergencyMy;
    }

    public List<VaildItem> getService_item() {
        return service_item;
    }

    public String getConsume_code() {
        return consume_code;
    }

    public String getWarn_msg() {
        return warn_msg;
    }
}
