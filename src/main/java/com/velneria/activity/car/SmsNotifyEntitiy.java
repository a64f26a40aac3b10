/*
 * Holds one SMS notification setting and implements Serializable so it can travel as an Intent
 * extra. Its two helpers read the contact list without failing when the list is null or empty.
 */
package com.velneria.activity.car;

import java.io.Serializable;
import java.util.List;

/**
 * 短信通知
 */
public class SmsNotifyEntitiy implements Serializable {

    public int item_id;
    public String remark;
    public String lang_key;
    public int default_support;
    public double charge_amount;
    public int deadline;
    public int auto_charge;
    public int charge_cycle;
    public int goods_id;
    public int show;
    public int is_charge;
    public int is_buy;
    public List<String> emergency_contact;
    public List<EmergencyContact> emergency_contact_info;

    public String getContact(int position) {
        if (emergency_contact == null || emergency_contact.isEmpty()) return "";
        // Out-of-range positions, including the -1 the editor gets when no index was passed,
        // return an empty string instead of throwing.
        if (position < 0 || position >= emergency_contact.size()) return "";
        return emergency_contact.get(position);
    }

    /**
     * 判断此联系人是否已存在
     */
    public boolean isContains(String contact) {
        if (emergency_contact == null || emergency_contact.isEmpty()) return false;
        return this.emergency_contact.contains(contact);
    }

}
