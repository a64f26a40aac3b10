package com.renvenix.golo3.interfaces.im.friends.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class MultiUploadCallback implements Serializable {

    private static final long serialVersionUID = 1L;
}
