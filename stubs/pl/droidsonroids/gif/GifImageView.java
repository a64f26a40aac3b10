// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served versions do not match the calls
// here (the code uses both the 1.1 and the 1.2 listener).
// An ImageView; a GIF set as its drawable plays itself.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
