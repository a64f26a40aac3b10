/*
 * Gathers a vehicle's rental listing settings, together with user ids and a token. These cover
 * prices, deposit, insurance, driving and credit requirements, sharing scope, pickup and return
 * addresses with coordinates, an auto-receipt flag and a date list. Every value except the date
 * list is a string, and all are set only through the twenty-argument constructor, with no
 * accessors.
 */
package com.zenmeno.instago.net.request;

import java.util.List;

public class RentalManagementRequest {
    private String vehId;
    private String userId;
    private String loginUserId;
    private String token;
    private String leasePrice;
    private String insurancePrice;
    private String creditRequire;
    private String drivingRequire;
    /**
     * Flags such as isShareFriendOnly and isOwnerAutoReceipt are strings rather than booleans, so
     * nothing here limits them to two values.
     */
    private String isShareFriendOnly;
    private String activityScope;
    private String deposit;
    private String pickupAddress;
    private String returnAddress;
    private String insurance ;
    private String thirdInsurance;
    /**
     * Coordinates are kept as strings and stored without parsing or range checks.
     */
    private String pickupLongitude;
    private String pickupLatitude;
    private String returnLatitude;
    private String returnLongitude;
    private String isOwnerAutoReceipt;
    /**
     * The list reference is stored as given, so later changes to the caller's list also show up in
     * this request.
     */
    private List<String> dateList;


    /**
     * Argument order differs from the fields. userId precedes vehId, and loginUserId comes
     * sixteenth. For both pickup and return, longitude precedes latitude.
     */
    public RentalManagementRequest(String userId, String vehId, String token, String leasePrice, String insurancePrice, String creditRequire, String drivingRequire,
                                   String isShareFriendOnly, String activityScope, String pickupAddress, String returnAddress, String pickupLongitude, String pickupLatitude,
                                   String returnLongitude, String returnLatitude, String loginUserId, String thirdInsurance, String deposit, String isOwnerAutoReceipt, List<String> dateList) {
        this.vehId = vehId;
        this.token = token;
        this.leasePrice = leasePrice;
        this.insurancePrice = insurancePrice;
        this.creditRequire = creditRequire;
        this.drivingRequire = drivingRequire;
        this.isShareFriendOnly = isShareFriendOnly;
        this.activityScope = activityScope;
        this.pickupAddress = pickupAddress;
        this.returnAddress = returnAddress;
        this.pickupLongitude = pickupLongitude;
        this.pickupLatitude = pickupLatitude;
        this.returnLatitude = returnLatitude;
        this.returnLongitude = returnLongitude;
        this.userId = userId;
        this.loginUserId = loginUserId;
        this.insurance  = insurance;
        this.thirdInsurance = thirdInsurance;
        this.deposit = deposit;
        this.isOwnerAutoReceipt = isOwnerAutoReceipt;
        this.dateList=dateList;
     }
}
