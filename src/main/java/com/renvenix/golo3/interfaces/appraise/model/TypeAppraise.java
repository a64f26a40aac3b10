package com.renvenix.golo3.interfaces.appraise.model;

import java.io.Serializable;

/**
 * Type appraise as the server sends it.
 */
public class TypeAppraise implements Serializable {

    private static final long serialVersionUID = 1L;
}
