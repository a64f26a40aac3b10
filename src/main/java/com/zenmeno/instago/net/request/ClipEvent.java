/*
 * Mutable carrier of one boolean flag; its getter follows the JavaBean is-prefix form for
 * booleans, giving the name isISFROMECLICP.
 */
package com.zenmeno.instago.net.request;

public class ClipEvent {
    private boolean ISFROMECLICP;

    public ClipEvent(boolean ISFROMECLICP) {
        this.ISFROMECLICP = ISFROMECLICP;
    }

    public boolean isISFROMECLICP() {
        return ISFROMECLICP;
    }

    public void setISFROMECLICP(boolean ISFROMECLICP) {
        this.ISFROMECLICP = ISFROMECLICP;
    }
}
