/*
 * Holds five int values for the icons of a shared-track view: for cars and for persons, each
 * online and offline, plus a marker background. The fields stay 0 until set, and the setters store
 * any value without checks.
 */
package com.renvenix.golo3.business.map.logic;

public class ShareTrackOption {
    private int carAllOnLineIcon;
    private int carAllOffLineIcon;
    private int personAllOnLineIcon;
    private int personAllOffLineIcon;
    private int markBackgroundIcon;
    
	public int getCarAllOnLineIcon() {
		return carAllOnLineIcon;
	}
	public void setCarAllOnLineIcon(int carAllOnLineIcon) {
		this.carAllOnLineIcon = carAllOnLineIcon;
	}
	public int getCarAllOffLineIcon() {
		return carAllOffLineIcon;
	}
	public void setCarAllOffLineIcon(int carAllOffLineIcon) {
		this.carAllOffLineIcon = carAllOffLineIcon;
	}
	public int getPersonAllOnLineIcon() {
		return personAllOnLineIcon;
	}
	public void setPersonAllOnLineIcon(int personAllOnLineIcon) {
		this.personAllOnLineIcon = personAllOnLineIcon;
	}
	public int getPersonAllOffLineIcon() {
		return personAllOffLineIcon;
	}
	public void setPersonAllOffLineIcon(int personAllOffLineIcon) {
		this.personAllOffLineIcon = personAllOffLineIcon;
	}
	public int getMarkBackgroundIcon() {
		return markBackgroundIcon;
	}
	public void setMarkBackgroundIcon(int markBackgroundIcon) {
		this.markBackgroundIcon = markBackgroundIcon;
	}
    
    
}
