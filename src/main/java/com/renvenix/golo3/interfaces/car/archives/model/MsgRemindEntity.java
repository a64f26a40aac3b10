package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Msg remind entity as the server sends it.
 */
public class MsgRemindEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
