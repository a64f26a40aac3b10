package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Common info as the server sends it: fontsize, background, earpiece, isShock, sound, gsound ....
 */
public class CommonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fontsize;
    private String background;
    private String earpiece;
    private String isShock;
    private String sound;
    private String gsound;
    private String isAccept;
    private String currency;
    private String help;
    private ArrayList<NotDisturbTime> notDisturbTimes;
    private String autoRecharge;
    private String notDisturbTimeString;
    private String disturb_time;

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getEarpiece() {
        return earpiece;
    }

    public void setEarpiece(String earpiece) {
        this.earpiece = earpiece;
    }

    public String getIsShock() {
        return isShock;
    }

    public void setIsShock(String isShock) {
        this.isShock = isShock;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getGsound() {
        return gsound;
    }

    public void setGsound(String gsound) {
        this.gsound = gsound;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public ArrayList<NotDisturbTime> getNotDisturbTimes() {
        return notDisturbTimes;
    }

    public void setNotDisturbTimes(ArrayList<NotDisturbTime> notDisturbTimes) {
        this.notDisturbTimes = notDisturbTimes;
    }

    public String getAutoRecharge() {
        return autoRecharge;
    }

    public void setAutoRecharge(String autoRecharge) {
        this.autoRecharge = autoRecharge;
    }

    public String getNotDisturbTimeString() {
        return notDisturbTimeString;
    }

    public void setDisturb_time(String disturb_time) {
        this.disturb_time = disturb_time;
    }
}
