package com.renvenix.golo3.business.client;

/**
 * Told when the user picks an item (a client, a fan, a group) in the seller's client lists.
 *
 * @param <T> the item type of the list
 */
public interface ClientItemListener<T> {

	/** The item at this position of the list was picked. */
	void onItemClick(T item, int position);
}
