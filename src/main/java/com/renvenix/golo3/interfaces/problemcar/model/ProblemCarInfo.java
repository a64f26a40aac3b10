package com.renvenix.golo3.interfaces.problemcar.model;

import java.io.Serializable;

/**
 * Problem car info as the server sends it.
 */
public class ProblemCarInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
