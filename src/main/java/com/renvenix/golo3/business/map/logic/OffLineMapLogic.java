/*
 * Holds shared state for offline-map screens: a pause flag and a static notice dialog, which pause
 * and destroy dismiss. It also has helpers that format byte counts and pick an index letter for a
 * name. getInstance returns one shared object and clears the pause flag on every call.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.tools.CharacterParser;
import com.renvenix.golo3.view.CheckBoxNotifyDialog;

public class OffLineMapLogic{
	private Context mcontext;
	private static OffLineMapLogic mOffLineMapLogic;
	/**
	 * Static, so it is shared by every instance and reset by each getInstance call.
	 */
	private static boolean isOfflineMapPause;
	
	private String value1;
	private String value2;	
	private onOffLineMapJumpListener onJumpListener;
	private static CheckBoxNotifyDialog mCheckBoxNotifyDialog;

	
	public OffLineMapLogic(Context context) {
		mcontext = context;
	}

	public static OffLineMapLogic getInstance(Context context){
		if(mOffLineMapLogic == null){
			mOffLineMapLogic = new OffLineMapLogic(context);
		}
		// This runs on each call, so fetching the instance also resumes.
		isOfflineMapPause = false;
		return mOffLineMapLogic;
	}
	
	public String formatDataSize(int size){
		// Sizes under 1 MiB show whole KiB rounded down, e.g. 1500 gives "1K"; larger ones show
		// MiB to one decimal, e.g. 1572864 gives "1.5M".
		if (size < 1024 * 1024) {
			return String.format("%dK", size / 1024);
		} else {
			return String.format("%.1fM", size / (1024 * 1024.0));
		}
	}	
	
	private String getSortKey(String sortKeyString) {
		// Takes the first character of the parser's spelling, upper-cased.
		String key = CharacterParser.getInstance().getSelling(sortKeyString).substring(0, 1).toUpperCase();
		// This one name is fixed to "C" whatever the parser returns.
		if(sortKeyString.equals("重庆市")){
			return "C";
		}
		// Anything outside A to Z is grouped under "#".
		if (key.matches("[A-Z]")) {
			return key.toUpperCase();
		} else {
			return "#";
		}
	}	
	public void pauseOfflineMapShow() {
		isOfflineMapPause = true;
		// The dialog is also set to null so a later pause or destroy does not dismiss it again.
		if (mCheckBoxNotifyDialog != null && mCheckBoxNotifyDialog.isShowing()) {
			mCheckBoxNotifyDialog.dismiss();
			mCheckBoxNotifyDialog = null;
		}
	}

	public void resumeOfflineMapShow() {
		isOfflineMapPause = false;
	}
	
	public boolean isOnPause() {
		return isOfflineMapPause;
	}
	
	public void destoryOfflineMap() {
		if (mCheckBoxNotifyDialog != null && mCheckBoxNotifyDialog.isShowing()) {
			mCheckBoxNotifyDialog.dismiss();
			mCheckBoxNotifyDialog = null;
		}
	}	
	
	public void offlineMapNotifyJudge(String[] show, int close, String userId, final onOffLineMapJumpListener mlistner) {
		
	}

	
	public void showOfflineMapNotifyJudge(Context x, int RequestCode,String dataInfo, String title, String value1, String value2, int select) {
		
	}
	
	//地图跳转当前的页面
	public interface onOffLineMapJumpListener{
		void jumpToOfflineMapActivity(boolean TrueorFalse);
		
	}	
}
