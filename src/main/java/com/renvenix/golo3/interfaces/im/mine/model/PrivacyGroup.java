package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Privacy group as the server sends it.
 */
public class PrivacyGroup implements Serializable {

    private static final long serialVersionUID = 1L;
}
