/*
 * Carries one boolean, keyback, which the only constructor requires, so no instance can be made
 * without it; the setter can change it afterwards.
 */
package com.zenmeno.instago.net.result;

public class SendCodeEvent {

    public SendCodeEvent(boolean keyback) {
        this.keyback = keyback;
    }

    private boolean keyback;

    public boolean isKeyback() {
        return keyback;
    }

    public void setKeyback(boolean keyback) {
        this.keyback = keyback;
    }
}
