// Stand-in for android-gif-drawable's GifDrawable (its native decoder does not load on the JVM):
// a renderer without frames. It draws nothing; its animation has no length, so once it is shown
// (made visible or drawn) it reports completion to its listeners on the main thread.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<AnimationListener>();
    private int loopCount;
    private boolean played;
    private boolean recycled;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        res.openRawResource(id).close();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }


    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void recycle() {
        recycled = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible && (restart || changed)) {
            play();
        }
        return changed;
    }

    private void play() {
        if (played || recycled) {
            return;
        }
        played = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AnimationListener listener : new ArrayList<AnimationListener>(listeners)) {
                    listener.onAnimationCompleted();
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        play();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
