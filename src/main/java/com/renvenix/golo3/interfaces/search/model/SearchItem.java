package com.renvenix.golo3.interfaces.search.model;

import java.io.Serializable;

/**
 * Search item as the server sends it: a condition type of the search view (name, key, its columns).
 */
public class SearchItem extends SearchConditionType implements Serializable {

    private static final long serialVersionUID = 1L;
}
