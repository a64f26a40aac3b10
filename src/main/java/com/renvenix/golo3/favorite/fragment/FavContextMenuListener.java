package com.renvenix.golo3.favorite.fragment;

import android.view.ContextMenu;
import android.view.View;

/**
 * The list's context menu stays empty: a long press is taken by FavItemLongClickListener, which
 * opens the screen's own menu dialogs instead.
 */
class FavContextMenuListener implements View.OnCreateContextMenuListener {

	private final FavFragment fragment;

	FavContextMenuListener(FavFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.clear();
	}
}
