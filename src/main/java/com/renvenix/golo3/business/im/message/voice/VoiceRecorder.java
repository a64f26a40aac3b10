package com.renvenix.golo3.business.im.message.voice;

/**
 * The voice recorder of the emergency and car-group track screens: see
 * com.renvenix.golo3.business.im.message.record.VoiceRecorder.
 */
public class VoiceRecorder extends com.renvenix.golo3.business.im.message.record.VoiceRecorder {
}
