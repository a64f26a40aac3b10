/*
 * Groups request codes for the add-car image flow: an album code and a camera code per document
 * kind, a string key per kind, and a crop code.
 */
package com.zenmeno.instago.net.result;

public class AddNewCarConstant {

    //驾驶证相册
    public static final int DRIVING_LICENSE_ALBUM= 1001;
    //驾驶证拍照
    public static final int DRIVING_LICENSE_CAMERA= 1002;
    //保单相册
    public static final int INSURANCEPOLICY_ALBUM= 1003;
    //保单拍照
    public static final int INSURANCEPOLICY_CAMERA= 1004;
    //营运险相册
    public static final int INSURANCE_BUSINESS_ALBUM = 1005;
    //营运险拍照
    public static final int INSURANCE_BUSINESS_CAMERA = 1006;
    //车辆相册
    public static final int CAR_FACE_ALBUM = 1007;
    //车辆拍照
    public static final int CAR_FACE_CAMERA = 1008;
    /**
     * Keys for the four document kinds, each matching one album and camera code pair above.
     */
    public static final String DRIVING_LICENSE = "DRIVING_LICENSE";
    public static final String INSURANCEPOLICY = "INSURANCEPOLICY";
    public static final String INSURANCE_BUSINESS = "INSURANCE_BUSINESS";
    public static final String CAR_FACE = "CAR_FACE";

    /**
     * Sits just below the 1001 to 1008 range, so it never equals an album or camera code.
     */
    public static final int REQUEST_CROP = 1000;
}
