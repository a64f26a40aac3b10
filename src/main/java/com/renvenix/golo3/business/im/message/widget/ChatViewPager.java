/*
 * ViewPagerFixed that clears its padding once and draws a row of page indicator dots near its
 * bottom edge, with the current page's dot in green and the rest light grey. The dot size and
 * position scale with the view height, and nothing is drawn for a single page.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.view.ViewPagerFixed;

public class ChatViewPager extends ViewPagerFixed {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean measureLock = false;

	public ChatViewPager(Context context) {
		super(context);
		init();
	}

	public ChatViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!measureLock) {
			measureLock = true;
			// Padding is cleared only on the first measure pass; padding set later is kept.
			setPadding(0, 0, 0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The adapter must be set before the first draw.
		int count = getAdapter().getCount();
		if (count > 0) {
			float width = this.getWidth();
			float height = this.getHeight();
			float radius = height / 80;
			float total = (count * 2 - 1)*radius*2;
			// Height 800 gives radius 10 and cy about 766.7; with 3 pages total is 100 and the
			// dots sit 40 apart.
			float cy = height - (height / 40 + height / 60);

			for (int i = 0; i < count; i++) {
				// One row is drawn per page, shifted a full view width each time, so every page
				// position in the scrolled content carries its own row.
				float cx =  (width-total)/2+i*width;
				if (count > 1) {
					for (int j = 0; j < count; j++) {
						// 当前页的指示点高亮
						if (j == getCurrentItem()) {
							paint.setColor(getResources().getColor(R.color.six_green_normal));
						} else {
							paint.setColor(Color.LTGRAY);
						}
						canvas.drawCircle(cx+j*radius*4, cy, radius, paint);
					}
				}
			}
		}
	}

	protected void init() {

	}
}
