package com.renvenix.golo3.business.appraise;

import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Reply to the evaluation detail of a business: on success the evaluations are merged into the logic's evaluateInfo and 40 is
 * fired with it; on failure 40 carries the message.
 */
class EvaluateDetailCallback implements HttpResponseEntityCallBack<Object> {
	private final AppraiseLogic logic;

	EvaluateDetailCallback(AppraiseLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, Object result) {
		if (action == 4 && status == 0 && result instanceof NewBusinessEvaluateInfo) {
			NewBusinessEvaluateInfo info = (NewBusinessEvaluateInfo) result;
			if (logic.evaluateInfo == null || logic.evaluateInfo.getContent() == null || info.getContent() == null) {
				logic.evaluateInfo = info;
			} else {
				logic.mergeContent(logic.evaluateInfo, info);
			}
			logic.fireEvent(40, logic.evaluateInfo);
		} else {
			logic.fireEvent(40, msg == null ? "" : msg);
		}
	}
}
