package com.renvenix.golo3.interfaces.warning.model;

import java.io.Serializable;

/**
 * TODO
 */
public class WarningService implements Serializable {

    private static final long serialVersionUID = 1L;
}
