package com.renvenix.golo3.interfaces.car.statistication.logic;

import java.io.Serializable;

/**
 * TODO
 */
public class StatisticDataFlowDetailCallback implements Serializable {

    private static final long serialVersionUID = 1L;
}
