package com.renvenix.golo3.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class PostParams implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCESS = "sucess";


}
