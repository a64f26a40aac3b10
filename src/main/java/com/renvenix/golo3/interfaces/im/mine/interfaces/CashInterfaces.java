package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CashAccountData;
import com.renvenix.golo3.interfaces.im.mine.model.CashOptionInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * Cash balance, account and transfer requests. Each method hands its arguments to a callback and
 * returns at once; the response comes back through the listener.
 */
public class CashInterfaces extends BaseInterface {
    public CashInterfaces(Context context) {
		super(context);
	}

	/**
     * 余额提现可提现项接口
     * @param listener
     */
    public void getCashItems(
    		HttpResponseEntityCallBack<CashOptionInfo> listener) {
        execute(ApiPaths.CASH_ITEMS, new CashItemsCallback(this,listener));
    }

    /**
     * 云机账户信息接口
     * @param userId
     * @param token
     * @param lang
     * @param listener
     */
    public void getCashAccount(String userId, String token, String lang,
    		HttpResponseEntityCallBack<CashAccountData> listener){
        execute(ApiPaths.CASH_ACCOUNT, new CashAccountCallback(this,userId,token,lang,listener));
    }

    /**
     * 红包提交接口
     * @param data
     * @param listener
     */
    public void submitRedTransfer(TransRed data, HttpResponseEntityCallBack<TransRed> listener){
    	execute(ApiPaths.RED_TRANSFER, new RedTransferCallback(this,data,listener));
    }

    /**
     * 查询转账记录列表接口
     * @param userId
     * @param token
     * @param lang
     * @param listener
     */
    public void getRedTransList(String userId, String token, String lang,
    		HttpResponseEntityCallBack<List<RedTransListItemEntity>> listener){
        // Uses CASH_ACCOUNT, the same path as getCashAccount. Only the callback differs, so what
        // the listener gets depends on RedTransListCallback.
        execute(ApiPaths.CASH_ACCOUNT, new RedTransListCallback(this,userId,token,lang,listener));
    }

    /**
     * 查询余额接口
     * @param userId
     * @param listener
     */
    public void getCashBalance(String userId , HttpResponseEntityCallBack listener){
    	 // Uses CASH_RECORDS, the same path as getCashHistory. The listener is a raw type, so its
    	 // entity type is not checked at compile time.
    	 execute(ApiPaths.CASH_RECORDS, new CashBalanceCallback(this,userId,listener));
    }

    /**
     * 查询提现金额获取费用信息结口
     * @param listener
     */
    public void getCashSummary(HttpResponseEntityCallBack listener){
    	 execute(ApiPaths.CASH_SUMMARY, new CashSummaryCallback(this,listener));
    }

    /**
     * 查询金额变动记录结口
     * @param listener
     */
    public void getCashHistory(String userdId , String token , String lang ,HttpResponseEntityCallBack listener){
    	 execute(ApiPaths.CASH_RECORDS, new CashHistoryCallback(this,userdId,token,lang,listener));
    }

    /**
     * 提现预处理结口（获取费用信息及是否可以申请结口）
     * @param listener
     */
    public void getCashWithdrawStatus(String userId ,String lang ,HttpResponseEntityCallBack listener){
    	 // Only userId and lang go out here, with no token, unlike getCashHistory.
    	 execute(ApiPaths.CASH_WITHDRAW, new CashWithdrawCallback(this,userId,lang,listener));
    }
}
