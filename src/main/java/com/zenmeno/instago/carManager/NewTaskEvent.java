package com.zenmeno.instago.carManager;

/**
 * Posted when a steward role was bound from its detail page; name is the steward role id.
 */
public class NewTaskEvent {

    private boolean ISFROMENEWTASK;
    private String name;

    public NewTaskEvent(boolean ISFROMENEWTASK, String name) {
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
