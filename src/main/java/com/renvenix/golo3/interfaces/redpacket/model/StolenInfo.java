package com.renvenix.golo3.interfaces.redpacket.model;

import java.io.Serializable;

/**
 * TODO
 */
public class StolenInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
