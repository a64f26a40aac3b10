package com.renvenix.golo3.interfaces.map.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class UploadVoiceEmergencyCallback implements Serializable {

    private static final long serialVersionUID = 1L;
}
