package com.renvenix.golo3.interfaces.event.model;

import java.io.Serializable;

/**
 * TODO
 */
public class EventCommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
