package com.renvenix.golo3.interfaces.insurance.model;

import java.io.Serializable;

/**
 * TODO
 */
public class InsuranceItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
