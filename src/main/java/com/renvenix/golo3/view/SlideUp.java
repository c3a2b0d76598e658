/*
 * Shows a view by sliding it in from one view height below, or above with Gravity.TOP, and hides
 * it at once with GONE. Builder sets the starting state (HIDDEN by default) and the gravity
 * (BOTTOM by default), and the constructor applies the starting visibility.
 */
package com.renvenix.golo3.view;

import android.view.Gravity;
import android.view.View;

/**
 * 从顶部（或底部）滑出、收起的面板
 */
public class SlideUp {

    public enum State {
        HIDDEN, SHOWED
    }

    private final View view;
    private final int gravity;
    private State state;

    private SlideUp(Builder builder) {
        this.view = builder.view;
        this.gravity = builder.gravity;
        this.state = builder.startState;
        if (state == State.HIDDEN) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public boolean isVisible() {
        return state == State.SHOWED;
    }

    public void show() {
        state = State.SHOWED;
        view.setVisibility(View.VISIBLE);
        int height = view.getHeight();
        // For example, a view 300 px tall starts at +300 for BOTTOM or -300 for TOP and then
        // animates back to 0.
        view.setTranslationY(gravity == Gravity.TOP ? -height : height);
        view.animate().translationY(0).start();
    }

    public void hide() {
        state = State.HIDDEN;
        // Cancelling the animation and resetting the offset stops a running show, so the next show
        // starts from a clean position.
        view.animate().cancel();
        view.setTranslationY(0);
        view.setVisibility(View.GONE);
    }

    public static class Builder {
        private final View view;
        private State startState = State.HIDDEN;
        private int gravity = Gravity.BOTTOM;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withStartState(State state) {
            this.startState = state;
            return this;
        }

        public Builder withStartGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }
}
