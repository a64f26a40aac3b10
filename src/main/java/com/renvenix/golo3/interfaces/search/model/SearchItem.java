package com.renvenix.golo3.interfaces.search.model;

import java.io.Serializable;

/**
 * Search item as the server sends it.
 */
public class SearchItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
