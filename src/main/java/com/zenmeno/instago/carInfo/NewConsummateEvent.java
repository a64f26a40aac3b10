package com.zenmeno.instago.carInfo;

/**
 * Event that tells NewConsummateCarInfoActivity which tab to show next ("1" licence, "2" insurance,
 * "3" car images).
 */
public class NewConsummateEvent {

    private String who;

    public NewConsummateEvent(String who) {
        this.who = who;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
