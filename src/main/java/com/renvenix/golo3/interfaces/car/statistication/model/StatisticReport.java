package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * Statistic report as the server sends it.
 */
public class StatisticReport implements Serializable {

    private static final long serialVersionUID = 1L;
}
