package com.renvenix.golo3.business.im.message.model;

/**
 * A conversation row (HistoryEntity) as the older message handlers receive it when it changes.
 */
public class HistoryMessage {

	private final HistoryEntity entity;

	public HistoryMessage(HistoryEntity entity) {
		this.entity = entity;
	}

	public HistoryEntity getEntity() {
		return entity;
	}
}
