package com.velneria.view;

/**
 * This enum lets you specify the supported swiping direction in the {@link SwipeRefreshLayout}
 */
public enum SwipeRefreshLayoutDirection {

    /**
     * Allow swiping only in top direction (pull to refresh)
     */
    TOP(0),

    /**
     * Allow swiping only in bottom direction (load more)
     */
    BOTTOM(1),

    /**
     * Allow swiping in both directions
     */
    BOTH(2);

    private int mValue;

    SwipeRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * An unmatched value falls back to BOTH and does not throw; for example, getFromInt(5) returns
     * BOTH.
     */
    public static SwipeRefreshLayoutDirection getFromInt(int value) {
        for (SwipeRefreshLayoutDirection direction : SwipeRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }

        return BOTH;
    }
}
