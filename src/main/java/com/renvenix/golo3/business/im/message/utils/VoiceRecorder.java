package com.renvenix.golo3.business.im.message.utils;

public class VoiceRecorder {
}
