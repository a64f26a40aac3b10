package com.renvenix.golo3.interfaces.appraise.model;

import java.io.Serializable;

/**
 * TODO
 */
public class NewBusinessEvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
