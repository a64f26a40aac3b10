package com.renvenix.golo3.business.im.message.record;

public class VoiceRecorder {
}
