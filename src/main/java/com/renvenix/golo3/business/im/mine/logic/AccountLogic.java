package com.renvenix.golo3.business.im.mine.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.tools.BaseLogic;

/**
 * 账户余额管理相关逻辑处理类
 * 
 */
public class AccountLogic extends BaseLogic {
	private Context context;
	private RedEnvelopesInterfaces redEnvelopesInterface;

	public AccountLogic(Context context) {
		// Holding the application context keeps this object from retaining an Activity.
		this.context = context.getApplicationContext();
		redEnvelopesInterface = new RedEnvelopesInterfaces(this.context);
	}

	/**
	 * 查询转账记录或充值记录
	 * 
	 * @param type
	 *            1：转账记录 2：充值记录
	 */
	public void loadRedEnvelopes(int type) {
		// Any type other than 1 or 2 sends no request and fires event 2.
		switch (type) {
		case 1:// 转账记录
			redEnvelopesInterface.loadTransferRecords(new TransferRecordsHandler(this));
			break;
		case 2:// 充值记录
			redEnvelopesInterface.loadRechargeRecords(new RechargeRecordsHandler(this));
			break;
		default: {
			fireEvent(2);
		}
			break;
		}
	}

	/**
	 * 转账操作
	 * 
	 * @param red
	 *            转账信息
	 */
	public void transferRedEnvelope(final TransRed red) {
		if (red == null)
			return;
		// Any transfer type other than 1 or 2 sends no request and fires event 4.
		switch (red.getTransType()) {
		case 1:// 赠送
			redEnvelopesInterface.transfer(red, new TransferHandler(this));
			break;
		case 2:// 发红包
			redEnvelopesInterface.sendRedEnvelope(red, new RedEnvelopeHandler(this, red));
			break;
		default:
			fireEvent(4);
			break;
		}
	}

	/**
	 * 查询指定用户的账户
	 * 
	 * @param context
	 *            新实例的上下文
	 */
	public void queryAccount(Context... context) {
		// Only the first context is used, and it gets a new interface instance; with none, the
		// shared instance is used.
		RedEnvelopesInterfaces interfaces;
		if (context != null && context.length > 0)
			interfaces = new RedEnvelopesInterfaces(context[0]);
		else
			interfaces = redEnvelopesInterface;
		interfaces.loadAccountData(new AccountHandler(this));
	}

	/**
	 * 查询所有转账记录
	 * 
	 * @param context
	 *            新实例的上下文
	 */
	public void queryRecords(Context... context) {
		RedEnvelopesInterfaces interfaces;
		if (context != null && context.length > 0)
			interfaces = new RedEnvelopesInterfaces(context[0]);
		else
			interfaces = redEnvelopesInterface;
		interfaces.loadTransferRecords(new AllRecordsHandler(this));
	}

	/**
	 * 加载转账/提现/充值记录
	 * 
	 * @param type
	 *            1：转账记录 2：提现记录 3：充值记录
	 */
	public void loadRecords(int type) {
		switch (type) {
		case 1:// 转账记录
			redEnvelopesInterface.loadTransferRecords(new TransferListHandler(this));
			break;
		case 2:
			// Withdrawal records come from the account data call, not from a separate records
			// call.
			redEnvelopesInterface.loadAccountData(new WithdrawListHandler(this));
			break;
		case 3:
			redEnvelopesInterface.loadRechargeRecords(new RechargeListHandler(this));
			break;
		default:
			break;
		}

	}

	/**
	 * 发红包
	 * 
	 * @param context
	 *            新实例的上下文
	 */
	public void sendRedEnvelope(String params, String secure,
			Context... context) {
		RedEnvelopesInterfaces interfaces;
		if (context != null && context.length > 0)
			interfaces = new RedEnvelopesInterfaces(context[0]);
		else
			interfaces = redEnvelopesInterface;
		interfaces.sendRed(params, secure, new SendRedHandler(this));
	}

	/**
	 * 提现
	 * 
	 * @param context
	 *            新实例的上下文
	 */
	public void withdrawRedEnvelope(String params, String secure, String date,
			Context... context) {
		RedEnvelopesInterfaces interfaces;
		if (context != null && context.length > 0)
			interfaces = new RedEnvelopesInterfaces(context[0]);
		else
			interfaces = redEnvelopesInterface;
		interfaces.withdraw(params, secure, date, new WithdrawHandler(this));
	}

	/**
	 * 提交信息
	 */
	public void submitRedEnvelope(String info1, String info2, String secure) {
		redEnvelopesInterface.submitInfo(info1, info2, secure,
				new SubmitInfoHandler(this));
	}

	/**
	 * 加载转账,充值或提现明细数据列表
	 * 
	 * @param params
	 */
	public void loadRedEnvelopeDetails(final String params) {
		// "1" and "2" read cached records, "3" reads cached account records; any other value fires
		// nothing.
		if ("2".equals(params)) {
			fireEvent(6,
					redEnvelopesInterface.getCachedRecords(params));
		} else if ("1".equals(params)) {
			fireEvent(6,
					redEnvelopesInterface.getCachedRecords(params));
		} else if ("3".equals(params)) {
			fireEvent(6,
					redEnvelopesInterface.getCachedAccountRecords(params));
		}
	}
}
