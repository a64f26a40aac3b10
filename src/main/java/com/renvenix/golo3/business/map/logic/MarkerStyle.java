/*
 * Holds the drawing settings for a shared track's markers: icon resource ids for cars and users,
 * online and offline, the icon anchors, and two show flags. TrackLogic keeps a default instance
 * until setMarkerStyle replaces it, then reads it each time it draws. It is a plain mutable holder
 * that checks no values.
 */
package com.renvenix.golo3.business.map.logic;

/**
 * How the markers of a shared track are drawn: the car and user icons (online and offline), the
 * anchors of the icons, the icon of the start point and the info window background.
 */
public class MarkerStyle {

	/**
	 * The anchors default to 0.5 on both axes. TrackLogic gives car markers the car pair and user
	 * markers the user pair.
	 */
	private float carAnchorX = 0.5f;
	private float carAnchorY = 0.5f;
	private float userAnchorX = 0.5f;
	private float userAnchorY = 0.5f;
	/**
	 * Icons are resource ids and stay 0 until set. drawMembers picks carIcon or carOfflineIcon, or
	 * userIcon or userOfflineIcon, from each member's online flag.
	 */
	private int carIcon;
	private int carOfflineIcon;
	private int myCarOnIcon;
	private int myCarOffIcon;
	private int positionOnIcon;
	private int positionOffIcon;
	private int userIcon;
	private int userOfflineIcon;
	private int infoBackground;
	private int startIcon;
	/**
	 * Both flags are false unless set. TrackLogic adds the start marker only while showStart is
	 * true.
	 */
	private boolean showInfo;
	private boolean showStart;

	/**
	 * Sets both car anchor coordinates at once; no range is checked.
	 */
	public void setCarAnchor(float x, float y) {
		carAnchorX = x;
		carAnchorY = y;
	}

	public void setUserAnchor(float x, float y) {
		userAnchorX = x;
		userAnchorY = y;
	}

	public float getCarAnchorX() {
		return carAnchorX;
	}

	public float getCarAnchorY() {
		return carAnchorY;
	}

	public float getUserAnchorX() {
		return userAnchorX;
	}

	public float getUserAnchorY() {
		return userAnchorY;
	}

	public int getCarIcon() {
		return carIcon;
	}

	public void setCarIcon(int carIcon) {
		this.carIcon = carIcon;
	}

	public int getCarOfflineIcon() {
		return carOfflineIcon;
	}

	public void setCarOfflineIcon(int carOfflineIcon) {
		this.carOfflineIcon = carOfflineIcon;
	}

	public int getMyCarOnIcon() {
		return myCarOnIcon;
	}

	public void setMyCarOnIcon(int myCarOnIcon) {
		this.myCarOnIcon = myCarOnIcon;
	}

	public int getMyCarOffIcon() {
		return myCarOffIcon;
	}

	public void setMyCarOffIcon(int myCarOffIcon) {
		this.myCarOffIcon = myCarOffIcon;
	}

	public int getPositionOnIcon() {
		return positionOnIcon;
	}

	public void setPositionOnIcon(int positionOnIcon) {
		this.positionOnIcon = positionOnIcon;
	}

	public int getPositionOffIcon() {
		return positionOffIcon;
	}

	public void setPositionOffIcon(int positionOffIcon) {
		this.positionOffIcon = positionOffIcon;
	}

	public int getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(int userIcon) {
		this.userIcon = userIcon;
	}

	public int getUserOfflineIcon() {
		return userOfflineIcon;
	}

	public void setUserOfflineIcon(int userOfflineIcon) {
		this.userOfflineIcon = userOfflineIcon;
	}

	public int getInfoBackground() {
		return infoBackground;
	}

	public void setInfoBackground(int infoBackground) {
		this.infoBackground = infoBackground;
	}

	public int getStartIcon() {
		return startIcon;
	}

	public void setStartIcon(int startIcon) {
		this.startIcon = startIcon;
	}

	public boolean isShowInfo() {
		return showInfo;
	}

	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	public boolean isShowStart() {
		return showStart;
	}

	public void setShowStart(boolean showStart) {
		this.showStart = showStart;
	}

}
