// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC 1.x API): no registry serves it.
// Speaks text with the device's own text-to-speech engine (android.speech.tts.TextToSpeech);
// speed, pitch and volume are read from the parameters (0-100, 50 = normal).
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String UTTERANCE_ID = "iflytek";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final TextToSpeech tts;
    private Boolean ready;
    private String pendingText;
    private SynthesizerListener listener;
    private volatile boolean speaking;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        ready = status == TextToSpeech.SUCCESS;
                        if (pendingText != null) {
                            String text = pendingText;
                            pendingText = null;
                            speak(text);
                        }
                    }
                });
        // Only onSpeakBegin and onCompleted reach the listener in this stub; the iFlytek SDK also
        // reports synthesis and playback while speaking through onBufferProgress and
        // onSpeakProgress, which are never called here.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                post(new Runnable() {
                    public void run() {
                        if (listener != null) listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                finish(null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(new SpeechError(SpeechError.ERROR_ENGINE_BUSY, "speaking failed"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer(context);
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        speaking = true;
        if (ready == null) {
            pendingText = text;
        } else {
            speak(text);
        }
    }

    private float level(String key) {
        try {
            return Integer.parseInt(parameters.get(key)) / 50f;
        } catch (Exception e) {
            return 1f;
        }
    }

    private void speak(String text) {
        if (!Boolean.TRUE.equals(ready)) {
            finish(new SpeechError(SpeechError.ERROR_ENGINE_INIT_FAIL, "no text-to-speech engine"));
            return;
        }
        tts.setSpeechRate(level("speed"));
        tts.setPitch(level("pitch"));
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(level("volume") / 2f, 1f));
        try {
            params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, Integer.parseInt(parameters.get("stream_type")));
        } catch (Exception e) {
            // default stream
        }
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, UTTERANCE_ID) != TextToSpeech.SUCCESS) {
            finish(new SpeechError(SpeechError.ERROR_ENGINE_BUSY, "speaking failed"));
        }
    }

    private void finish(final SpeechError error) {
        speaking = false;
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onCompleted(error);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void stopSpeaking() {
        pendingText = null;
        speaking = false;
        tts.stop();
    }

    public void destroy() {
        stopSpeaking();
        listener = null;
        tts.shutdown();
    }
}
