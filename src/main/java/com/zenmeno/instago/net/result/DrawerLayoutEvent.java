/*
 * Carries a single open/closed boolean, fixed by the constructor and changeable through setOpen.
 */
package com.zenmeno.instago.net.result;

public class DrawerLayoutEvent {

    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public DrawerLayoutEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
