// Stand-in for android-gif-drawable's AnimationListener, in the old no-argument form the code
// overrides (no served version has it).
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted();
}
