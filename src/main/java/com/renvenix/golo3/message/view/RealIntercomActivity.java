package com.renvenix.golo3.message.view;

import android.app.Activity;

/**
 * The real-time intercom of a chat room. The tree keeps only its recording flag: while it is set,
 * incoming voice messages wait instead of playing (MessageDeal).
 */
public class RealIntercomActivity extends Activity {

    /** The intercom is recording the user's voice. */
    public static volatile boolean isRecording = false;
}
