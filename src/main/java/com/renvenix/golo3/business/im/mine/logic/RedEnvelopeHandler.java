package com.renvenix.golo3.business.im.mine.logic;

import com.renvenix.golo3.interfaces.im.mine.model.TransRed;

/**
 * A red packet sent as a transfer went through: event 3 (with the reply), or 4 (the server's
 * message), as a gift.
 */
class RedEnvelopeHandler extends TransferHandler {

	final TransRed red;

	RedEnvelopeHandler(AccountLogic logic, TransRed red) {
		super(logic);
		this.red = red;
	}
}
