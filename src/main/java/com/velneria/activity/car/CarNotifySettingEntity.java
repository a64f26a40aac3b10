/*
 * Models one notification-setting group and its settings for a two-level expandable list. The
 * group reports item type 0 at level 0, and setItems attaches each setting (item type 1) as a
 * child that records the group's id. setTypeId also derives updateTypeId, swapping "2" and "3". A
 * setting's value string is read as a number through getValue.
 */
package com.velneria.activity.car;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

public class CarNotifySettingEntity extends AbstractExpandableItem<CarNotifySettingEntity.CarNotifySettingSubEntity> implements MultiItemEntity {

    public String typeName;
    public String typeId;
    public String updateTypeId;
    public List<CarNotifySettingSubEntity> items;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeId(String typeId) {
        // typeId must be non-null because equals is called on it. "2" maps to "3", "3" maps to
        // "2", and any other id is kept as is.
        this.typeId = typeId;
        updateTypeId = typeId;
        if(typeId.equals("2")){
            updateTypeId = "3";
        }else if(typeId.equals("3")){
            updateTypeId = "2";
        }
    }

    /**
     * Call after setTypeId, or parent_id is copied as null. Each call adds the items as sub-items
     * again, so calling it twice lists them twice.
     */
    public void setItems(List<CarNotifySettingSubEntity> items) {
        this.items = items;
        if(items != null){
            for(CarNotifySettingSubEntity subEntity : items){
                subEntity.parent_id = this.typeId;
                this.addSubItem(subEntity);
            }
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public static class CarNotifySettingSubEntity implements MultiItemEntity {

        public int item_id;
        public String remark;
        public String value;
        public String parent_id;

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Empty gives 0. A "|"-joined value uses its first part, so "5|10" gives 5.0, and that
         * parse is not caught. A plain value that fails to parse gives 1.
         */
        public double getValue() {
            if(StringUtils.isEmpty(value)){
                return 0;
            }
            if(value.contains("|")){
                String[] values = value.split("\\|");
                return Double.parseDouble(values[0]);
            }else{
                try{
                    return Double.parseDouble(value);
                }catch (Exception e){
                    return 1;
                }

            }
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
