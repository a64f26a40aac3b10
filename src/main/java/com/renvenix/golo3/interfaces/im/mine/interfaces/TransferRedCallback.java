package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Request of RedEnvelopesInterfaces.transferRed: once the address is resolved, sends the caller's values
 * (redEntity) and hands the parsed reply to callBack.
 * The same as OpenRedEnvelopeCallback.
 */
class TransferRedCallback extends OpenRedEnvelopeCallback {
	TransferRedCallback(RedEnvelopesInterfaces outer, TransRed redEntity, HttpResponseEntityCallBack<TransRed> callBack) {
		super(outer, redEntity, callBack);
	}
}
