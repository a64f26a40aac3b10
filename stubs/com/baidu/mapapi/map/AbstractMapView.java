// Stand-in for the Baidu Map SDK: what MapView and TextureMapView share. The view draws the
// overlays of its BaiduMap in the Web Mercator projection (no base map), shows the info window as
// a child view, and turns touches into the map's gestures: a tap on a marker calls the marker
// click listener, a tap elsewhere the map click listener, a drag moves the camera.
package com.baidu.mapapi.map;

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
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

abstract class AbstractMapView extends FrameLayout {

	/** Size in pixels of a marker whose image is not known. */
	private static final int DEFAULT_MARKER_SIZE = 48;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private boolean loaded;
	private boolean zoomControlsShown = true;

	private float downX;
	private float downY;
	private boolean dragging;
	private MapStatus dragStart;

	AbstractMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setClickable(true);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		map = new BaiduMap(this);
	}

	AbstractMapView(Context context, BaiduMapOptions options) {
		this(context, (AttributeSet) null);
		if (options != null && options.mapStatus != null) {
			map.setMapStatus(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
		}
		if (options != null) {
			zoomControlsShown = options.zoomControlsEnabled;
		}
	}

	public final BaiduMap getMap() {
		return map;
	}

	/**
	 * The lifecycle calls do nothing here except onDestroy; the SDK's MapView pauses, resumes and
	 * saves its map rendering through them.
	 */
	public void onCreate(Context context, Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	// ---- load and layout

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

	void showInfoWindow(InfoWindow infoWindow) {
		View child = infoWindow.view;
		if (child.getParent() instanceof ViewGroup) {
			((ViewGroup) child.getParent()).removeView(child);
		}
		addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	void hideInfoWindow(InfoWindow infoWindow) {
		removeView(infoWindow.view);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		placeInfoWindow();
	}

	/** Puts the info window's view centred above its point. */
	private void placeInfoWindow() {
		InfoWindow infoWindow = map.infoWindow;
		if (infoWindow == null || infoWindow.view.getParent() != this) {
			return;
		}
		View child = infoWindow.view;
		Point p = map.getProjection().toScreenLocation(infoWindow.position);
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		int l = p.x - w / 2;
		int t = p.y + infoWindow.yOffset - h;
		child.layout(l, t, l + w, t + h);
	}

	// ---- drawing

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A plain background takes the place of the base map; the SDK draws map tiles beneath the
		// overlays.
		canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xF0));
		Projection projection = map.getProjection();
		for (Overlay overlay : map.overlays) {
			if (!overlay.visible) {
				continue;
			}
			// Only polygons, polylines and markers are drawn here; the SDK also draws circles,
			// text and ground overlays, which this loop skips.
			if (overlay instanceof Polygon) {
				drawPolygon(canvas, projection, (Polygon) overlay);
			} else if (overlay instanceof Polyline) {
				drawPolyline(canvas, projection, (Polyline) overlay);
			}
		}
		for (Overlay overlay : map.overlays) {
			if (overlay.visible && overlay instanceof Marker) {
				drawMarker(canvas, projection, (Marker) overlay);
			}
		}
		drawMyLocation(canvas, projection);
		if (map.infoWindow != null) {
			placeInfoWindow();
		}
	}

	private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
		Path path = path(projection, polygon.points, true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(polygon.fillColor);
		canvas.drawPath(path, paint);
		if (polygon.stroke != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(polygon.stroke.strokeWidth);
			paint.setColor(polygon.stroke.color);
			canvas.drawPath(path, paint);
		}
	}

	private void drawPolyline(Canvas canvas, Projection projection, Polyline polyline) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(polyline.width);
		paint.setColor(polyline.color);
		canvas.drawPath(path(projection, polyline.points, false), paint);
	}

	private static Path path(Projection projection, java.util.List<LatLng> points, boolean close) {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			Point p = projection.toScreenLocation(points.get(i));
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
		if (close) {
			path.close();
		}
		return path;
	}

	private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
		Rect rect = markerRect(projection, marker);
		Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(getResources());
		canvas.save();
		canvas.rotate(-marker.rotate, rect.left + rect.width() * marker.anchorX, rect.top + rect.height() * marker.anchorY);
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, rect, null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			canvas.drawRect(rect, paint);
		}
		canvas.restore();
	}

	private void drawMyLocation(Canvas canvas, Projection projection) {
		MyLocationData data = map.myLocationData;
		if (!map.myLocationEnabled || data == null) {
			return;
		}
		Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
		MyLocationConfiguration configuration = map.myLocationConfiguration;
		Bitmap icon = configuration == null || configuration.customMarker == null ? null
				: configuration.customMarker.getBitmap(getResources());
		if (icon != null && !icon.isRecycled()) {
			canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0x20, 0x80, 0xF0));
			canvas.drawCircle(p.x, p.y, 12, paint);
		}
	}

	/** Where the marker's image lies on the view. */
	private Rect markerRect(Projection projection, Marker marker) {
		Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(getResources());
		int w = bitmap == null ? DEFAULT_MARKER_SIZE : bitmap.getWidth();
		int h = bitmap == null ? DEFAULT_MARKER_SIZE : bitmap.getHeight();
		Point p = projection.toScreenLocation(marker.position);
		int left = Math.round(p.x - w * marker.anchorX);
		int top = Math.round(p.y - h * marker.anchorY);
		return new Rect(left, top, left + w, top + h);
	}

	// ---- touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one-finger drags and taps are handled here; the SDK also zooms on pinch and double
		// tap, and rotates and tilts the map with two fingers.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			dragStart = map.currentStatus();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!map.getUiSettings().gesturesEnabled) {
				return true;
			}
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
				map.drag(dragged(event), true, false);
			} else if (dragging) {
				map.drag(dragged(event), false, false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				map.drag(dragged(event), false, true);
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
	private MapStatus dragged(MotionEvent event) {
		Projection projection = new Projection(dragStart, getWidth(), getHeight());
		Point centre = new Point(Math.round(getWidth() / 2f - (event.getX() - downX)),
				Math.round(getHeight() / 2f - (event.getY() - downY)));
		return new MapStatus(dragStart.rotate, projection.fromScreenLocation(centre), dragStart.overlook,
				dragStart.zoom, null);
	}

	/** The top-most marker under the point gets the tap; with none, the map gets it. */
	private void tap(int x, int y) {
		Projection projection = map.getProjection();
		for (int i = map.overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = map.overlays.get(i);
			if (overlay.visible && overlay instanceof Marker && markerRect(projection, (Marker) overlay).contains(x, y)) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick((Marker) overlay);
				}
				return;
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}
}
