/*
 * Holds a saved trip record: its OTripRecordUID and serial, startPosition, destination, the start
 * and end time strings, and carnums. All are strings, set through the setters or by fastjson when
 * a FavorParent is parsed.
 */
package com.renvenix.golo3.interfaces.favorite.model.favorite;

import java.io.Serializable;

/**
 * Fav path as the server sends it: OTripRecordUID, serial, startPosition, destination, strStartTime, strEndTime ....
 */
public class FavPath implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable after compatible edits; changing it makes
     * earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String OTripRecordUID;
    private String serial;

    public String getOTripRecordUID() {
        return OTripRecordUID;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Positions and times are kept as the text supplied; nothing here parses them into dates or
     * coordinates.
     */
    private String startPosition;
    private String destination;
    private String strStartTime;
    private String strEndTime;
    private String carnums;

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public void setOTripRecordUID(String OTripRecordUID) {
        this.OTripRecordUID = OTripRecordUID;
    }

    public void setCarnums(String carnums) {
        this.carnums = carnums;
    }
}
