// Stand-in for xUtils 2 (com.lidroid.xutils): no registry serves it. Downloads run on OkHttp (com.squareup.okhttp3).
// A running request; it can be stopped and tells its state.
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {
    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile Call call;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setCall(Call call) {
        this.call = call;
        if (cancelled) {
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        state = State.CANCELLED;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasRunning = state != State.SUCCESS && state != State.FAILURE && state != State.CANCELLED;
        cancel();
        return wasRunning;
    }

    /** Stops the request. */
    public void stop() {
        cancel();
    }
}
