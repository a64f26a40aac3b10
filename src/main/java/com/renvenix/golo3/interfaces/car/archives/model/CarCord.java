/*
 * Holds one vehicle archive record as a serializable bean of mostly string fields, covering the
 * model, identifiers, plate, dates, mileage, shop, purchase, insurance and sharing data. Besides
 * plain accessors, a few helpers turn raw fields into display values: the model name, the gearbox
 * label, the displacement split into number and unit, and the plate split into prefix and number.
 * Engine type names and the plate prefix table come from the VehicleLogic singleton, so
 * showEngineType and getPlateDetail depend on it being usable when they are called. Identity is
 * the archive id mine_car_id alone: equals and hashCode use it, and isLodingData builds on equals
 * to decide whether a different vehicle or serial number has arrived.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import com.renvenix.golo3.six.logic.vehicle.CarPlate;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CarCord implements Serializable {

    /**
     * Fixed, so Java serialization does not reject an older serialized form just because fields
     * were added or removed; the stream must still carry this same value.
     */
    private static final long serialVersionUID = 270846487821498554L;

    /**
     * Numeric record id; it plays no part in equals or hashCode, which use mine_car_id instead.
     */
    private Long id;

    private String car_brand_id; // 品牌id
    private String car_series_id;// 车系id
    private String car_sub_type_id; // 车型ID
    private String car_series_name;// 车系名称
    private String car_sub_type_name; // 车型名称
    private String car_type_id; // 车款ID
    private String car_code;// 车辆code
    /**
     * Compared by isLodingData and checked by isEdit4Serial.
     */
    private String serial_no;// 车辆序列号
    /**
     * Raw plate text; getPlateDetail splits it into a prefix and a number.
     */
    private String mine_car_plate_num;// 车牌号
    private String mine_car_name; // 车牌显示名称
    /**
     * Sole identity key: equals, hashCode and isLodingData all depend on it, so changing it makes
     * the record count as a different vehicle.
     */
    private String mine_car_id; // 车辆档案对应的id
    private String full_image_url; // 车型图片的完整域名
    private String logo_url; // 品牌图标
    private String car_brand_vin;// 车架号
    private String car_engine_num; // 引擎号
    private String car_producing_year; // 生产年份
    private String car_gearbox_type;// 变速箱类型（0：手动档，1：自动档）
    private String drive_license_date; // 行驶证日期
    private String insurance_date; // 保险到期日
    private String year_examinate_date;// 年检到期日
    private String maintain_date; // 保养日期
    private String mine_car_image_url; // 车辆照片路径

    /**
     * Number and unit are kept together in one string, such as "1.6L"; getDisplance and
     * getDisplanceUnit split it.
     */
    private String car_displacement; // 排量
    private String car_oil_tank_volume;// 油箱容量

    private String pub_id;// 店铺
    private String user_id;// 用户id
    /**
     * Passed to VehicleLogic.getEngineType4Id by showEngineType; it is 0 until set, the same id
     * EngineType.getDefault uses.
     */
    private int engine_type;// 引擎类型标志

    private String code; // 车辆code
    private String area;// 区域id
    private String act;
    private String date;
    private String sharer_id;// 车辆分享者ID
    private String sharer_data;// 车辆分享者信息 JSON格式
    /**
     * Nothing in this class fills this list from sharer_data, so it stays null until
     * setShareDataList is called.
     */
    private List<ShareData> shareDataList;

    private String last_mileage;//上次保养里程
    private String current_mileage; //当前里程
    private String mileage_interval; //保养里程间隔
    private String is_default;//默认车辆
    private boolean showButton;//默认显示状态
    private int is_qrcode;//是否显示分享二维码
    private String qrcode_url;//二维码对应的地址

    private String baoxianExpire;// 保险到期时间
    private String driveLicenceExpire;// 证照到期时间
    private String clientBirthday;// 客户生日

    public String getBaoxianExpire() {
        return baoxianExpire;
    }

    public void setBaoxianExpire(String baoxianExpire) {
        this.baoxianExpire = baoxianExpire;
    }

    public String getDriveLicenceExpire() {
        return driveLicenceExpire;
    }

    public void setDriveLicenceExpire(String driveLicenceExpire) {
        this.driveLicenceExpire = driveLicenceExpire;
    }

    public String getClientBirthday() {
        return clientBirthday;
    }

    public void setClientBirthday(String clientBirthday) {
        this.clientBirthday = clientBirthday;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The backing fields for this and several later accessors are declared after the nested
     * EngineType class; Java allows instance fields anywhere in the class body.
     */
    public String getYear_end_time() {
        return year_end_time;
    }
    public void setYear_end_time(String year_end_time) {
        this.year_end_time = year_end_time;
    }

    public String getBelong_company() {
        return belong_company;
    }
    public void setBelong_company(String belong_company) {
        this.belong_company = belong_company;
    }

    public String getOld_serial_no() {
        return old_serial_no;
    }
    public void setOld_serial_no(String old_serial_no) {
        this.old_serial_no = old_serial_no;
    }

    public int getIs_change() {
        return is_change;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getCar_sub_type_name() {
        return car_sub_type_name;
    }

    public void setCar_sub_type_name(String car_sub_type_name) {
        this.car_sub_type_name = car_sub_type_name;
    }

    public String getCar_series_id() {
        return car_series_id;
    }

    public void setCar_series_id(String car_series_id) {
        this.car_series_id = car_series_id;
    }

    public String getCar_series_name() {
        return car_series_name;
    }

    public void setCar_series_name(String car_series_name) {
        this.car_series_name = car_series_name;
    }

    public String getCar_sub_type_id() {
        return car_sub_type_id;
    }

    public void setCar_sub_type_id(String car_sub_type_id) {
        this.car_sub_type_id = car_sub_type_id;
    }

    public String getAuto_code() {
        return auto_code;
    }

    public void setAuto_code(String auto_code) {
        this.auto_code = auto_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDrive_license_date() {
        return drive_license_date;
    }

    public void setDrive_license_date(String drive_license_date) {
        this.drive_license_date = drive_license_date;
    }

    public String getYear_examinate_date() {
        return year_examinate_date;
    }

    public void setYear_examinate_date(String year_examinate_date) {
        this.year_examinate_date = year_examinate_date;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getMaintain_date() {
        return maintain_date;
    }

    public void setMaintain_date(String maintain_date) {
        this.maintain_date = maintain_date;
    }

    public String getMine_car_image_url() {
        return mine_car_image_url;
    }

    public void setMine_car_image_url(String mine_car_image_url) {
        this.mine_car_image_url = mine_car_image_url;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getCar_engine_num() {
        return car_engine_num;
    }


    public void setCar_engine_num(String car_engine_num) {
        this.car_engine_num = car_engine_num;
    }

    public String getCar_gearbox_type() {
        return car_gearbox_type;
    }

    public void setCar_gearbox_type(String car_gearbox_type) {
        this.car_gearbox_type = car_gearbox_type;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public String getCar_producing_year() {
        return car_producing_year;
    }

    public void setCar_producing_year(String car_producing_year) {
        this.car_producing_year = car_producing_year;
    }

    public String getCar_oil_tank_volume() {
        return car_oil_tank_volume;
    }

    public void setCar_oil_tank_volume(String car_oil_tank_volume) {
        this.car_oil_tank_volume = car_oil_tank_volume;
    }

    public String getCar_brand_vin() {
        return car_brand_vin;
    }

    public void setCar_brand_vin(String car_brand_vin) {
        this.car_brand_vin = car_brand_vin;
    }

    public String getCar_type_id() {
        return car_type_id;
    }

    public void setCar_type_id(String car_type_id) {
        this.car_type_id = car_type_id;
    }

    public String getCar_code() {
        return car_code;
    }

    public void setCar_code(String car_code) {
        this.car_code = car_code;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public String getMine_car_name() {
        return mine_car_name;
    }

    public void setMine_car_name(String mine_car_name) {
        this.mine_car_name = mine_car_name;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getFull_image_url() {
        return full_image_url;
    }

    public void setFull_image_url(String full_image_url) {
        this.full_image_url = full_image_url;
    }

    public String getCompany_name() {
        return Company_name;
    }

    public void setCompany_name(String company_name) {
        // The backing field is spelled with a capital C, so it is assigned without this; the
        // lowercase parameter does not shadow it.
        Company_name = company_name;
    }

    public String getLast_mileage() {
        return last_mileage;
    }

    public void setLast_mileage(String last_mileage) {
        this.last_mileage = last_mileage;
    }

    public String getCurrent_mileage() {
        return current_mileage;
    }

    public void setCurrent_mileage(String current_mileage) {
        this.current_mileage = current_mileage;
    }

    public String getMileage_interval() {
        return mileage_interval;
    }

    public void setMileage_interval(String mileage_interval) {
        this.mileage_interval = mileage_interval;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getPub_url() {
        return pub_url;
    }

    public void setPub_url(String pub_url) {
        this.pub_url = pub_url;
    }

    public String getPub_signature() {
        return pub_signature;
    }

    public void setPub_signature(String pub_signature) {
        this.pub_signature = pub_signature;
    }

    public String getPub_address() {
        return pub_address;
    }

    public void setPub_address(String pub_address) {
        this.pub_address = pub_address;
    }

    public String getPub_lat() {
        return pub_lat;
    }

    public void setPub_lat(String pub_lat) {
        this.pub_lat = pub_lat;
    }

    public String getPub_lon() {
        return pub_lon;
    }

    public void setPub_lon(String pub_lon) {
        this.pub_lon = pub_lon;
    }

    public int getPub_is_close() {
        return pub_is_close;
    }
    public void setPub_is_close(int pub_is_close) {
        this.pub_is_close = pub_is_close;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public void setBuy_amount(String buy_amount) {
        this.buy_amount = buy_amount;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getSharer_id() {
        return sharer_id;
    }

    public void setSharer_id(String sharer_id) {
        this.sharer_id = sharer_id;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public void setInsurance_name(String insurance_name) {
        this.insurance_name = insurance_name;
    }

    public String getInsurance_phone() {
        return insurance_phone;
    }

    public void setInsurance_phone(String insurance_phone) {
        this.insurance_phone = insurance_phone;
    }

    public String getBuy_unit() {
        return buy_unit;
    }

    public void setBuy_unit(String buy_unit) {
        this.buy_unit = buy_unit;
    }

    public String getBuy_unit_phone() {
        return buy_unit_phone;
    }

    public void setBuy_unit_phone(String buy_unit_phone) {
        this.buy_unit_phone = buy_unit_phone;
    }

    public String getPub_contact_phone() {
        return pub_contact_phone;
    }

    public void setPub_contact_phone(String pub_contact_phone) {
        this.pub_contact_phone = pub_contact_phone;
    }

    public String getSharer_data() {
        return sharer_data;
    }

    public void setSharer_data(String sharer_data) {
        this.sharer_data = sharer_data;
    }

    public List<ShareData> getShareDataList() {
        return shareDataList;
    }

    public void setShareDataList(List<ShareData> shareDataList) {
        this.shareDataList = shareDataList;
    }

    public String getGolo_eye() {
        return golo_eye;
    }

    public void setGolo_eye(String golo_eye) {
        this.golo_eye = golo_eye;
    }

    public int getEngine_type() {
        return engine_type;
    }

    public void setEngine_type(int engine_type) {
        this.engine_type = engine_type;
    }

    public int getIs_qrcode() {
        return is_qrcode;
    }

    public void setIs_qrcode(int is_qrcode) {
        this.is_qrcode = is_qrcode;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    /**
     * Leaves every field at its default: null for objects, 0 for ints and false for showButton.
     */
    public CarCord() {}

    /**
     * Wipes shop fields only when a shop id is present; with a null or empty pub_id nothing is
     * touched even if other shop fields hold values. pub_address, pub_lat, pub_lon and
     * pub_is_close are left as they were.
     */
    public void clearShopInfo() {
        if(!StringUtils.isEmpty(pub_id)) {
            this.setPub_id(null);
            this.setPub_name(null);
            this.setPub_contact_phone(null);
            this.setPub_signature(null);
            this.setPub_url(null);
            this.setCompany_name(null);
        }
    }

    /**
     * 判断车辆是否可编辑序列号，序列号以97629开头的车辆不可编辑
     */
    public boolean isEdit4Serial(){
        // StringUtils.isEmpty runs first so startsWith never sees null; a null or empty serial
        // counts as editable, and any serial without the prefix, such as "123", also gives true.
        if(!StringUtils.isEmpty(serial_no) && serial_no.startsWith("97629")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示车型的名称 如果没有子车型就显示车系的名称
     */
    public String showBrand() {
        // Chosen by StringUtils.isEmpty on the sub-type name; the series name is returned as is,
        // even when it is itself null or empty.
        return StringUtils.isEmpty(car_sub_type_name) ? car_series_name : car_sub_type_name;
    }

    /**
     * 显示车辆的引擎类型
     */
    public String showEngineType() {
        // Resolves engine_type through the VehicleLogic singleton on every call; nothing is cached
        // here. The private name field is readable because EngineType is nested in this class.
        EngineType engineType4Id = Singlton.getInstance(VehicleLogic.class).getEngineType4Id(this.engine_type);
        // An unknown id yields an empty string rather than null, so the result can be displayed
        // directly.
        if (engineType4Id != null) {
            return engineType4Id.name;
        }
        return "";
    }

    /**
     * 显示车辆的变速箱类型
     */
    public String showGearBoxType() {
        // Null or empty gearbox type shows nothing.
        if (StringUtils.isEmpty(this.car_gearbox_type)) {
            return "";
        }
        // Only the exact text "1" maps to the automatic label; "0" and any other non-empty value,
        // such as "2", map to the manual label.
        return this.car_gearbox_type.equals("1") ? "自动档" : "手动档";
    }

    /**
     * 获取车辆的排量值
     */
    public String getDisplance() {
        // Empty displacement gives an empty string, so the substring logic below never sees null.
        if(StringUtils.isEmpty(car_displacement)) {
            return "";
        }

        // Reuses getDisplanceUnit, so the value is cut at the first L when one is present,
        // otherwise at the first T.
        String displanceUnit = getDisplanceUnit();
        if(!StringUtils.isEmpty(displanceUnit)) {
            int indexOf = car_displacement.indexOf(displanceUnit);
            // The index must be above 0 so a bare unit keeps its text: "1.6L" gives index 3 and
            // returns "1.6", while "L" alone gives index 0 and is returned unchanged. A value with
            // no L or T, such as "1600", is also returned whole.
            if(indexOf > 0) {
                return car_displacement.substring(0, indexOf);
            }
        }

        return car_displacement;
    }

    /**
     * 获取车辆的排量单位
     */
    public String getDisplanceUnit() {
        if(StringUtils.isEmpty(car_displacement)) {
            return "";
        }

        // Matching is case-sensitive and L is tested first: "1.8T" reports T, a lowercase "1.6l"
        // reports no unit, and a value holding both letters reports L.
        if(car_displacement.contains("L")) {
            return "L";
        }else if(car_displacement.contains("T")) {
            return "T";
        }
        return "";
    }

    /**
     * 获取车牌的详细信息，以字符串数组形式返回
     * 
     * @return [省份缩写，车牌号]
     */
    public String[] getPlateDetail() {
        // With no plate, returns a fixed default prefix and an empty number instead of null.
        if (StringUtils.isEmpty(mine_car_plate_num)) {
            return new String[]{"京A", "" };
        } else {
            // The plate is non-empty at this point, so taking its first character stays in range.
            String firstChar = mine_car_plate_num.substring(0, 1);// 获取第一位中文

            // Math.min keeps a one-character plate from going out of range; uppercasing lets a
            // lowercase letter after the province character still match the table, so "京b123"
            // gives the prefix "京B".
            String prefix = mine_car_plate_num.substring(0, Math.min(2, mine_car_plate_num.length())).toUpperCase();// 获取前两位简称
            // Each CarPlate holds a list of prefixes, and a group is chosen by the first character
            // of its first entry. The first matching group in VehicleLogic's order wins.
            List<CarPlate> syncCarPlate = Singlton.getInstance(VehicleLogic.class).getSyncCarPlate();
            for (CarPlate temp : syncCarPlate) {
                List<String> list = temp.plates;
                if (list.get(0).substring(0, 1).equals(firstChar)) {
                    // If the group holds the exact two-character prefix, the plate splits after
                    // it: "京A12345" becomes ["京A", "12345"] when the group lists "京A".
                    if(list.contains(prefix)) {
                        return new String[]{prefix, mine_car_plate_num.substring(prefix.length()) };
                    }else {
                        // Otherwise the group's first entry is used as the prefix and only the
                        // leading character is dropped from the number, so "京Z12" with no "京Z" in
                        // the group gives [first entry, "Z12"].
                        return new String[] { list.get(0),
                                mine_car_plate_num.substring(1) };
                    }
                }
            }
        }
        // Reached when no group starts with the plate's first character, including when the plate
        // list is empty; callers then get null, not an array.
        return null;
    }

    /**
     * 判断是否需要重新加载数据：车辆不同或序列号不同时返回true
     */
    public boolean isLodingData(CarCord cord) {
        // Delegates to equals, so a different mine_car_id means a reload. A null argument fails
        // the instanceof check and also counts as changed, without being dereferenced.
        boolean changed = !equals(cord);
        if (!changed) {
            String otherSerialNo = cord.getSerial_no();
            // For the same vehicle, null and empty serials are both normalized to "" before
            // comparing: null against "" is no change, while "A1" against "A2" or against null is
            // a change.
            return !(StringUtils.isEmpty(otherSerialNo) ? "" : otherSerialNo)
                    .equals(!StringUtils.isEmpty(this.serial_no) ? this.serial_no : "");
        }
        return changed;
    }

    /**
     * 车辆档案id相同即为同一车辆
     */
    @Override
    public boolean equals(Object o) {
        // Only mine_car_id is compared; every other field, serial_no included, is ignored, and two
        // records whose ids are both null are equal.
        if (o instanceof CarCord) {
            String otherId = ((CarCord) o).mine_car_id;
            return otherId == null ? this.mine_car_id == null : otherId.equals(this.mine_car_id);
        }
        // For a non-CarCord argument this is an identity check, which is false because o cannot be
        // this object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals uses, keeping the two consistent for hash-based
        // collections; a null id hashes to 0.
        return mine_car_id == null ? 0 : mine_car_id.hashCode();
    }

    /**
     * 表示车辆引擎类型的内部类
     */
    public static class EngineType {
        /**
         * Read directly by CarCord.showEngineType through the nested-class access to private
         * members.
         */
        private int id;// 引擎类型id
        private String name;// 引擎类型名称

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Serializes the whole object to JSON text through FastJsonTools, so the output
            // carries both id and name.
            return FastJsonTools.toJSONString(this);
        }

        /**
         * Builds a fresh instance on every call, so changing the returned object does not affect
         * later defaults.
         */
        public static EngineType getDefault() {
            EngineType type = new EngineType();
            type.id = 0;
            type.name = "汽油动力";
            return type;
        }

        /**
         * 判断EngineType相同的是引擎类型ID相同
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof EngineType) {
                // Only the id is compared, so two types with the same id but different names are
                // equal.
                return ((EngineType) o).id == this.id;
            }
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // The id itself is the hash, matching equals.
            return id;
        }
    }

    /**
     * Further fields, declared after the nested class; their accessors appear earlier in the file.
     */
    private String year_end_time; // 车辆年检到期时间
    private String belong_company;// 所属车队
    private String old_serial_no; // 旧的车辆序列号
    private String auto_code; // 车型查询码
    private String buy_time;// 购车时间
    private String buy_amount;// 购车总价
    private String belong;// 车辆所属
    private int is_change; // 是否允许本地数据被替换新的车辆信息
    private String money;
    private String fen;
    private String insurance_id; // 保险公司
    private String insurance_name;
    private String insurance_phone;
    private String buy_unit;
    private String buy_unit_phone;
    private String version_no;
    /**
     * Cleared by clearShopInfo together with pub_id, pub_signature, pub_url, pub_contact_phone and
     * Company_name.
     */
    private String pub_name; // 店铺名称

    /**
     * Address and coordinates are kept as strings and are not cleared by clearShopInfo.
     */
    private String pub_address;
    private String pub_lat;
    private String pub_lon;
    private int pub_is_close;
    private String pub_signature;
    private String pub_url;
    private String pub_contact_phone;
    private String Company_name;
    private String golo_eye;

    /**
     * Plain string fields with accessors only; no helper in this class reads them.
     */
    private String senddata;
    private String devtype;
    private String sn;

    public String getSenddata() {
        return senddata;
    }

    public void setSenddata(String senddata) {
        this.senddata = senddata;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Primitive int, so it reads 0 until set, while vehRentStatus stays null.
     */
    private int vehVerifyState;
    private String vehRentStatus;

    public int getVehVerifyState() {
        return vehVerifyState;
    }

    public void setVehVerifyState(int vehVerifyState) {
        this.vehVerifyState = vehVerifyState;
    }

    public String getVehRentStatus() {
        return vehRentStatus;
    }

    public void setVehRentStatus(String vehRentStatus) {
        this.vehRentStatus = vehRentStatus;
    }
}
