package com.renvenix.golo3.business.appraise;

import android.content.Context;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.EvaluateContent;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.tools.BaseLogic;

import java.util.List;

/**
 * 
 * appraise业务处理
 * 
 */
public class AppraiseLogic extends BaseLogic {
	private AppraiseInterfaces appraiseInterfaces;
	private Context context;
	/**
	 * This is sent as needEximate when the caller passes null, giving "1".
	 */
	int defaultLevel = 1;
	public NewBusinessEvaluateInfo evaluateInfo = new NewBusinessEvaluateInfo();
	public AppraiseLogic() {
		if (appraiseInterfaces == null) {
			appraiseInterfaces = new AppraiseInterfaces(AppConfig.context);
		}
		if (context == null) {
			context = AppConfig.context;
		}
	}
	public AppraiseLogic(Context context) {
		// Keeping only the application context means this logic object never holds on to an
		// Activity.
		this.context = context.getApplicationContext();
		if (appraiseInterfaces == null) {
			appraiseInterfaces = new AppraiseInterfaces(context.getApplicationContext());
		}
	}
	/**
	 * 取消接口当前任务
	 */
	public void cancelRequests() {
		if (appraiseInterfaces != null)
			appraiseInterfaces.cancel();
	}
	
	/**
	 * 创建业务评价、以及查询评价
	 * @param businessId	业务ID
	 * @param evaluate_type 被评价类型
	 * @param isFirstQuery	是否是第一次查询
	 * @param isFinishEvaluate	是否完成评价
	 * @param queryBusinessId	要查的查询ID
	 * @param queryType	查询类型
	 */
	public void loadEvaluates(String businessId,String evaluate_type,boolean isFirstQuery,
			boolean isFinishEvaluate,String queryBusinessId,String queryType) {
		appraiseInterfaces.submitBusinessEvaluateSimple(businessId, evaluate_type, 
				isFirstQuery, isFinishEvaluate,queryBusinessId,queryType,
				new EvaluateLoadCallback(AppraiseLogic.this));
	}

	/**
	 * One page of the evaluations of a business: asked like the six-argument form with the page
	 * number in the query-type place (the request has no place for a page size); the answer
	 * fires 34 like the other evaluation loads.
	 */
	public void loadEvaluates(String businessId, String evaluate_type, boolean isFirstQuery,
			boolean isFinishEvaluate, String queryBusinessId, String pageNo, String pageSize, boolean isDelayTask) {
		appraiseInterfaces.submitBusinessEvaluateSimple(businessId, evaluate_type,
				isFirstQuery, isFinishEvaluate, queryBusinessId, pageNo,
				new EvaluateLoadCallback(AppraiseLogic.this));
	}

	/**
	 * 创建、提交延时评价
	 * @param businessId	业务ID
	 * @param evaluate_type 被评价类型
	 * @param firstQuery	是否是第一次
	 * @param isFinishEvaluate	是否完成评价
	 * @param delayDays		延时天数
	 * @param needEximate	为null时取默认值
	 * @param isDelayTask	是否延时任务
	 */
	public void submitEvaluate(String businessId, String evaluate_type,
			boolean firstQuery, boolean isFinishEvaluate, String delayDays,
			String needEximate, String expirateMoney,boolean isDelayTask) {
		if (needEximate == null) {
			needEximate = String.valueOf(defaultLevel);
		}
		appraiseInterfaces.submitBusinessEvaluate(businessId, evaluate_type,
				firstQuery, isFinishEvaluate, delayDays, needEximate, expirateMoney,
				isDelayTask, new EvaluateSubmitCallback(AppraiseLogic.this));
	}
	
	/**
	 * For each entry in temp, the first entry in content with the same id is removed from content.
	 * Whatever remains in content is appended to temp. Both lists are changed. The method returns
	 * true only when something was appended, and false when temp is null. Example: temp ids {1,2}
	 * and content ids {2,3} leave content {3} and temp {1,2,3}, and the method returns true.
	 */
	public boolean mergeContent(NewBusinessEvaluateInfo temp,NewBusinessEvaluateInfo content){
		boolean reuslt = false;
		if(temp != null){
			if(temp != null){
				List<EvaluateContent> contents = content.getContent();
				for(EvaluateContent newContent : temp.getContent()){
					for(EvaluateContent aContent : contents){
						if(newContent.getId() == aContent.getId()){
							contents.remove(aContent);
							// Breaking right after remove means the for-each iterator is never
							// advanced over the changed list, which avoids
							// ConcurrentModificationException.
							break;
						}
					}
				}
			}
			if(content.getContent().size() == 0){// 说明都是之前有的评价,直接不添加即可
				reuslt = false;
			}else{
				reuslt = true;
				List<EvaluateContent> contents = content.getContent();
				for(EvaluateContent aContent : contents){
					temp.getContent().add(aContent);
				}
			}
		}else{
			return reuslt;
		}
		return reuslt;
	}
	/**
	 * 查看业务评价
	 */
	public void loadEvaluateDetail(String businessID){
		appraiseInterfaces.queryAppraise(businessID, new EvaluateDetailCallback(AppraiseLogic.this));
	}



	/** The evaluations of a business, as the evaluation screens ask for them (event 34). */
	public void loadAppraises(String businessId, String evaluateType, boolean isFirstQuery,
			boolean isFinishEvaluate, String queryBusinessId, String queryType) {
		loadEvaluates(businessId, evaluateType, isFirstQuery, isFinishEvaluate, queryBusinessId, queryType);
	}

	public void loadEvaluateInfo(String businessId, String evaluateType, boolean isFirstQuery,
			boolean isFinishEvaluate, String queryBusinessId, String queryType) {
		loadEvaluates(businessId, evaluateType, isFirstQuery, isFinishEvaluate, queryBusinessId, queryType);
	}

	/** A page of evaluations with a delay setting (event 39). */
	public void loadAppraisePage(String businessId, String evaluateType, boolean firstQuery,
			boolean isFinishEvaluate, String delayDays, String needEximate, String expirateMoney, boolean isDelayTask) {
		submitEvaluate(businessId, evaluateType, firstQuery, isFinishEvaluate, delayDays, needEximate,
				expirateMoney, isDelayTask);
	}

	/**
	 * The common evaluations of a goods item, one page; fires 41 with the list, or the message.
	 */
	public void loadCommonEvaluate(String goodsId, int page) {
		appraiseInterfaces.getTypeAppraises(goodsId, String.valueOf(page), false, "10", "1", "", false,
				new com.renvenix.golo3.message.HttpResponseEntityCallBack<List<com.renvenix.golo3.interfaces.appraise.model.TypeAppraise>>() {
					@Override
					public void onResponse(int action, int code, int status, String msg,
							List<com.renvenix.golo3.interfaces.appraise.model.TypeAppraise> result) {
						if (action == 4 && status == 0) {
							fireEvent(41, "suc", result);
						} else {
							fireEvent(41, "fal", msg);
						}
					}
				});
	}

	/**
	 * The seller answers an evaluation; fires 39 with "suc" and the evaluations, or "fal".
	 */
	public void replyAppraise(String content, String evaluateId) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("content", content);
		params.put("evaluate_id", evaluateId);
		new com.renvenix.golo3.six.interfaces.GoloInterface(context).postServer("appraise.reply_evaluate", params,
				new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<org.json.JSONObject>() {
					@Override
					public void onResponse(int code, String msg, org.json.JSONObject data) {
						if (code == 0)
							fireEvent(39, "suc", evaluateInfo);
						else
							fireEvent(39, "fal", msg);
					}
				});
	}

	/** The evaluations loaded last (merged page by page). */
	public NewBusinessEvaluateInfo getEvaluateInfo() {
		return evaluateInfo;
	}

	/** The evaluations a message of this logic carries (else the ones loaded last). */
	public NewBusinessEvaluateInfo getEvaluateInfo(com.renvenix.golo3.tools.BaseMessage message) {
		if (message != null && message.getObject() instanceof NewBusinessEvaluateInfo)
			return (NewBusinessEvaluateInfo) message.getObject();
		return evaluateInfo;
	}
}
