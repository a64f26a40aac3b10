// Stand-in for the AMap SDK: what MapView and TextureMapView share. The view draws the overlays
// of its AMap in the Web Mercator projection (no base map) and turns touches into the map's
// gestures: a tap on a marker calls the marker click listener, a tap elsewhere the map click
// listener, a drag moves the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;

/**
 * Draws only the app's overlays on a plain background with no base map, unlike the SDK's map
 * views, and handles only one-finger taps and drags, with no pinch or double-tap zoom.
 */
abstract class AbstractMapView extends FrameLayout {

	/** Size in pixels of a marker whose image is not known. */
	private static final int DEFAULT_MARKER_SIZE = 48;

	private final AMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private boolean loaded;

	private float downX;
	private float downY;
	private boolean dragging;
	private CameraPosition dragStart;

	AbstractMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setClickable(true);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		map = new AMap(this);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * These lifecycle callbacks do nothing, and onDestroy only releases the AMap, whereas the
	 * SDK's MapView needs onCreate, onResume, onPause and onSaveInstanceState to create, run and
	 * save its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.destroy();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!loaded && w > 0 && h > 0) {
			loaded = true;
			// The map has drawn its first frame once it has a size.
			post(new Runnable() {
				@Override
				public void run() {
					map.mapLoaded();
				}
			});
		}
	}

	// ---- drawing

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xF0));
		MapProjection projection = map.projection();
		for (Object overlay : map.overlays) {
			if (overlay instanceof Polygon) {
				drawPolygon(canvas, projection, (Polygon) overlay);
			} else if (overlay instanceof Circle) {
				drawCircle(canvas, projection, (Circle) overlay);
			}
		}
		for (Object overlay : map.overlays) {
			if (overlay instanceof Marker) {
				drawMarker(canvas, projection, (Marker) overlay);
			}
		}
		drawMyLocation(canvas, projection);
	}

	private void drawPolygon(Canvas canvas, MapProjection projection, Polygon polygon) {
		if (polygon.getPoints().isEmpty()) {
			return;
		}
		Path path = new Path();
		for (int i = 0; i < polygon.getPoints().size(); i++) {
			Point p = projection.toScreenLocation(polygon.getPoints().get(i));
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
		path.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(polygon.getFillColor());
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(polygon.getStrokeWidth());
		paint.setColor(polygon.getStrokeColor());
		canvas.drawPath(path, paint);
	}

	private void drawCircle(Canvas canvas, MapProjection projection, Circle circle) {
		if (circle.getCenter() == null) {
			return;
		}
		Point p = projection.toScreenLocation(circle.getCenter());
		float radius = (float) (circle.getRadius() * projection.pixelsPerMetre());
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circle.getFillColor());
		canvas.drawCircle(p.x, p.y, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(circle.getStrokeWidth());
		paint.setColor(circle.getStrokeColor());
		canvas.drawCircle(p.x, p.y, radius, paint);
	}

	private void drawMarker(Canvas canvas, MapProjection projection, Marker marker) {
		Rect rect = markerRect(projection, marker);
		if (rect == null) {
			return;
		}
		Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, rect, null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			canvas.drawRect(rect, paint);
		}
	}

	private void drawMyLocation(Canvas canvas, MapProjection projection) {
		if (map.myLocation == null) {
			return;
		}
		MyLocationStyle style = map.myLocationStyle;
		Point p = projection.toScreenLocation(map.myLocation);
		Bitmap icon = style.getMyLocationIcon() == null ? null : style.getMyLocationIcon().getBitmap(getResources());
		if (icon != null && !icon.isRecycled()) {
			canvas.drawBitmap(icon, p.x - icon.getWidth() * style.getAnchorU(), p.y - icon.getHeight() * style.getAnchorV(), null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0x20, 0x80, 0xF0));
			canvas.drawCircle(p.x, p.y, 12, paint);
		}
	}

	/** Where the marker's image lies on the view, or null for a marker without a position. */
	private Rect markerRect(MapProjection projection, Marker marker) {
		if (marker.getPosition() == null) {
			return null;
		}
		Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
		int w = bitmap == null ? DEFAULT_MARKER_SIZE : bitmap.getWidth();
		int h = bitmap == null ? DEFAULT_MARKER_SIZE : bitmap.getHeight();
		Point p = projection.toScreenLocation(marker.getPosition());
		int left = Math.round(p.x - w * marker.getAnchorU());
		int top = Math.round(p.y - h * marker.getAnchorV());
		return new Rect(left, top, left + w, top + h);
	}

	// ---- touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			dragStart = map.camera();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				map.drag(dragged(event), false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				map.drag(dragged(event), true);
			} else {
				tap(Math.round(event.getX()), Math.round(event.getY()));
				performClick();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** The camera moved by the finger's way since it went down. */
	private CameraPosition dragged(MotionEvent event) {
		MapProjection projection = new MapProjection(dragStart, getWidth(), getHeight());
		Point centre = new Point(Math.round(getWidth() / 2f - (event.getX() - downX)),
				Math.round(getHeight() / 2f - (event.getY() - downY)));
		return new CameraPosition(projection.fromScreenLocation(centre), dragStart.zoom);
	}

	/** The top-most marker under the point gets the tap; with none, the map gets it. */
	private void tap(int x, int y) {
		MapProjection projection = map.projection();
		for (int i = map.overlays.size() - 1; i >= 0; i--) {
			Object overlay = map.overlays.get(i);
			if (overlay instanceof Marker) {
				Rect rect = markerRect(projection, (Marker) overlay);
				if (rect != null && rect.contains(x, y)) {
					// The listener's return value is ignored, so returning false does not bring
					// the SDK's default of showing the marker's info window and moving the camera
					// to it.
					if (map.markerClickListener != null) {
						map.markerClickListener.onMarkerClick((Marker) overlay);
					}
					return;
				}
			}
		}
		if (map.mapClickListener != null) {
			LatLng point = projection.fromScreenLocation(new Point(x, y));
			map.mapClickListener.onMapClick(point);
		}
	}
}
