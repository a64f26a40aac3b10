package com.renvenix.golo3.interfaces.favorite.model.report;

import java.io.Serializable;

/**
 * TODO
 */
public class ReportItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
