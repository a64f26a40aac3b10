package com.renvenix.golo3.business.appraise;

import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Reply to a submitted (or delayed) evaluation: on success the evaluations are merged into the logic's evaluateInfo and 39 is
 * fired with it; on failure 39 carries the message.
 */
class EvaluateSubmitCallback implements HttpResponseEntityCallBack<NewBusinessEvaluateInfo> {
	private final AppraiseLogic logic;

	EvaluateSubmitCallback(AppraiseLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, NewBusinessEvaluateInfo result) {
		if (action == 4 && status == 0 && result instanceof NewBusinessEvaluateInfo) {
			NewBusinessEvaluateInfo info = result;
			if (logic.evaluateInfo == null || logic.evaluateInfo.getContent() == null || info.getContent() == null) {
				logic.evaluateInfo = info;
			} else {
				logic.mergeContent(logic.evaluateInfo, info);
			}
			logic.fireEvent(39, logic.evaluateInfo);
		} else {
			logic.fireEvent(39, msg == null ? "" : msg);
		}
	}
}
