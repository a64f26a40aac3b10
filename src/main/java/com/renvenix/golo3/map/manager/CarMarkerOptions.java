/*
 * Collects the settings for one map marker before it is drawn. Several setters are aliases that
 * write the same field: setPosition and setLatlng, setTypeOne and setGps, setIcon and setIconRes,
 * setRotation and setRotate. getRotate applies the rotateEnabled switch, so the stored angle
 * survives while rotation is off and returns when it is switched back on.
 */
package com.renvenix.golo3.map.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * 地图标注的参数：位置（gps 为 true 时是 GPS 坐标，否则百度坐标）、图标（位图、视图或资源，按此先后取用）、
 * 锚点、旋转角、层级和标题。
 */
public class CarMarkerOptions {

	/**
	 * Null until set; nothing here checks that a position was given before the options are used.
	 */
	private LcLatlng latlng;
	private boolean gps = false;
	private Bitmap bitmap;
	private View view;
	/** -1 means no icon resource. */
	private int iconRes = -1;
	/**
	 * The anchor is a fraction of the icon's width and height; 0.5, 0.5 puts the centre of the
	 * icon on the point.
	 */
	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	private float rotate = 0;
	private boolean rotateEnabled = true;
	/**
	 * Layer order of the marker, 0 by default; the index field below is separate and is only
	 * stored here.
	 */
	private int zIndex = 0;
	private String title;
	private String tag;
	private String type;
	private int index;
	/**
	 * A marker cannot be dragged unless this is switched on.
	 */
	private boolean draggable = false;

	public LcLatlng getLatlng() {
		return latlng;
	}

	public void setLatlng(LcLatlng latlng) {
		this.latlng = latlng;
	}

	public void setPosition(LcLatlng latlng) {
		this.latlng = latlng;
	}

	public boolean isGps() {
		return gps;
	}

	public void setGps(boolean gps) {
		this.gps = gps;
	}

	/** True for GPS coordinates, as setGps. */
	public void setTypeOne(boolean typeOne) {
		this.gps = typeOne;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;
	}

	/** The rotation in degrees; 0 when rotation is turned off. */
	public float getRotate() {
		return rotateEnabled ? rotate : 0;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	public void setRotation(float rotate) {
		this.rotate = rotate;
	}

	public void setRotateEnabled(boolean rotateEnabled) {
		this.rotateEnabled = rotateEnabled;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
}
