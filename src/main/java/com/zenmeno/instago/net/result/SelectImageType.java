/*
 * Names four image choices as enum constants; their order fixes each one's ordinal, from 0 to 3.
 */
package com.zenmeno.instago.net.result;

public enum  SelectImageType {

    SelectImageType_Vehiclelicense,         //车辆行驶证正面
    SelectImageType_InsurancePolicyMandatory,     //交强险
    SelectImageType_InsurancePolicyBusiness,      //商业保险
    SelectImageType_CarFrontImage,          //车头45度照片
}
