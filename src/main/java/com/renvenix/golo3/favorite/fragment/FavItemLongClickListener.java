package com.renvenix.golo3.favorite.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;

/**
 * Long press on a chat favourite: text gets copy / forward / delete, links and news get forward /
 * delete, everything else delete only. The list row position is handed on as it is (the menus
 * subtract the header row themselves).
 */
class FavItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FavFragment fragment;

	FavItemLongClickListener(FavFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		if (!(obj instanceof FavorParent)) {
			return false;
		}
		FavorParent item = (FavorParent) obj;
		String type = item.getType();
		if ("text".equals(type)) {
			fragment.showItemMenu(position, item.getText() == null ? "" : item.getText());
		} else if ("link".equals(type) || "news".equals(type)) {
			fragment.showForwardMenu(position, item.getRemark(), item.getText());
		} else {
			fragment.showDeleteDialog(position);
		}
		return true;
	}
}
