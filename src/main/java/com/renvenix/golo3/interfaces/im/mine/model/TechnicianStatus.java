package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Technician status as the server sends it.
 */
public class TechnicianStatus implements Serializable {

    private static final long serialVersionUID = 1L;
}
