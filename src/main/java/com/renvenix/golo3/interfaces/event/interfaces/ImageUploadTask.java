package com.renvenix.golo3.interfaces.event.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class ImageUploadTask implements Serializable {

    private static final long serialVersionUID = 1L;
}
