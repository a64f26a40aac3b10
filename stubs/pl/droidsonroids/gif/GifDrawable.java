// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served versions do not match the calls
// here (the code uses both the 1.1 and the 1.2 listener).
// Plays a GIF with android.graphics.Movie: setLoopCount (0 = endless) limits the loops, and each
// ended loop goes to the AnimationListeners. Where Movie decodes nothing (no native decoder, as under
// Robolectric), the size and the loop's length come from the GIF's own header and frame delays, the loops
// still run and end, and nothing is drawn.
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

/**
 * Reads the whole raw resource into memory, refuses data under ten bytes or without the GIF
 * signature, and starts playing from the constructor. Each draw turns the time since start() into
 * whole loops, reports every loop not yet reported to the listeners, and after loopCount loops
 * (when above 0) holds the last frame. While running, draw posts tick to redraw about every 16 ms,
 * so loop ends are reported only while the drawable is being drawn.
 */
public class GifDrawable extends Drawable implements Animatable {
    private static final long FRAME_DELAY = 16;

    private Movie movie;
    private boolean recycled;
    private int width;
    private int height;
    private int duration;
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
        if (data.length < 10 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF: resource " + id);
        }
        try {
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable t) {
            movie = null;
        }
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            width = movie.width();
            height = movie.height();
            duration = movie.duration();
        } else {
            movie = null;
            width = (data[6] & 0xff) | (data[7] & 0xff) << 8;
            height = (data[8] & 0xff) | (data[9] & 0xff) << 8;
            duration = frameDelays(data);
        }
        start();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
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
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public int getDuration() {
        return recycled ? 0 : duration;
    }

    /** the sum of the frame delays of the graphic control extensions, in ms (a GIF delay is in 1/100 s) */
    private static int frameDelays(byte[] data) {
        int total = 0;
        for (int i = 13; i + 5 < data.length; i++) {
            if (data[i] == 0x21 && (data[i + 1] & 0xff) == 0xf9 && data[i + 2] == 4) {
                total += ((data[i + 4] & 0xff) | (data[i + 5] & 0xff) << 8) * 10;
                i += 7;
            }
        }
        return total;
    }

    @Override
    public void start() {
        if (recycled) {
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
        return recycled ? -1 : width;
    }

    @Override
    public int getIntrinsicHeight() {
        return recycled ? -1 : height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        int duration = Math.max(this.duration, 1);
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
        if (movie != null) {
            movie.setTime(time);
            Rect bounds = getBounds();
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restoreToCount(save);
        }
        if (running) {
            scheduleSelf(tick, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha is kept, but draw never applies it, whereas the library's GifDrawable draws
        // with it.
        this.alpha = alpha;
    }

    /**
     * The filter is ignored in this stub, unlike the library's GifDrawable, which draws through
     * it.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
