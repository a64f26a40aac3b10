package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Feedback entity as the server sends it.
 */
public class FeedbackEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
