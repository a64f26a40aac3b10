package com.renvenix.golo3.db.dao;

import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;

import message.business.MessageParameters.Type;

/**
 * The friend conversations (requests) with one person, kept in the new-friends table: looked up
 * and removed by the other side's id. A request is always a single conversation.
 */
public class ConversationDao {

	private final NewFriendsDao newFriendsDao;

	public ConversationDao(NewFriendsDao newFriendsDao) {
		this.newFriendsDao = newFriendsDao;
	}

	/** The conversation with this person, or null. Its status is the request's state. */
	public ConversationEntity queryById(String id) {
		if (id == null) {
			return null;
		}
		NewFriendsEntity friend = newFriendsDao.queryFriend(id);
		if (friend == null) {
			return null;
		}
		ConversationEntity entity = new ConversationEntity();
		entity.setId(friend.getFriend_id());
		entity.setType(Type.single.name());
		entity.setNickName(friend.getNickName());
		entity.setRemark(friend.getRename());
		entity.setSex(friend.getSex());
		entity.setSignature(friend.getSignature());
		entity.setFaceUrl(friend.getFace_url());
		entity.setCarLogoUrl(friend.getCar_url());
		try {
			entity.setRoles(friend.getRole() == null ? null : Integer.valueOf(friend.getRole()));
		} catch (NumberFormatException e) {
			entity.setRoles(null);
		}
		entity.setUpdateTime(friend.getUpdate_time());
		entity.setCreateTime(friend.getCreate_time());
		entity.setStatus(friend.getType());
		return entity;
	}

	public ConversationEntity getConversation(String id) {
		return queryById(id);
	}

	public void delete(ConversationEntity entity) {
		if (entity != null) {
			newFriendsDao.delete(entity.getId());
		}
	}

	/** Removes the conversation of this id and kind (a MessageParameters.Type name). */
	public void deleteByType(String id, String type) {
		if (Type.single.name().equals(type)) {
			newFriendsDao.delete(id);
		}
	}

	/** Removes every conversation of this id. */
	public void deleteById(String id) {
		newFriendsDao.delete(id);
	}
}
