package com.renvenix.golo3.interfaces.remote;

import java.io.Serializable;

/**
 * TODO
 */
public class RemoteSessionCallback implements Serializable {

    private static final long serialVersionUID = 1L;
}
