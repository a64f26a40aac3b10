package com.renvenix.golo3.interfaces.datastream.model;

import java.io.Serializable;

/**
 * TODO
 */
public class DataStreamEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
