package com.renvenix.golo3.interfaces.favorite.model.favorite;

import java.io.Serializable;

/**
 * TODO
 */
public class FavPath implements Serializable {

    private static final long serialVersionUID = 1L;
}
