// Stand-in for the WeChat SDK's PayResp (com.tencent.mm.sdk.modelpay): no registry serves this
// (libammsdk) version of the SDK. The answer of the WeChat app to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return PayReq.COMMAND_PAY_BY_WX;
    }
}
