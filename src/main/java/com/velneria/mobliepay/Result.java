/*
 * Holds the three values of a payment result map, read by exact key. Other keys are ignored and
 * missing ones stay null, and a null map leaves every getter returning null.
 */
package com.velneria.mobliepay;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus（9000 成功、8000 处理中、6001 取消、4000 失败…）、result、memo
 */
public class Result {

	private String resultStatus;
	private String result;
	private String memo;

	public Result(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (Map.Entry<String, String> entry : rawResult.entrySet()) {
			String key = entry.getKey();
			if ("resultStatus".equals(key)) {
				resultStatus = entry.getValue();
			} else if ("result".equals(key)) {
				result = entry.getValue();
			} else if ("memo".equals(key)) {
				memo = entry.getValue();
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
