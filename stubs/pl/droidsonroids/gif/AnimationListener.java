// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served versions do not match the calls
// here (the code uses both the 1.1 and the 1.2 listener).
// Told when a loop of the animation ends; the code implements either method.
package pl.droidsonroids.gif;

public interface AnimationListener {
    default void onAnimationCompleted() {
    }

    /** loopNumber counts the loops ended so far, from 0. */
    default void onAnimationCompleted(int loopNumber) {
        onAnimationCompleted();
    }
}
