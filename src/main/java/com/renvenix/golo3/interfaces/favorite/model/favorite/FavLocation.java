/*
 * Holds one favorite location's lat and lon as text and is the element type of FavorParent's
 * location list.
 */
package com.renvenix.golo3.interfaces.favorite.model.favorite;

import java.io.Serializable;

/**
 * Fav location as the server sends it.
 */
public class FavLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String lat;
    private String lon;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
