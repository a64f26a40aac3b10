/*
 * Event-code listener that MessageDeal registers for codes 151 and 131074; it ignores any event
 * whose sender is not a MessageEventCodeManager. Code 4 reads data_type, hongbao_id, hongbao and
 * rank from the first parameter's JSON text and requests RED_PACKAGE_URL with a
 * RedPackageSearchListener holding them. Code 131074 calls jumpToDrivingFragment.
 */
package com.renvenix.golo3.message;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.tools.MessageListener;

import org.json.JSONException;
import org.json.JSONObject;

class MessageEventListener implements MessageListener {
    final MessageDeal messageDeal;

    MessageEventListener(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void onMessageReceive(Object sender, int code, Object... params) {

        if (!(sender instanceof MessageEventCodeManager))
            return;
        switch (code) {
            case 4:
                try {
                    // params[0] is turned into text with String.valueOf and parsed. A missing key
                    // throws JSONException before any request is made.
                    JSONObject object = new JSONObject(String.valueOf(params[0]));
                    String dataType = object.getString("data_type");
                    String hongbaoId = object.getString("hongbao_id");
                    String hongbao = object.getString("hongbao");
                    String rank = object.getString("rank");
                    ApiRequest apiRequest = new ApiRequest();
                    apiRequest.request(ApiPaths.RED_PACKAGE_URL,
                            new RedPackageSearchListener(this, dataType, rank, hongbao, hongbaoId));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 131074:
                // 驾驶模式切换
                messageDeal.jumpToDrivingFragment();
                break;
            default:
                break;
        }
    }
}
