/*
 * Carries a string tag with an optional object payload and two optional strings. Three
 * constructors cover the combinations, and any field a constructor omits stays null until its
 * setter runs.
 */
package com.zenmeno.instago.net.result;

public class MessageEvent {

    private String tag;
    /**
     * Typed as Object, so receivers must cast the value from getT(). A cast to the wrong type
     * throws ClassCastException, while a null payload casts to any type.
     */
    private Object t;
    private String params1;
    private String params2;

    public MessageEvent(String tag, Object t) {
        this.tag = tag;
        this.t = t;
    }

    public MessageEvent(String tag, String params1, String params2) {
        this.params1 = params1;
        this.params2 = params2;
        this.tag = tag;
    }

    public MessageEvent(String tag, String params1, String params2, Object t) {
        this.tag = tag;
        this.params1 = params1;
        this.params2 = params2;
        this.t = t;
    }

    public String getParams1() {
        return params1;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public String getParams2() {
        return params2;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getT() {
        return t;
    }

    public void setT(Object t) {
        this.t = t;
    }
}
