// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served versions do not match the calls
// here (the code uses both the 1.1 and the 1.2 listener and the obfuscated a()/a(int)).
// Plays a GIF with android.graphics.Movie: setLoopCount (0 = endless) limits the loops, and each
// ended loop goes to the AnimationListeners.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {
    private static final long FRAME_DELAY = 16;

    private Movie movie;
    private final CopyOnWriteArrayList<AnimationListener> listeners = new CopyOnWriteArrayList<AnimationListener>();
    private int loopCount;
    private int loopsDone;
    private long startTime;
    private boolean running;
    private int alpha = 255;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        InputStream in = res.openRawResource(id);
        byte[] data;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            data = bytes.toByteArray();
        } finally {
            in.close();
        }
        try {
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable t) {
            throw new IOException("GIF decoding is not available", t);
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IOException("not a GIF: resource " + id);
        }
        start();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** setLoopCount under the name the obfuscated jar gives it. */
    public void a(int loopCount) {
        setLoopCount(loopCount);
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return listeners.remove(listener);
    }

    public void recycle() {
        stop();
        movie = null;
    }

    /** recycle under the name the obfuscated jar gives it. */
    public void a() {
        recycle();
    }

    public boolean isRecycled() {
        return movie == null;
    }

    public int getDuration() {
        return movie == null ? 0 : movie.duration();
    }

    @Override
    public void start() {
        if (movie == null) {
            return;
        }
        running = true;
        loopsDone = 0;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(tick);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return movie == null ? -1 : movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie == null ? -1 : movie.height();
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = Math.max(movie.duration(), 1);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        int time;
        if (running) {
            int loops = (int) (elapsed / duration);
            while (loopsDone < loops) {
                int finished = loopsDone++;
                for (AnimationListener listener : listeners) {
                    listener.onAnimationCompleted(finished);
                }
                if (loopCount > 0 && loopsDone >= loopCount) {
                    running = false;
                    break;
                }
            }
            time = running ? (int) (elapsed % duration) : duration - 1;
        } else {
            time = loopsDone > 0 ? duration - 1 : 0;
        }
        movie.setTime(time);
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        if (running) {
            scheduleSelf(tick, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
