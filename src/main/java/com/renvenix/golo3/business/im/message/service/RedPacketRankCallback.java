package com.renvenix.golo3.business.im.message.service;

/**
 * Detail of a red packet push: the user's rank in a red packet draw changed (push sub type 3). Asked and
 * told as RedPacketCallback does.
 */
class RedPacketRankCallback extends RedPacketCallback {

	RedPacketRankCallback(GoloMessageService service, String dataType, String date, String rank, String redPacketId) {
		super("3", dataType, date, rank, redPacketId);
	}
}
