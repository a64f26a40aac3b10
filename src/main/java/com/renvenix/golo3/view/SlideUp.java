/*
 * Slides a view in and out along its own height with a 300ms translation animation and tracks
 * whether it is meant to be shown. The Builder picks the start state, which sets the view's
 * visibility at once, and the side the view slides to.
 */
package com.renvenix.golo3.view;

import android.view.Gravity;
import android.view.View;

/**
 * 让一个视图从上边（或下边）滑入、滑出。
 */
public class SlideUp {

    /** 视图的状态 */
    public enum State {
        HIDDEN, SHOWED
    }

    /**
     * 构造 SlideUp
     */
    public static class Builder {
        private final View view;
        private State startState = State.SHOWED;
        private int startGravity = Gravity.BOTTOM;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withStartState(State state) {
            this.startState = state;
            return this;
        }

        /** Gravity.TOP：从上边滑入；其它：从下边滑入 */
        public Builder withStartGravity(int gravity) {
            this.startGravity = gravity;
            return this;
        }

        public SlideUp build() {
            return new SlideUp(view, startState, startGravity);
        }
    }

    private static final long DURATION = 300L;

    private final View view;
    /**
     * Gravity.TOP slides the view out above its place; any other value slides it out below.
     */
    private final int gravity;
    private State state;

    private SlideUp(View view, State startState, int gravity) {
        this.view = view;
        this.gravity = gravity;
        this.state = startState;
        view.setVisibility(startState == State.SHOWED ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return state == State.SHOWED;
    }

    public void show() {
        state = State.SHOWED;
        view.setVisibility(View.VISIBLE);
        int h = view.getHeight();
        // Starts one full height away on the chosen side, for example +120 for a 120px view
        // sliding from the bottom, then animates to 0.
        view.setTranslationY(gravity == Gravity.TOP ? -h : h);
        // Clears any end action left on this animator by an earlier hide.
        view.animate().translationY(0).setDuration(DURATION).withEndAction(null).start();
    }

    public void hide() {
        state = State.HIDDEN;
        int h = view.getHeight();
        view.animate().translationY(gravity == Gravity.TOP ? -h : h).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // A show called during the hide sets SHOWED, so the view is then left
                        // visible.
                        if (state == State.HIDDEN) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }).start();
    }
}
