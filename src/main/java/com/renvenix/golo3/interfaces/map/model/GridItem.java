package com.renvenix.golo3.interfaces.map.model;

/**
 * Grid item as the server sends it: name, closeIconId, openIconId, noSupportIconId, status; the
 * same item as DetailItem under the car monitor's names.
 */
public class GridItem extends DetailItem {

    private static final long serialVersionUID = 1L;

    public void setCloseIconId(int closeIconId) {
        setCloseIcon(closeIconId);
    }

    public void setOpenIconId(int openIconId) {
        setOpenIcon(openIconId);
    }

    public void setNoSupportIconId(int noSupportIconId) {
        setNoSupIcon(noSupportIconId);
    }

    public void setStatus(String status) {
        setState(status);
    }
}
