package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class TechnicianInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
