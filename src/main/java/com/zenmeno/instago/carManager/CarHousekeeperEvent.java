package com.zenmeno.instago.carManager;

/**
 * Forwarded by CarManagerActivity to CarManagerFragment so it selects the role named by name.
 */
public class CarHousekeeperEvent {

    private boolean ISFROMENEWTASK;
    private String name;

    public CarHousekeeperEvent(boolean ISFROMENEWTASK, String name) {
        this.ISFROMENEWTASK = ISFROMENEWTASK;
        this.name = name;
    }

    public boolean isISFROMENEWTASK() {
        return ISFROMENEWTASK;
    }

    public void setISFROMENEWTASK(boolean ISFROMENEWTASK) {
        this.ISFROMENEWTASK = ISFROMENEWTASK;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
