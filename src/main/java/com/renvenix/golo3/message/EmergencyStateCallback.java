package com.renvenix.golo3.message;

/**
 * State of the help request whose dialog is open, polled by DialogCountdownTask: once the request
 * no longer waits for a helper (any state but "0", which is waiting), its dialog is closed.
 */
class EmergencyStateCallback implements HttpResponseEntityCallBack<String> {
    final DialogCountdownTask task;

    EmergencyStateCallback(DialogCountdownTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String state) {
        if (state != null && !"0".equals(state)) {
            task.messageDeal.mHandler.obtainMessage(257, 1, 0).sendToTarget();
        }
    }
}
