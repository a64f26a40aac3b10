package com.renvenix.golo3.business.im.message.voice;

public class VoiceRecorder {
}
