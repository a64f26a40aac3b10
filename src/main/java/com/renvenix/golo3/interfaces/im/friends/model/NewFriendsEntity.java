package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * TODO
 */
public class NewFriendsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
