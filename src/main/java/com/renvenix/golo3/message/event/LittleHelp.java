/*
 * Notifies observers through fireEvent with one of two event codes, to refresh a list or clear
 * group messages.
 */
package com.renvenix.golo3.message.event;

import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;

public class LittleHelp extends PropertyObservable implements DestoryAble {
	public static final int UPDATE_LITTLEHEOP = 1;
	public static final int CLEAR_GOLOGROUP_MESSAGE = 2;

	public void updateListView() {
		fireEvent(UPDATE_LITTLEHEOP);
	}

	public void clearGoloGroupMessage() {
		fireEvent(CLEAR_GOLOGROUP_MESSAGE);
	}

	/**
	 * Holds nothing to release, so it does nothing.
	 */
	@Override
	public void destory() {
	}

}
