package com.renvenix.telecontroller.model;

/**
 * A row of the remote's setting menus: its id or type (what a tap opens; type -1 is a divider),
 * its title and its icon.
 */
public class ChannelItem {

	private int id;
	private int type;
	private String title;
	private int iconRes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
		this.type = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		this.id = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setIconResId(int iconResId) {
		this.iconRes = iconResId;
	}
}
