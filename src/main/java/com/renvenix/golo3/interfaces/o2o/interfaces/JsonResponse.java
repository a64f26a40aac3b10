package com.renvenix.golo3.interfaces.o2o.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class JsonResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
