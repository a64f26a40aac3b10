/*
 * Maps server error codes to localized messages for cash withdrawal, insurance, comment deletion
 * and red packet claims. Each method compares the code with a fixed list and loads the matching
 * string resource. An unknown code yields an empty string, so callers should check for that before
 * showing anything. The code must not be null, since equals is called on it.
 */
package com.renvenix.golo3.utils;

import android.content.Context;

import com.renvenix.golo3.R;

/**
 * 对应接口返回错误码，对应的提示语
 */
public class ReturnErrorCodeUtils {

	/**
	 * 提现根据errorCode显示提示语
	 * @param errorCode
	 * @return
	 */
	public static String cashTip4ErrorCode(Context context,String errorCode){
		String result = "";
		// Only the listed codes match; for example "10059" or "10067" falls through every branch
		// and returns "".
		if(errorCode.equals("10050")){
			result = context.getResources().getString(R.string.error_10050);
		}else if(errorCode.equals("10051")){
			result = context.getResources().getString(R.string.error_10051);
		}else if(errorCode.equals("10052")){
			result = context.getResources().getString(R.string.error_10052);
		}else if(errorCode.equals("10053")){
			result = context.getResources().getString(R.string.error_10053);
		}else if(errorCode.equals("10054")){
			result = context.getResources().getString(R.string.error_10054);
		}else if(errorCode.equals("10055")){
			result = context.getResources().getString(R.string.error_10055);
		}else if(errorCode.equals("10056")){
			result = context.getResources().getString(R.string.error_10056);
		}else if(errorCode.equals("10057")){
			result = context.getResources().getString(R.string.error_10057);
		}else if(errorCode.equals("10058")){
			result = context.getResources().getString(R.string.error_10058);
		}else if(errorCode.equals("10061")){
			result = context.getResources().getString(R.string.error_10061);
		}else if(errorCode.equals("10062")){
			result = context.getResources().getString(R.string.error_10062);
		}else if(errorCode.equals("10063")){
			result = context.getResources().getString(R.string.error_10063);
		}else if(errorCode.equals("10064")){
			result = context.getResources().getString(R.string.error_10064);
		}else if(errorCode.equals("10065")){
			result = context.getResources().getString(R.string.error_10065);
		}else if(errorCode.equals("10066")){
			result = context.getResources().getString(R.string.error_10066);
		}else if(errorCode.equals("10071")){
			result = context.getResources().getString(R.string.error_10071);
		}else if(errorCode.equals("10072")){
			result = context.getResources().getString(R.string.error_10072);
		}else if(errorCode.equals("10073")){
			result = context.getResources().getString(R.string.error_10073);
		}else if(errorCode.equals("10074")){
			result = context.getResources().getString(R.string.error_10074);
		}else if(errorCode.equals("10075")){
			result = context.getResources().getString(R.string.error_10075);
		}else if(errorCode.equals("10076")){
			result = context.getResources().getString(R.string.error_10076);
		}
		return result;
	}

	/**
	 * 投保errorCode显示提示语
	 * @param errorCode
	 * @return
	 */
	public static String insuranceTip4ErrorCode(Context context,String errorCode){
		// Returns an empty string for every code, so callers get no message from it.
		return "";
	}

	/**
	 * 删除评论根据errorCode显示提示语
	 * @param errorCode
	 * @return
	 */
	public static String deleteCommentTip4ErrorCode(Context context,String errorCode){
		String result = "";
		// Only "10001", "10101" and "10102" map to messages; any other code returns "".
		if(errorCode.equals("10001")){
			result = context.getResources().getString(R.string.delete_comment_error_10001);
		}else if(errorCode.equals("10101")){
			result = context.getResources().getString(R.string.delete_comment_error_10101);
		}else if(errorCode.equals("10102")){
			result = context.getResources().getString(R.string.delete_comment_error_10102);
		}
		return result;
	}
	/**首页领取红包根据errorCode显示提示语
	 * @param context
	 * @param errorCode
	 * @return
     */
	public static String indexRedPacket4ErrorCode(Context context,String errorCode){
		String result = "";
		if(errorCode.equals("30083")){
			result = context.getResources().getString(R.string.red_packet_error_30083);
		}else if(errorCode.equals("30084")){
			result = context.getResources().getString(R.string.red_packet_error_30084);
		}else if(errorCode.equals("30088")){
			result = context.getResources().getString(R.string.red_packet_error_30088);
		}else if(errorCode.equals("30089")){
			result = context.getResources().getString(R.string.red_packet_error_30089);
		}else if(errorCode.equals("30090")){
			result = context.getResources().getString(R.string.red_packet_error_30090);
		}else if(errorCode.equals("10001")){
			result = context.getResources().getString(R.string.draw_failed);
		}else if(errorCode.equals("10002")){
			result = context.getResources().getString(R.string.draw_failed);
		}
		return result;
	}
}
