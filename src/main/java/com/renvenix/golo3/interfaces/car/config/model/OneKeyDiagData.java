package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * One key diag data as the server sends it: oneKeyDiag.
 */
public class OneKeyDiagData implements Serializable {

    private static final long serialVersionUID = 1L;

    private OneKeyDiag oneKeyDiag;

    public OneKeyDiag getOneKeyDiag() {
        return oneKeyDiag;
    }

    public void setOneKeyDiag(OneKeyDiag oneKeyDiag) {
        this.oneKeyDiag = oneKeyDiag;
    }
}
