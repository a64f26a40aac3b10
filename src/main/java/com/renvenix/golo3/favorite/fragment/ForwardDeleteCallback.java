package com.renvenix.golo3.favorite.fragment;

/**
 * Delete chosen in the forward / delete menu: once the server has removed the favourite the list is loaded again from
 * the first page; a refusal is shown and the list stays as it is.
 * The same as DeleteDialogCallback.
 */
class ForwardDeleteCallback extends DeleteDialogCallback {
	ForwardDeleteCallback(FavFragment fragment) {
		super(fragment);
	}
}
