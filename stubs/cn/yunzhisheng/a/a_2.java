// Stand-in for the Yunzhisheng (USC) speech recognizer, whose obfuscated jar names it
// cn.yunzhisheng.a.a_2: no registry serves it. Recognition is handed to the device's own service
// (android.speech.SpeechRecognizer); without one, b() reports an error to the listener.
// a(int) sample rate, a(String) scene, b(String) language, a(int, boolean) option,
// a(RecognizerListener) listener, b() start, c() stop.
package cn.yunzhisheng.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class a_2 {

    /** What the recognizer reports. */
    public interface RecognizerListener {
        void onRecognizerStart();

        void onSpeechStart();

        /** Recognized text; isLast is true for the final result of an utterance. */
        void onResult(String result, boolean isLast);

        /** The session ended; errorCode 0 means no error. */
        void onEnd(int errorCode, String message);
    }

    public static final int ERROR_NO_SERVICE = -61001;

    private final Context context;
    private final String appKey;
    private int sampleRate = 16000;
    private String scene;
    private String language = "zh-CN";
    private final Map<Integer, Boolean> options = new HashMap<Integer, Boolean>();
    private RecognizerListener listener;
    private SpeechRecognizer recognizer;

    public a_2(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /** Sample rate in Hz. */
    public void a(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Recognition scene (e.g. "general", "poi"). */
    public void a(String scene) {
        this.scene = scene;
    }

    /** Language; "cantonese" and "english" pick those, anything else Mandarin. */
    public void b(String language) {
        if ("cantonese".equalsIgnoreCase(language)) {
            this.language = "zh-HK";
        } else if ("english".equalsIgnoreCase(language)) {
            this.language = "en-US";
        } else {
            this.language = "zh-CN";
        }
    }

    public void a(int option, boolean value) {
        options.put(option, value);
    }

    public void a(RecognizerListener listener) {
        this.listener = listener;
    }

    /** Starts listening. */
    public void b() {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            if (listener != null) {
                listener.onEnd(ERROR_NO_SERVICE, "no speech recognition service");
            }
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new RecognitionListener() {
                public void onReadyForSpeech(Bundle params) {
                    if (listener != null) listener.onRecognizerStart();
                }

                public void onBeginningOfSpeech() {
                    if (listener != null) listener.onSpeechStart();
                }

                public void onRmsChanged(float rmsdB) {
                }

                public void onBufferReceived(byte[] buffer) {
                }

                public void onEndOfSpeech() {
                }

                public void onError(int error) {
                    if (listener != null) listener.onEnd(error, "recognition error " + error);
                }

                public void onResults(Bundle results) {
                    deliver(results, true);
                    if (listener != null) listener.onEnd(0, null);
                }

                public void onPartialResults(Bundle partialResults) {
                    deliver(partialResults, false);
                }

                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    private void deliver(Bundle results, boolean isLast) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (listener != null && texts != null && !texts.isEmpty()) {
            listener.onResult(texts.get(0), isLast);
        }
    }

    /** Stops listening; the result of what was heard still comes. */
    public void c() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }
}
