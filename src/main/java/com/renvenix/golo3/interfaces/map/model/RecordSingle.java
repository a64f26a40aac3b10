package com.renvenix.golo3.interfaces.map.model;

/**
 * TODO
 */
public interface RecordSingle {


}
