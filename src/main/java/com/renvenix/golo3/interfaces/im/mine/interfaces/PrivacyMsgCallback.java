package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * Request of PrivacyInterface.setPrivacyMessageOption: once the address is resolved, sends the caller's values
 * (rec_frd_msg) and hands the parsed reply to listener.
 * The same as PrivacyFriendCallback.
 */
class PrivacyMsgCallback extends PrivacyFriendCallback {
    PrivacyMsgCallback(PrivacyInterface outer, String rec_frd_msg, HttpResponseCallBack listener) {
        super(outer, rec_frd_msg, listener);
    }
}
