package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * TODO
 */
public class ReportCountFaultCode implements Serializable {

    private static final long serialVersionUID = 1L;
}
