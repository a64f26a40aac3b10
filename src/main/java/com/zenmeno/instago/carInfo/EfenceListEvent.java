/*
 * Event carrying a single flag, set once at construction and readable or changeable afterwards.
 */
package com.zenmeno.instago.carInfo;

public class EfenceListEvent {
    private boolean ISFROMEBOOK ;

    public boolean isISFROMEBOOK() {
        return ISFROMEBOOK;
    }

    public void setISFROMEBOOK(boolean ISFROMEBOOK) {
        this.ISFROMEBOOK = ISFROMEBOOK;
    }

    public EfenceListEvent(boolean isfromEbook){
        this.ISFROMEBOOK = isfromEbook;
    }

    @Override
    public String toString() {
        return "EfenceListEvent{" +
                "ISFROMEBOOK=" + ISFROMEBOOK +
                '}';
    }
}
