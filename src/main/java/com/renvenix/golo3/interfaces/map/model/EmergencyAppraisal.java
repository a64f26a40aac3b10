package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emergency appraisal as the server sends it.
 */
public class EmergencyAppraisal implements Serializable {

    private static final long serialVersionUID = 1L;
}
