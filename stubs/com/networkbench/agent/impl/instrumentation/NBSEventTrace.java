// Stand-in for the NetworkBench (Tingyun) APM agent's click/touch tracing hooks: no registry serves
// the agent. The hooks record nothing and leave the event to the app.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public class NBSEventTrace {
    private NBSEventTrace() {
    }

    public static void onClickEvent(View view) {
    }

    public static void onTouchEvent(View view, MotionEvent event) {
    }
}
