package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * TODO
 */
public class OneKeyDiagData implements Serializable {

    private static final long serialVersionUID = 1L;

    private OneKeyDiag oneKeyDiag;

    public OneKeyDiag getOneKeyDiag() {
        return oneKeyDiag;
    }
}
