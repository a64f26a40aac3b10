package com.velneria.service;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Speaks the car-assistant texts with the system text-to-speech. Texts that come during a call
 * wait in a queue; playText() speaks them once the call is over.
 */
public class MsgTTSController implements TextToSpeech.OnInitListener {

    private static MsgTTSController instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    private final LinkedList<String> pending = new LinkedList<String>();

    private MsgTTSController(Context context) {
        this.context = context;
    }

    public static synchronized MsgTTSController getInstance(Context context) {
        if (instance == null) {
            instance = new MsgTTSController(context);
        }
        return instance;
    }

    public void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
            playText();
        }
    }

    /** Speaks the given text, or keeps it until the engine is ready. */
    public synchronized void playText(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        pending.add(text);
        playText();
    }

    /** Speaks the texts that wait. */
    public synchronized void playText() {
        if (!ready || tts == null) {
            return;
        }
        while (!pending.isEmpty()) {
            tts.speak(pending.removeFirst(), TextToSpeech.QUEUE_ADD, null);
        }
    }

    public synchronized void destroy() {
        pending.clear();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
        instance = null;
    }
}
