package com.renvenix.golo3.db.dao;

/**
 * The friends of the user, kept in the contact table.
 */
public class FriendDao {

	private final ContactDao contactDao;

	public FriendDao(ContactDao contactDao) {
		this.contactDao = contactDao;
	}

	/** Removes the friend of this id. */
	public void deleteFriend(String id) {
		contactDao.deleteContact(id);
	}
}
