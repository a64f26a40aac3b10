/*
 * Holds settings as Strings and keeps the not-disturb periods in two linked forms: the raw JSON
 * text disturb_time and the parsed notDisturbTimes list. setDisturb_time parses the text into the
 * list, and getNotDisturbTimeString rebuilds text from the list whenever one exists, so edits made
 * to the list are what the getter returns. The remaining fields are plain getters and setters
 * without checks.
 */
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
    /**
     * Filled either by setDisturb_time after a successful parse or directly by setNotDisturbTimes.
     * Setting it directly leaves disturb_time as it was.
     */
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

    /** The periods in the server's "disturb_time" form: [{"isOn":"YES","time":"22:00-07:00"}, ...]. */
    public String getNotDisturbTimeString() {
        // With no list, the raw text is returned unchanged, which is null if setDisturb_time was
        // never given a value.
        if (notDisturbTimes == null) {
            return disturb_time;
        }
        org.json.JSONArray array = new org.json.JSONArray();
        for (NotDisturbTime time : notDisturbTimes) {
            java.util.Map<String, String> period = new java.util.LinkedHashMap<String, String>();
            period.put("isOn", time.getIsOn());
            period.put("time", time.getFromTime() + "-" + time.getToTime());
            array.put(new org.json.JSONObject(period));
        }
        // The rebuilt text is also kept in notDisturbTimeString. A period with a null time comes
        // out as e.g. "null-07:00" through string concatenation.
        notDisturbTimeString = array.toString();
        return notDisturbTimeString;
    }

    /** Keeps the periods sent in the server's "disturb_time" form, also as the list the pages read. */
    public void setDisturb_time(String disturb_time) {
        this.disturb_time = disturb_time;
        // A null value keeps any existing list, so the getter still rebuilds text from that old
        // list rather than returning null.
        if (disturb_time == null) {
            return;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(disturb_time);
            ArrayList<NotDisturbTime> times = new ArrayList<NotDisturbTime>();
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject period = array.getJSONObject(i);
                String[] fromTo = period.optString("time").split("-");
                NotDisturbTime time = new NotDisturbTime();
                time.setIsOn(period.optString("isOn"));
                time.setFromTime(fromTo[0]);
                // A time without "-" uses the same value for both ends: "22:00" gives from and to
                // "22:00", which the getter later writes back as "22:00-22:00". A missing time
                // gives "" for both ends.
                time.setToTime(fromTo.length > 1 ? fromTo[1] : fromTo[0]);
                times.add(time);
            }
            // The list is replaced only after every element has parsed. On malformed JSON or a
            // non-object element, the exception is printed and the previous list stays, while
            // disturb_time already holds the new text.
            notDisturbTimes = times;
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
