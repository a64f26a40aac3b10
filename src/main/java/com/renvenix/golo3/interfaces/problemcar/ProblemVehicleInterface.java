package com.renvenix.golo3.interfaces.problemcar;

import java.io.Serializable;

/**
 * TODO
 */
public class ProblemVehicleInterface implements Serializable {

    private static final long serialVersionUID = 1L;
}
