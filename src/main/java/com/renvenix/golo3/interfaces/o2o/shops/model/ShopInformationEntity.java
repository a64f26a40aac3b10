/*
 * Serializable holder for one shop's profile, filled in this document by
 * ShopsInterface.getShopInformation from the JSON reply and read back through plain getters. Each
 * field starts null and stays null when the reply lacks the matching key or leaves it empty.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * <p>Description: 店铺信息</p>
 */
public class ShopInformationEntity implements Serializable{
    /**
     * Holds the reply's pub_id, the same value the request sends as pub_id.
     */
    private String shop_id;
    private String attribute;
    private String shop_signature;
    /**
     * Holds the reply's type key.
     */
    private String shop_roles;
    private String shop_name;
    private String company_name;
    /**
     * Holds the reply's contact_phone; shop_contact holds contact_person.
     */
    private String shop_phone;
    private String shop_thumb;
    private String shop_contact;
    private String shop_tech_num;
    private String company_face;
    /**
     * Holds the reply's company_intro.
     */
    private String shop_introduction;
    private String shop_business_time;
    /**
     * Holds the reply's intensive_cars as one string; no splitting is done.
     */
    private String shop_intensive_cars;
    /**
     * getShopInformation never sets this field, so after that call it is still null.
     */
    private String shop_intensive_cars_id;
    private String shop_service_area;
    private String shop_address;
    /**
     * Longitude and latitude are stored as text exactly as received, so they must be parsed before
     * any arithmetic.
     */
    private String longitude;
    private String latitude;
    /**
     * Holds the reply's credit_level as text, not a number.
     */
    private String shop_credit_level;
    /**
     * Null when the reply has no company_imgs or an empty array; otherwise it holds one string per
     * array element, in reply order.
     */
    private String shop_images[];
    /**
     * Holds the reply's referrer and referrer_tel keys under the same names.
     */
    private String referrer;
    private String referrer_tel;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getShop_signature() {
        return shop_signature;
    }

    public void setShop_signature(String shop_signature) {
        this.shop_signature = shop_signature;
    }

    public String getShop_roles() {
        return shop_roles;
    }

    public void setShop_roles(String shop_roles) {
        this.shop_roles = shop_roles;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getShop_introduction() {
        return shop_introduction;
    }

    public void setShop_introduction(String shop_introduction) {
        this.shop_introduction = shop_introduction;
    }

    public String getShop_business_time() {
        return shop_business_time;
    }

    public void setShop_business_time(String shop_business_time) {
        this.shop_business_time = shop_business_time;
    }

    public String getShop_contact() {
        return shop_contact;
    }

    public void setShop_contact(String shop_contact) {
        this.shop_contact = shop_contact;
    }

    public String getCompany_face() {
        return company_face;
    }

    public void setCompany_face(String company_face) {
        this.company_face = company_face;
    }

    public String getShop_intensive_cars() {
        return shop_intensive_cars;
    }

    public void setShop_intensive_cars(String shop_intensive_cars) {
        this.shop_intensive_cars = shop_intensive_cars;
    }

    public String getShop_intensive_cars_id() {
        return shop_intensive_cars_id;
    }

    public void setShop_intensive_cars_id(String shop_intensive_cars_id) {
        this.shop_intensive_cars_id = shop_intensive_cars_id;
    }

    public String getShop_service_area() {
        return shop_service_area;
    }

    public void setShop_service_area(String shop_service_area) {
        this.shop_service_area = shop_service_area;
    }

    public String getShop_credit_level() {
        return shop_credit_level;
    }

    public void setShop_credit_level(String shop_credit_level) {
        this.shop_credit_level = shop_credit_level;
    }

    public String getShop_tech_num() {
        return shop_tech_num;
    }

    public void setShop_tech_num(String shop_tech_num) {
        this.shop_tech_num = shop_tech_num;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this entity.
     */
    public String[] getShop_images() {
        return shop_images;
    }

    /**
     * Keeps the caller's array without copying, so later changes to that array are visible here.
     */
    public void setShop_images(String[] shop_images) {
        this.shop_images = shop_images;
    }

    public String getShop_thumb() {
        return shop_thumb;
    }

    public void setShop_thumb(String shop_thumb) {
        this.shop_thumb = shop_thumb;
    }
    
    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrer_tel() {
        return referrer_tel;
    }

    public void setReferrer_tel(String referrer_tel) {
        this.referrer_tel = referrer_tel;
    }
    
}
