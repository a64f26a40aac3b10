package com.renvenix.golo3.interfaces.datastream.model;

import java.io.Serializable;

/**
 * TODO
 */
public class DataStreamSeries implements Serializable {

    private static final long serialVersionUID = 1L;
}
