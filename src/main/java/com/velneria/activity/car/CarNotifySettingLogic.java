/*
 * Wraps the vehicle alarm, SMS alarm and emergency contact server calls, and reports each outcome
 * through fireEvent with the error code as a string in the first argument. getCarAlarm parses the
 * alarm types into the shared items list, numbers each type and stamps its children with that
 * number. updateAlarm refetches that list on success, and setAlarmValue edits one child in place
 * through the two lookup methods. The lookups, and so the local update in setAlarmValue, find
 * nothing until a successful getCarAlarm has filled items.
 */
package com.velneria.activity.car;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.car.CarNotifySettingEntity.CarNotifySettingSubEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 车辆通知
 */
public class CarNotifySettingLogic extends BaseLogic {
    /**
     * Event codes passed to fireEvent; listeners tell responses apart by these values, so each
     * must stay distinct.
     */
    public static final int GET_ALARM = 1;
    public static final int UPDATE_ALARM = 2;
    public static final int SETTING_ALARM = 3;
    public static final int GET_SMS_ALARM = 4;
    public static final int SET_SMS_ALARM = 5;
    public static final int UPDATE_EMERGENCY_CONTACT = 6;
    public static final int DELET_EMERGENCY_CONTACT = 7;
    /**
     * Holds only parent type entries, with children reached through each parent's items; null
     * until the first successful getCarAlarm and replaced as a whole on every later one.
     */
    private List<MultiItemEntity> items = null;


    public CarNotifySettingLogic(Context context) {
        super(context);
    }

    /**
     * 获取车辆报警信息列表
     */
    public void getCarAlarm(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.WARNING_GET_ITEMS, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int errorCode, String error_message, JSONObject json) {
                // Three outcomes: success with types fires {"0", items}; success with a missing or
                // empty "types" array fires {"-9996"} only; a non-zero code fires {errorCode}
                // only.
                if (errorCode == 0) {
                    JSONArray types = json != null ? json.optJSONArray("types") : null;
                    if (null != types && types.length() > 0) {
                        List<CarNotifySettingEntity> entities = FastJsonTools.parseArray(types.toString(), CarNotifySettingEntity.class);
                        items = new ArrayList<>(entities.size());
                        // Type ids are assigned here, counting from 1 in response order, not taken
                        // from the server; three types become "1", "2", "3", so an id points to a
                        // different type if the server reorders them.
                        int typeId = 1;
                        for (CarNotifySettingEntity parent : entities) {
                            parent.setTypeId((typeId++) + "");
                            items.add(parent);
                            // A type without children is still listed; there is just nothing to
                            // stamp.
                            if (parent.items == null) continue;
                            for (CarNotifySettingSubEntity child : parent.items) {
                                // Each child stores its parent's locally assigned id, so it stays
                                // tied to the numbering of this fetch only.
                                child.parent_id = parent.typeId;
                            }
                        }
                        fireEvent(GET_ALARM, new Object[]{errorCode + "", items});
                    } else {
                        fireEvent(GET_ALARM, new Object[]{-9996 + ""});
                    }
                } else {
                    fireEvent(GET_ALARM, new Object[]{errorCode + ""});
                }

            }
        });
    }

    /**
     * 设置报警信息
     */
    public void updateAlarm(final Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.WARNING_SETWARNING, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int errorCode, String error_message, JSONObject json) {
                if (errorCode == 0) {
                    // On success the caller's map is reused for a fresh getCarAlarm, so the
                    // update-only keys are removed first; the result then arrives as a GET_ALARM
                    // event and no UPDATE_ALARM event fires.
                    params.remove("item_ids");
                    params.remove("typeId");
                    getCarAlarm(params);
                } else {
                    fireEvent(UPDATE_ALARM, new Object[]{errorCode + "", error_message, items});
                }
            }
        });
    }

    /**
     * 设置报警参数值
     */
    public void setAlarmValue(final Map<String, String> params) {
        // typeId is taken out of the map before posting, so it is not sent to the server but is
        // still available to find the local entry afterwards.
        final String typeId = params.remove("typeId");
        goloInterface.postServer(InterfaceConfig.WARNING_PARAM_SET, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int errorCode, String error_message,JSONObject jsonObject) {
                if (errorCode == 0) {
                    // Keeps items in step without a refetch by writing the sent "param" into the
                    // matching child; params must hold a numeric "item_id", or Integer.parseInt
                    // throws NumberFormatException.
                    CarNotifySettingSubEntity carNotifySettingSubEntity4ItemId = getCarNotifySettingSubEntity4ItemId(typeId, Integer.parseInt(params.get("item_id")));
                    if (carNotifySettingSubEntity4ItemId != null) carNotifySettingSubEntity4ItemId.setValue(params.get("param"));
                }
                // Fires on success and failure alike, always carrying the current items so the
                // screen can redraw from them.
                fireEvent(SETTING_ALARM, new Object[]{errorCode + "", error_message, items});
            }


        });
    }

    /**
     * 获取短信报警信息列表
     */
    public void getSmsAlarm(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.SMS_WARNING_GETSMS, params, new HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String error_message, JSONObject json) {
                if (errorCode == 0) {
                    // The SMS list comes from the "normal" array and is not stored in this logic;
                    // the event shape matches getCarAlarm, including the -9996 case.
                    JSONArray types = json != null ? json.optJSONArray("normal") : null;
                    if (null != types && types.length() > 0) {
                        List<SmsNotifyEntitiy> entities = FastJsonTools.parseArray(types.toString(), SmsNotifyEntitiy.class);
                        fireEvent(GET_SMS_ALARM, new Object[]{errorCode + "", entities});
                    } else {
                        fireEvent(GET_SMS_ALARM, new Object[]{-9996 + ""});
                    }
                } else {
                    fireEvent(GET_SMS_ALARM, new Object[]{errorCode + ""});
                }

            }
        });
    }

    /**
     * 设置短信报警信息
     */
    public void setSmsAlarm(final Map<String, String> params) {
        // The response body is ignored; only the code and message are forwarded.
        goloInterface.getServer(InterfaceConfig.SMS_WARNING_SETSMS, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int errorCode, String error_message, String json) {
                fireEvent(SET_SMS_ALARM, new Object[]{errorCode + "", error_message});
            }
        });
    }


    /**
     * 获取一级配置项
     */
    public CarNotifySettingEntity getCarNotitySettingEntity4TypeId(String id) {
        // Returns null for an empty id or before items is filled; otherwise scans in order and
        // returns the first type whose assigned id equals id.
        if (StringUtils.isEmpty(id) || items == null || items.isEmpty())
            return null;
        for (MultiItemEntity typeValue : items) {
            if (typeValue instanceof CarNotifySettingEntity) {
                CarNotifySettingEntity p = (CarNotifySettingEntity) typeValue;
                if (p.typeId.equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * 获取二级配置项
     */
    public CarNotifySettingSubEntity getCarNotifySettingSubEntity4ItemId(String id, int itemId) {
        // Two-level lookup: the type by its assigned id, then its first child whose item_id equals
        // itemId; null if either level misses.
        CarNotifySettingEntity p = getCarNotitySettingEntity4TypeId(id);
        if (p == null || p.items == null || p.items.isEmpty())
            return null;
        for (CarNotifySettingSubEntity value : p.items) {
            if (value.item_id == itemId) {
                return value;
            }
        }
        return null;
    }


    public void updateEmergencyContact(Map<String, String> params) {
        // The response body is ignored; the event carries only the code and message, as in
        // deletEmergencyContact.
        goloInterface.postServer(InterfaceConfig.UPDATE_EMERGENCY_CONTACT, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int errorCode, String Message, String responseData) {
                fireEvent(UPDATE_EMERGENCY_CONTACT, new Object[]{errorCode + "", Message});
            }
        });
    }

    public void deletEmergencyContact(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.DELET_EMERGENCY_CONTACT, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int errorCode, String Message, String responseData) {
                fireEvent(DELET_EMERGENCY_CONTACT, new Object[]{errorCode + "", Message});
            }
        });
    }

}
