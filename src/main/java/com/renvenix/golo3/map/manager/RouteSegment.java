/*
 * Holds the settings of one track line and its markers as plain fields with getters and setters;
 * it draws nothing itself. Several setters are aliases of others: setPointList and setHistoryData
 * go through setPoints, setTypeOne sets gps, setLineColor sets color, and setAnchor and
 * setOfflineAnchor set the end anchor. clone is a shallow Object.clone, so the copy shares the
 * points and colorSegments lists: editing a list through one copy shows in the other, while
 * setPoints on one copy replaces only its own reference.
 */
package com.renvenix.golo3.map.manager;

import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.RouteColorSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条轨迹线的参数：点（gps 为 true 时是 GPS 坐标）、线宽、颜色、层级，起点和车辆（终点）标注的图标与锚点，
 * 车辆状态（"0" 停止、"1" 行驶）、标题，以及分色段。clone gives a copy that shares the point lists.
 */
public class RouteSegment implements Cloneable {

	/**
	 * Kept non-null: it starts empty and setPoints swaps a null argument for a new empty list.
	 */
	private List<LcLatlng> points = new ArrayList<LcLatlng>();
	/**
	 * Unlike points, setColorSegments stores a null argument as given.
	 */
	private List<RouteColorSegment> colorSegments = new ArrayList<RouteColorSegment>();
	private boolean gps = false;
	private int width = 8;
	private int color = 0xFF3A8EE6;
	private int zIndex = 0;
	/**
	 * Both markers default to anchor 0.5, 0.5; setStartAnchor changes the start one, the three
	 * other anchor setters the end one.
	 */
	private float startAnchorX = 0.5f;
	private float startAnchorY = 0.5f;
	private float endAnchorX = 0.5f;
	private float endAnchorY = 0.5f;
	/**
	 * Icon resources stay -1 until setStartIcon, setOfflineIcon (stopIconRes) or setOnlineIcon
	 * (movingIconRes) sets them.
	 */
	private int startIconRes = -1;
	private int stopIconRes = -1;
	private int movingIconRes = -1;
	/**
	 * Starts as "0"; setStatus accepts any string, including null.
	 */
	private String status = "0";
	private String title;
	private String carLogo;
	private boolean addStartMarker = false;
	private boolean keepView = false;
	private boolean resetZoom = false;
	private boolean showCar = true;
	private boolean showEndIcon = true;
	/**
	 * Both visibilities default to 0 until set.
	 */
	private int infoVisibility;
	private int markerVisibility;

	@Override
	public Object clone() {
		try {
			// Cloneable is implemented, so Object.clone does not throw here and the AssertionError
			// is never reached.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public List<LcLatlng> getPoints() {
		return points;
	}

	public void setPoints(List<LcLatlng> points) {
		this.points = points != null ? points : new ArrayList<LcLatlng>();
	}

	public void setPointList(List<LcLatlng> points) {
		setPoints(points);
	}

	public void setHistoryData(List<LcLatlng> points) {
		setPoints(points);
	}

	public int getPointCount() {
		// Counts the current list, 0 for an empty one.
		return points != null ? points.size() : 0;
	}

	public List<RouteColorSegment> getColorSegments() {
		return colorSegments;
	}

	public void setColorSegments(List<RouteColorSegment> colorSegments) {
		this.colorSegments = colorSegments;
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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Same field as setColor; the later call wins.
	 */
	public void setLineColor(int color) {
		this.color = color;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public float getStartAnchorX() {
		return startAnchorX;
	}

	public float getStartAnchorY() {
		return startAnchorY;
	}

	public void setStartAnchor(float x, float y) {
		startAnchorX = x;
		startAnchorY = y;
	}

	public float getEndAnchorX() {
		return endAnchorX;
	}

	public float getEndAnchorY() {
		return endAnchorY;
	}

	/** Anchor of the car (end) marker. */
	public void setEndAnchor(float x, float y) {
		endAnchorX = x;
		endAnchorY = y;
	}

	/** Anchor of the car (end) marker, as setEndAnchor. */
	public void setAnchor(float x, float y) {
		setEndAnchor(x, y);
	}

	/** Anchor of the car marker while it stands; the same end marker, so as setEndAnchor. */
	public void setOfflineAnchor(float x, float y) {
		setEndAnchor(x, y);
	}

	public int getStartIconRes() {
		return startIconRes;
	}

	public void setStartIcon(int res) {
		startIconRes = res;
	}

	/** Icon of the car marker when the status is "0" (stopped). */
	public int getStopIconRes() {
		return stopIconRes;
	}

	public void setOfflineIcon(int res) {
		stopIconRes = res;
	}

	/** Icon of the car marker when the status is "1" (moving). */
	public int getMovingIconRes() {
		return movingIconRes;
	}

	public void setOnlineIcon(int res) {
		movingIconRes = res;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public boolean isAddStartMarker() {
		return addStartMarker;
	}

	public void setAddStartMarker(boolean addStartMarker) {
		this.addStartMarker = addStartMarker;
	}

	public boolean isKeepView() {
		return keepView;
	}

	public void setKeepView(boolean keepView) {
		this.keepView = keepView;
	}

	public boolean isResetZoom() {
		return resetZoom;
	}

	public void setResetZoom(boolean resetZoom) {
		this.resetZoom = resetZoom;
	}

	public boolean isShowCar() {
		return showCar;
	}

	public void setShowCar(boolean showCar) {
		this.showCar = showCar;
	}

	public boolean isShowEndIcon() {
		return showEndIcon;
	}

	public void setShowEndIcon(boolean showEndIcon) {
		this.showEndIcon = showEndIcon;
	}

	public int getInfoVisibility() {
		return infoVisibility;
	}

	public void setInfoVisibility(int infoVisibility) {
		this.infoVisibility = infoVisibility;
	}

	public int getMarkerVisibility() {
		return markerVisibility;
	}

	public void setMarkerVisibility(int markerVisibility) {
		this.markerVisibility = markerVisibility;
	}
}
