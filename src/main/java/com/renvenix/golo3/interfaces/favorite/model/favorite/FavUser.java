package com.renvenix.golo3.interfaces.favorite.model.favorite;

import java.io.Serializable;

/**
 * Fav user as the server sends it: user_id.
 */
public class FavUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }



    public String getUser_id() {
        return user_id;
    }
}
