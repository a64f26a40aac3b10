package com.renvenix.golo3.business.im.mine.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedSummary;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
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

	/** The amount of a money reply ("amount", "balance", "total" or "sum"), 0 without one. */
	static float amountOf(org.json.JSONObject reply) {
		if (reply != null) {
			for (String key : new String[] { "amount", "balance", "total", "sum" }) {
				if (reply.has(key)) {
					return (float) reply.optDouble(key, 0);
				}
			}
		}
		return 0;
	}

	private RedEnvelopesInterfaces interfaces(Context... context) {
		return context != null && context.length > 0 && context[0] != null ? new RedEnvelopesInterfaces(context[0])
				: redEnvelopesInterface;
	}

	/** 红包余额: event 5 with the RedSummary (null when it could not be loaded). */
	public void requestRedBalance(Context... context) {
		interfaces(context).queryRedBalance(new SummaryCallback(5));
	}

	/** 红包统计: event 8 with the RedSummary (null when it could not be loaded). */
	public void requestRedStatistics(Context... context) {
		interfaces(context).queryRedSummary(new SummaryCallback(8));
	}

	/** The money of an account type (3: gold) to recharge with: event 7 with the RedSummary. */
	public void queryGoldAmount(int type) {
		redEnvelopesInterface.queryRedStatus(new SummaryCallback(7));
	}

	/** One page of the red packets sent or received (flag): event 6 with the AccountData. */
	public void loadRedList(String page, String size, String flag, Context context) {
		interfaces(context).queryRedRecords(page, size, flag, new RecordsCallback(6));
	}

	/** One page of the expired red packets: event 6 with the AccountData. */
	public void loadExpiredRedList(String page, String size, Context context) {
		interfaces(context).queryRedRecords(page, size, "3", new RecordsCallback(6));
	}

	/** One page of the account's money flow (channel): event 9 with the AccountData. */
	public void queryRedList(String page, String size, String channel) {
		redEnvelopesInterface.queryRedRecords(page, size, channel, new RecordsCallback(9));
	}

	/**
	 * The demo account (no user) has no red packets of any kind (flag): event 6 with an empty
	 * AccountData.
	 */
	public void loadDemoRedList(String flag) {
		AccountData empty = new AccountData();
		empty.setDataList(new java.util.ArrayList<com.renvenix.golo3.interfaces.im.mine.model.RedParent>());
		fireEvent(this, 6, empty);
	}

	/** Tells a RedSummary answer as the given event (with no value when none came). */
	private class SummaryCallback implements HttpResponseEntityCallBack<RedSummary> {
		private final int code;

		SummaryCallback(int code) {
			this.code = code;
		}

		@Override
		public void onResponse(int action, int httpCode, int status, String msg, RedSummary result) {
			if (action == 4 && status == 0) {
				fireEvent(AccountLogic.this, code, result);
			} else {
				fireEvent(AccountLogic.this, code);
			}
		}
	}

	/** Tells an AccountData answer as the given event (null when none came). */
	private class RecordsCallback implements HttpResponseEntityCallBack<AccountData> {
		private final int code;

		RecordsCallback(int code) {
			this.code = code;
		}

		@Override
		public void onResponse(int action, int httpCode, int status, String msg, AccountData result) {
			fireEvent(AccountLogic.this, code, action == 4 && status == 0 ? result : null);
		}
	}
}
