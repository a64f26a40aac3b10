/*
 * Wraps the favourite and report requests: most public methods hand an action and a callback
 * object to the inherited execute, which answers a RequestCallback with searchActionSuccess(url)
 * or searchActionFaile. getReportItemList instead builds its list from JSON text held in the
 * method and answers at once. addFavorite and the IBaseResponse form of queryReportItems inline
 * that RequestCallback, send through postJsonObject or getJsonObject, and encode the reply with
 * replyJson, which parseJson reads back. buildRequestUrl and splitUrlAction assemble a query URL
 * from an address and parameters.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.renvenix.golo3.interfaces.IBaseResponse;
import android.content.Context;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.SignUtils;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;

/**
 * 我的收藏、报告接口
 * 
 */
public class MyFavoriteReportInterface extends BaseInterface {
 
	/**
	 * Passed to execute as it stands by addFavorite, whereas the other requests take their action
	 * from ApiPaths.
	 */
	public static final String ADD_FAVORITE = "my_favorite_report.add_favorite";
 
  public MyFavoriteReportInterface(Context context) {
    super(context);    
    // Creates an xUtils HttpUtils only when the inherited httpUtils field is still null.
    if (null == httpUtils) {
      httpUtils = new com.lidroid.xutils.HttpUtils();
    }
  }

  /**
   * 获取我的收藏列表
   * @param serviceName  method name 
   * @param user_name  用户登录名
   * @param user_id     用户ID
   * @param listener
   */
  public void getFavorites(String serviceName,String user_name,String user_id
      ,final HttpResponseEntityCallBack<List<FavorParent>> listener){
    // Uses the same FAVORITE_LIST action as refreshFavorites; the two differ only in the callback
    // and in passing user_id here where refreshFavorites passes user_type.
    execute(ApiPaths.FAVORITE_LIST,new FavoritesCallback(this,user_id, serviceName, user_name, listener));
  }
  
  /**
   * 删除收藏
   * @param strFavorite  JSONArrayStr格式的 id数组
   * @param isWifi   不启用
   * @param listener
   * @throws Exception
   */
  public void deleteFavorite(String strFavorite,boolean isWifi,final HttpResponseEntityCallBack listener) throws Exception {
    execute(ApiPaths.DELETE_FAVORITE,new DeleteFavoriteCallback(this,strFavorite, listener));
  }
  
  /**
   * 保存收藏
   * @param parent
   * @param isWifi   不启用
   * @param listener
   * @throws Exception
   */
  public void saveFavorite(FavorParent parent,boolean isWifi,final HttpResponseEntityCallBack<FavorParent> listener) throws Exception {
    execute(ApiPaths.SAVE_FAVORITE,new SaveFavoriteCallback(this,parent, listener));
  }
  
  /**
   * 有奖举报
   * @param strReport
   * @param arg1
   * @param listener
   */
  public void submitReport(String strReport, String arg1, HttpResponseCallBack listener){
    execute(ApiPaths.SUBMIT_REPORT,new SubmitReportCallback(this, strReport,arg1,listener));
  }

  /**
   * 获取报告列表
   * @param listener
   */
  
  public void getReportItemList( final HttpResponseEntityCallBack<List<ReportItem>>  listener){

    // The list comes from this JSON text, not from a request, so the listener is called before the
    // method returns.
    String result="{\"code\":0,\"msg\":\"\",\"data\":[" +
    "{\"type\":\"3\",\"id\":\"1392208\",\"examination_time\":\"2015-09-1218:51:31\",\"post_id\":\"0\",\"post_num\":0,\""
    + "url\":\"http:\\/\\/reportsite.example\\/"
    + "?action=report_site.query_new&param=MTM5MjIwOA==\",\"serial_no\":\"967790000043\""
    +",\"mine_car_plate_num\":\"粤BGOLO88\",\"car_type_name\":\"进口丰田\",\"car_logo\":\"http:\\/\\/filestore.example\\/auto_logos\\/18.png\""
    +"},"
      +"{\"type\":\"1\",\"id\":\"1391395\",\"examination_time\":\"2015-09-12 15:47:44\",\"post_id\":\"2138439\",\"post_num\":5,\""
      + "url\":\"http:\\/\\/reportsite.example\\/"
      + "?action=report_site.query_new&param=MTM5MTM5NQ==\",\"serial_no\":\"967790000043\""
      +",\"mine_car_plate_num\":\"粤BGOLO88\",\"car_type_name\":\"进口丰田\",\"car_logo\":\"http:\\/\\/filestore.example\\/auto_logos\\/18.png\""
      +",\"score\":\"30\"},"
      +"{\"type\":\"7\",\"id\":\"1391264\",\"examination_time\":\"2015-09-12 15:46:13\",\"post_id\":\"2138611\",\"post_num\":0,\""
      + "url\":\"http:\\/\\/reportsite.example\\/"
      + "?action=report_site.query_new&param=MTM5MTI2NA==\",\"serial_no\":\"967790000043\""
      +",\"mine_car_plate_num\":\"粤BGOLO88\",\"car_type_name\":\"进口丰田\",\"car_logo\":\"http:\\/\\/filestore.example\\/auto_logos\\/18.png\""
      +",\"score\":\"100\"},"
      +"{\"type\":\"6\",\"id\":\"1391258\",\"examination_time\":\"2015-09-12 10:07:53\",\"post_id\":\"612669\",\"post_num\":0,\""
      + "url\":\"http:\\/\\/reportsite.example\\/"
      + "?action=report_site.query_new&param=MTM5MTI1OA==\",\"serial_no\":\"967790000043\""
      +",\"mine_car_plate_num\":\"粤BGOLO88\",\"car_type_name\":\"进口丰田\",\"car_logo\":\"http:\\/\\/filestore.example\\/auto_logos\\/18.png\""
      +",\"score\":\"80\"}"
      + "]}";
   
    
    // Never null, so the finally block decides between success and failure on its size alone.
    List<ReportItem> list = new ArrayList<ReportItem>();
    StringBuffer failureMsg = new StringBuffer();
    try{
    JSONObject json = NBSJSONObjectInstrumentation.init(result);
    
    if(json!=null){
      if(json.has("code")) {
        // getString yields text for a numeric code as well, so both 0 and "0" pass the trimmed
        // comparison.
        if(json.getString("code")!=null&& "0".equals(json.getString("code").trim())){
          if(json.has("data") && json.getJSONArray("data")!=null) {
            JSONArray jsonarr =json.getJSONArray("data");
            if(jsonarr!=null && jsonarr.length()>0){
              for (int i = 0;i<jsonarr.length();i++) {
                JSONObject json_result=jsonarr.getJSONObject(i);//data数据
                ReportItem item = new ReportItem();
                // The item is added before its fields are set, so an exception in a setter leaves
                // a partly filled item in the list and the finally still reports success.
                list.add(item); 
                if(json_result.has("id")) 
                  item.setId(""+json_result.getString("id"));    
                if(json_result.has("examination_time"))
                  item.setExamination_time(json_result.getString("examination_time")); 
                // parseInt throws on a non-numeric type; the exception ends the loop and is caught
                // below.
                if(json_result.has("type"))
                item.setType(Integer.parseInt(json_result.getString("type"))); 
                if(json_result.has("mine_car_plate_num"))
                  item.setMine_car_plate_num(json_result.getString("mine_car_plate_num")); 
                if(json_result.has("url"))
                item.setUrl(json_result.getString("url")); 
                if(json_result.has("car_logo"))
                  item.setCar_logo(json_result.getString("car_logo")); 
                if(json_result.has("post_id"))  
                  item.setPost_id(json_result.getString("post_id")); 
                if(json_result.has("post_num"))
                  item.setPost_num(json_result.getString("post_num"));
                // getInt also accepts numeric text such as "30"; items without score keep the
                // default.
                if(json_result.has("score"))
                  item.setScore(json_result.getInt("score"));
              }
            }
          }
        }else if(json.has("msg")) {  
          // Only when code is not 0; a code of 0 with no data leaves failureMsg empty.
          failureMsg.append(json.getString("msg"));  
        } 
      }
    }else {
      failureMsg.append(context.getResources().getString(R.string.unknown_err1));
    }
    } catch (Exception e) {
      e.printStackTrace();
      // The parse error text is appended after any message already gathered.
      failureMsg = failureMsg.append(context.getResources().getString(R.string.parser_err));
    }finally{
      
      // Runs on every path, so the listener is called once: status 4 with the list when it has
      // items, otherwise status 7 with the collected message and no data.
      if (list!=null && list.size() > 0) {
        listener.onResponse(4, 0, 0, null, list);
      } else {       
        listener.onResponse(7, 0, 0, failureMsg.toString(), null);
      }
    }
    
  }
  
  /**
   * 更新报告列表
   */
  public void queryReportItems(String statue, String type,String last_update_time, String mine_car_pk_id,String init_serial_no, String plate_num,
      boolean isDesc ,String maxResultCount, final HttpResponseEntityCallBack<List<ReportItem>> listener) {
    // The arguments are passed to QueryReportItemsCallback in a different order from this
    // signature: init_serial_no and plate_num first.
    execute(ApiPaths.QUERY_REPORT_ITEMS, new QueryReportItemsCallback(this, init_serial_no, plate_num, statue, type, last_update_time, mine_car_pk_id, isDesc, maxResultCount, listener));
  }

  /**
   * 拼接请求地址，需要时附带签名
   * 
   * @param serviceName
   * @param params
   * @param isSign
   * @return
   */
  private StringBuilder buildRequestUrl(String serviceName, Map<String,String> params,boolean isSign) throws IllegalArgumentException{
    // Builds address, then optional sign, then every parameter as key=value joined by "&".
    // Example: "p?action=x.y", params {a=1}, isSign false gives "p?a=1&action=x.y", the key order
    // following the map's keySet.
    StringBuilder requestUrl = new StringBuilder();
    String[] paramUrl = splitUrlAction(serviceName);
    String action = paramUrl[1];
    if(action == null) {
      throw new IllegalArgumentException("Url is null");
    }
    // Adds action to the caller's map, so the map is changed and action is both signed and sent.
    params.put("action", action);
 
    String sign = "";
    requestUrl.append(paramUrl[0]);
    if(isSign){
       // The sign is computed over all parameters including action, before any of them is
       // appended.
       sign = SignUtils.generateSign(AppConfig.getSignKey(), params);
      requestUrl.append("?sign=").append(sign);
    }
    List<String> keys = new ArrayList<String>(params.keySet());
    // Always true here, since action was just put into the map.
    if(keys.size() > 0){
      // With a sign the parameters follow it after "&"; without one they start the query with "?".
      if(isSign){
        requestUrl.append("&");
      }else{
        requestUrl.append("?");
      }
      for (int i = 0; i <keys.size(); i++) {
        String keyName = keys.get(i);
        String keyValue = params.get(keyName);
        // The last pair gets no trailing "&".
        if(i==keys.size()-1){
          requestUrl.append(keyName+"="+keyValue);
        }else {
          requestUrl.append(keyName+"="+keyValue+("&"));
        }
      }
    }
    return requestUrl;
  }
  
  /**
   * 拆分接口地址
   * @param serviceName method name
   * @return  split string Array
   * @throws IllegalArgumentException
   */
  final String[] splitUrlAction(String serviceName) throws IllegalArgumentException {
    // Example: "p?action=x.y" splits into ["p", "x.y"]; a name with no "?action=" or with it twice
    // gives a length other than 2 and throws.
    String[] temp = serviceName.split("\\?action=");
    if(temp == null || temp.length != 2) {
      throw new IllegalArgumentException("action is null");
    }
    return temp;
  }

  /**
   * 解决刷新收藏列表数据
   * @param serviceName
   * @param user_name   用户登录名
   * @param user_type   用户类型 [1车主 2商家] 
   * @param listener
   */
  public void refreshFavorites(String serviceName, String user_name, String user_type, HttpResponseEntityCallBack<List<FavorParent>> listener   ) {
    // Same action as getFavorites, with user_type where getFavorites passes user_id.
    execute(ApiPaths.FAVORITE_LIST,new RefreshFavoritesCallback(this,user_type, serviceName, user_name, listener));
  }

	public void fetchString(String serviceName, HttpResponseEntityCallBack<String> listener) {
		// The service name goes to FetchStringCallback; the listener receives the reply as a
		// String.
		execute(ApiPaths.FETCH_STRING , new FetchStringCallback( this, serviceName, listener));
	}

	/**
	 * addFavorite: sends the caller's values to the ADD_FAVORITE action and hands the reply to the callback.
	 */
	public void addFavorite(final FavorParent favorParent, final boolean isWifi, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// execute answers with the resolved url or with searchActionFaile; the request is only
		// sent in the first case.
		execute(ADD_FAVORITE, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (favorParent != null) {
					// The favourite is sent as fastjson text under favor_parent; with a null
					// parent the post carries no parameters.
					reqParams.put("favor_parent", JSON.toJSONString(favorParent));
				}
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Data is passed on only for status 4 with code 0; otherwise the callback
						// gets null data but the original status, codes and msg.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
}

			@Override
			public void searchActionFaile() {
				// When the action cannot be resolved the callback receives status 8, code -1 and
				// no data, which parseJson would read as FAILURE.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancelRequests() {
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}

  /**
   * Codes of the IBaseResponse replies: the request ids and what parseJson makes of a reply.
   */
  public static final class Constants {
    /**
     * SUCCESS, FAILURE and TOKEN_ERROR are parseJson results; GET_ALL_REPORT is the request id
     * passed first to IBaseResponse.onResponse, and its value is never compared with http_code.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int TOKEN_ERROR = 2;
    public static final int GET_ALL_REPORT = 401;
  }

  /**
   * What a reply (the returnJson of an IBaseResponse) says: Constants.SUCCESS,
   * Constants.TOKEN_ERROR when the session was refused, or Constants.FAILURE.
   */
  public static int parseJson(String returnJson) {
    try {
      JSONObject json = new JSONObject(returnJson);
      // Checked first, so a 401 gives TOKEN_ERROR even when status and code would mean success.
      if (json.optInt("http_code") == 401) {
        return Constants.TOKEN_ERROR;
      }
      // A missing code defaults to -1 and a missing status to 0, both FAILURE. Example:
      // {"status":4,"http_code":200,"code":0} gives SUCCESS; status 7 with code 0 gives FAILURE.
      return json.optInt("code", -1) == 0 && json.optInt("status") == 4 ? Constants.SUCCESS : Constants.FAILURE;
    } catch (Exception e) {
      return Constants.FAILURE;
    }
  }

  /**
   * The reply state as the returnJson of an IBaseResponse.
   */
  static String replyJson(int status, int httpCode, int code, String msg) {
    JSONObject json = new JSONObject();
    try {
      json.put("status", status);
      json.put("http_code", httpCode);
      json.put("code", code);
      // A null msg is written as "", so readers always find a string. Example: replyJson(8, 0, -1,
      // null) gives {"status":8,"http_code":0,"code":-1,"msg":""}.
      json.put("msg", msg == null ? "" : msg);
    } catch (Exception e) {
      // the keys are plain, nothing can fail
    }
    return json.toString();
  }

  /**
   * 报告列表（IBaseResponse 形式）：按车辆与序列号分页，回调 Constants.GET_ALL_REPORT 与 List&lt;ReportItem&gt;
   */
  public void queryReportItems(String statue, String mine_car_pk_id, String init_serial_no, String plate_num,
      String page, String size, boolean isDesc, String type, final IBaseResponse response) {
    final Map<String, String> params = new HashMap<String, String>();
    // Null filters are left out of the query, but page and size below are put even when null.
    if (statue != null) {
      params.put("statue", statue);
    }
    if (mine_car_pk_id != null) {
      params.put("mine_car_pk_id", mine_car_pk_id);
    }
    if (init_serial_no != null) {
      params.put("init_serial_no", init_serial_no);
    }
    if (plate_num != null) {
      params.put("plate_num", plate_num);
    }
    params.put("page", page);
    params.put("size", size);
    // The sort order is sent as "1" for descending and "0" otherwise.
    params.put("desc", isDesc ? "1" : "0");
    if (type != null) {
      params.put("type", type);
    }
    execute(ApiPaths.QUERY_REPORT_ITEMS, new RequestCallback() {
      @Override
      public void searchActionSuccess(String url) {
        getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
          @Override
          public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
            List<ReportItem> items = null;
            // Items are parsed only from data.list on a status 4, code 0 reply; otherwise the
            // response gets null items along with the reply state.
            if (status == 4 && code == 0 && data != null && data.optJSONArray("list") != null) {
              // fastjson maps each element of list onto a ReportItem by field name.
              items = JSON.parseArray(data.optJSONArray("list").toString(), ReportItem.class);
            }
            response.onResponse(Constants.GET_ALL_REPORT, replyJson(status, httpCode, code, msg), items);
          }
        });
      }

      @Override
      public void searchActionFaile() {
        // Mirrors addFavorite: an unresolved action is reported as status 8, code -1, which
        // parseJson reads as FAILURE.
        response.onResponse(Constants.GET_ALL_REPORT, replyJson(8, 0, -1, null), null);
      }
    });
  }

  /**
   * Requests already handed to the request manager finish on their own; nothing else is held.
   */
  public void cancelRequest() {
  }
}
