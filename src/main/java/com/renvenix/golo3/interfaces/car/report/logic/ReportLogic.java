package com.renvenix.golo3.interfaces.car.report.logic;

import java.io.Serializable;

/**
 * TODO
 */
public class ReportLogic implements Serializable {

    private static final long serialVersionUID = 1L;
}
