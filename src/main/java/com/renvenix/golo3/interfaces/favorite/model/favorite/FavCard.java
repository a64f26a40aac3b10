package com.renvenix.golo3.interfaces.favorite.model.favorite;

import java.io.Serializable;

/**
 * Fav card as the server sends it: userId, roles, cardNickName.
 */
public class FavCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String roles;
    private String cardNickName;

    public String getUserId() {
        return userId;
    }

    public String getRoles() {
        return roles;
    }

    public String getCardNickName() {
        return cardNickName;
    }
}
