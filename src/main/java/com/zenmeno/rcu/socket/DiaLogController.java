/*
 * Maps a numeric dialog type from the diagnosis side to the matching SimpleDialog call, passing
 * the dialog id and text through. Both methods show nothing when the stored IdentityType is "0"
 * and Constant.isLocalDiag is false. Otherwise they clear CToJava.haveData before opening the
 * dialog.
 */
package com.zenmeno.rcu.socket;

import android.app.Activity;
import android.content.Context;

import com.mibevik.entity.Constant;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.SimpleDialog;

public class DiaLogController {
	
	public static void diaLogControllerRemote(Context mContext,int dialogType,String autoDiagID ,String strContent){
		
		// A finishing Activity cannot host a new dialog, so the request is dropped; the context
		// must be an Activity for this cast.
		if(((Activity)mContext).isFinishing()){
			return;
		} else{
			if (MySharedPreferences.getStringValue(mContext,"IdentityType").equals("0") && !Constant.isLocalDiag) {
				return;
			} else{
				CToJava.haveData = false;
				switch (dialogType) {
				case 1:
					// Only the plain OK dialog also clears the active and input-box flags. Type 5
					// and values outside 1 to 8 show nothing.
					CToJava.activeFlag = false;
					CToJava.inputBox = false;
					SimpleDialog.okDialog(mContext,autoDiagID,strContent); 
					break;
				case 2:
					SimpleDialog.okCancelDialog(mContext,autoDiagID,strContent);
					break;
				case 3:
					SimpleDialog.yesNoDialog(mContext,autoDiagID,strContent);
					break;
				case 4:
					SimpleDialog.retryCancelDialog(mContext,autoDiagID,strContent);
					break;
				case 6:
					SimpleDialog.okPrintDialog(mContext,autoDiagID,strContent);
					break;
				case 7:{
					SimpleDialog.sptInputBoxTextDiagnose(mContext, autoDiagID, strContent);
					break;
				}
				case 8:{
					SimpleDialog.sptInputStringDiagnose(mContext, autoDiagID, strContent);
					break;
				}                      
				default:
					break;
				}				
			}
			
		}
	}
	
	/**
	 * Handles input types 15 and 16, which also take a unit; type 15 also takes a maximum length.
	 * Unlike the first method, it does not check whether the Activity is finishing.
	 */
	public static void diaLogControllerRemote2(Context mContext,int dialogType,String autoDiagID ,String strContent,String unit,int maxLen){
		if (MySharedPreferences.getStringValue(mContext,"IdentityType").equals("0") && !Constant.isLocalDiag) {
			return;
		} else{
			CToJava.haveData = false;
			switch (dialogType) {
			case 15:
				SimpleDialog.sptInputNumericDiagnose(mContext,autoDiagID,strContent,unit,maxLen);
				break;
			case 16:
				SimpleDialog.sptInputStringExDiagnose(mContext,autoDiagID,strContent,unit);
				break;
			}
		}
	}
}
