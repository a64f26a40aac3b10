/*
 * Bridges a packet-driven diagnosis library and the Android app. It exchanges byte frames with a
 * connected Bluetooth device, and it turns page packets into UI broadcasts and optional remote
 * JSON messages. The three transfer methods send or read a frame through BluetoothChatService on a
 * worker thread that the caller joins. They then cut the payload out with copyPayload and report
 * the outcome through StdJni.setStateCode. getProtData parses a page packet and fills display text
 * through SearchId from the file at Constant.OBD2_EN_GGP_PATH. It broadcasts an Intent whose
 * "type" extra names the page, then blocks by spinning on one of the static flags or by joining a
 * CarDiagnose thread, and wraps the reply read from a Constant field with
 * PageInteractiveDataAnalysis.feedbackData. All state is static, so setContext must run first, and
 * the flags and Constant fields are shared with whatever code answers the pages.
 */
package com.mibevik.expedition.cto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.entity.MenuData;
import com.mibevik.entity.PageInteractiveData;
import com.mibevik.entity.SpecialFunction;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptActiveTestButton;
import com.mibevik.entity.SptActiveTestStream;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.entity.SptExDataStreamIdItem34;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.SptStreamSelectIdItem;
import com.mibevik.entity.SptTroubleTest;
import com.mibevik.entity.SptVwDataStreamIdItem;
import com.mibevik.entity.Spt_Combination_Menu;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
import com.mibevik.entity.Spt_Progressbar_Box;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.Analysis;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.OrderMontage;
import com.mibevik.expedition.BluetoothOrder.PageInteractiveDataAnalysis;
import com.mibevik.expedition.ndk.StdJni;
import com.mibevik.expedition.util.DiagnoseUtil;
import com.mibevik.expedition.util.parser.ParserFaultAndDataStreamUtil;
import com.mibevik.expeditionphone.MainActivity;
import com.mibevik.util.AndroidToLan;
import com.mibevik.util.Bridge;
import com.mibevik.util.CarDiagnose;
import com.mibevik.util.CarDiagnoseBridge;
import com.mibevik.util.MeasureConversion;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.ReadByteData;
import com.mibevik.util.WriteByteData;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members; every method runs on the caller's thread and blocks it while waiting for
 * the device or for a page reply, so a thread spinning in getProtData can never be the one that
 * sets the flag it is waiting on.
 */
public class CToJava {

	/**
	 * Reply handshake flags: getProtData spins while the flag for the current page is false and
	 * clears it once it turns true, so the code answering a page must store its reply in the
	 * matching Constant field before it sets the flag, because the field is read right after the
	 * loop ends.
	 */
	public static Boolean activeChangeButton = false;
	public static Boolean activeFlag = false;
	public static Boolean streamFlag = false;
	public static Boolean agingFlag = false;
	public static Boolean progressbarFlag = false;
	/**
	 * Shared reply flag for message, input, numeric, string and picture pages; several branches
	 * also clear it after their reply so a leftover true does not release a later page's wait at
	 * once.
	 */
	public static volatile Boolean haveData = false;
	public static Boolean nowaitmessageboxtext = false;
	/**
	 * Starts true, so the active-test wait needs only activeFlag as long as no other code clears
	 * this.
	 */
	public static Boolean inputBox = true;
	public static Boolean dataStreamFlag = false;
	public static Boolean faultCodeFlag = false;
	public static Boolean combinationFlag = false;
	/**
	 * Set by setContext and used for broadcasts, string resources and preferences in getProtData
	 * and its helpers, so it must be set before the first page packet arrives; the trouble-code,
	 * stream-selection and data-stream branches also reach MainActivity.contexts directly.
	 */
	private static Context mContext;
	/**
	 * The last packet passed to getProtData; the exit page (0x0A) and dataStreamItem35 forward it
	 * to the remote side.
	 */
	private static byte[] sendSockPage = null;

	public static void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Sends one request and returns the device's validated payload. The buffer is wrapped by
	 * OrderMontage.smartBox2701No, written on a WriteByteData thread that this method joins, and
	 * the reply is read from BluetoothChatService.readData. The reply is used only if
	 * Analysis.analysisData accepts it for this request; otherwise, or when it is too short, the
	 * state code becomes -14 and an empty array is returned. The result reaches the caller only as
	 * the return value. With no connected chat service it returns null and sets no state code.
	 */
	public static byte[] WriteAndRead(byte[] pSendBuffer, int SendBufferLen, byte[] pReceiveBuffer, int ReceiveBufferLen, int OutTime) {
		StdJni stdJni = new StdJni();
		byte[] smartBoxRequest = OrderMontage.smartBox2701No(pSendBuffer);
		BluetoothChatService mChatService = Constant.mChatService;
		// The connection is checked after the request is built, so the wrapping runs even when
		// nothing can be sent.
		if (mChatService == null || mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
			ErrorLogUtils.log("CToJava", "WriteAndRead 没有连接上蓝牙设备！", "ing");
			return null;
		}
		mChatService.setWaitTime(OutTime);
		int connectedLength = smartBoxRequest.length;
		String hexResponse = null;
		String tranResponse = "";
		// Check that there's actually something to send
		if (connectedLength > 0) {
			Bridge bridge = new Bridge();
			WriteByteData writeThread = new WriteByteData(bridge, smartBoxRequest);
			// Cleared before the thread starts so text left over from an earlier exchange is not
			// taken as this reply.
			BluetoothChatService.readData = "";
			Thread thread = new Thread(writeThread);
			thread.start();

			try {
				// join blocks until the write thread ends; if the wait is interrupted the trace is
				// printed and whatever readData holds at that moment is still used.
				thread.join();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			tranResponse = BluetoothChatService.readData;
		}
		ErrorLogUtils.log("CToJava", "WriteAndRead 返回给c端的完整指令 ="+ tranResponse, "ing");
		// A reply that fails the check leaves hexResponse null, which copyPayload turns into the
		// -14 path below.
		if (Analysis.analysisData(smartBoxRequest,ByteHexHelper.hexStringToBytes(tranResponse))) {
			hexResponse = tranResponse;
		}
		// Length adjust 1, offset 7: for a length field worth 10, nine bytes are copied starting
		// at byte 7, so the reply must hold at least 16 bytes.
		byte[] payload = copyPayload(hexResponse, 1, 7);
		if (payload != null) {
			stdJni.setStateCode(0);
			pReceiveBuffer = payload;
		} else {
			stdJni.setStateCode(-14);
			pReceiveBuffer = new byte[0];
		}
		// The request is logged as the caller passed it, before wrapping, next to the payload
		// returned.
		ErrorLogUtils.log("CToJava", "WriteAndRead 接收到c端的指令段： "+ ByteHexHelper.bytesToHexString(pSendBuffer),"ing");
		ErrorLogUtils.log("CToJava", "WriteAndRead 返回给c端的指令段："+ ByteHexHelper.bytesToHexString(pReceiveBuffer), "ing");
		return pReceiveBuffer;
	}

	/**
	 * Same exchange as WriteAndRead, but the buffer is wrapped with OrderMontage.smartBox2701 and
	 * no Analysis check is made, so any reply whose length field fits the received bytes is
	 * accepted. The payload uses length adjust 3 and offset 9. Null is returned when not
	 * connected; an empty array with state -14 when the reply is missing or short.
	 */
	public static byte[] WriteAndRead2701(byte[] pSendBuffer, int SendBufferLen, byte[] pReceiveBuffer, int ReceiveBufferLen, int OutTime) {
		StdJni stdJni = new StdJni();
		ErrorLogUtils.log("CToJava", "WriteAndRead2701 接收到c端的指令段： pSendBuffer = "+ ByteHexHelper.bytesToHexString(pSendBuffer), "ing");
		ErrorLogUtils.log("CToJava", "WriteAndRead2701 接收到c端的指令段： pReceiveBuffer = "+ ByteHexHelper.bytesToHexString(pReceiveBuffer), "ing");
		byte[] smartBoxRequest = OrderMontage.smartBox2701(pSendBuffer);
		BluetoothChatService mChatService = Constant.mChatService;
		if (mChatService == null || mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
			ErrorLogUtils.log("CToJava", "WriteAndRead2701 没有连接上蓝牙设备！", "ing");
			return null;
		}
		mChatService.setWaitTime(OutTime);
		int connectedLength = smartBoxRequest.length;
		String hexResponse = null;
		String tranResponse = "";
		// Check that there's actually something to send
		if (connectedLength > 0) {
			Bridge bridge = new Bridge();
			WriteByteData writeThread = new WriteByteData(bridge, smartBoxRequest);
			BluetoothChatService.readData = "";
			Thread thread = new Thread(writeThread);
			thread.start();

			try {
				thread.join();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			tranResponse = BluetoothChatService.readData;
		}
		ErrorLogUtils.log("CToJava", "WriteAndRead2701 返回给c端的完整指令 = "+ tranResponse, "ing");
		hexResponse = tranResponse;
		// For a length field worth 10, seven bytes are copied starting at byte 9, so the reply
		// needs at least 16 bytes.
		byte[] payload = copyPayload(hexResponse, 3, 9);
		if (payload != null) {
			stdJni.setStateCode(0);
			pReceiveBuffer = payload;
		} else {
			stdJni.setStateCode(-14);
			pReceiveBuffer = new byte[0];
		}

		return pReceiveBuffer;
	}
	
	/**
	 * Reads one frame without sending anything: a ReadByteData thread is started and joined under
	 * the caller's timeout, and the payload is cut from readData with the same layout as
	 * WriteAndRead2701. Returns null when not connected, and an empty array with state -14 when
	 * the reply is missing or too short.
	 */
	public static byte[] ReceiveDataByTime(byte pReceiveBuffer[], int pReceiveLen, int OutTime) {
		StdJni stdJni=new StdJni();
		ErrorLogUtils.log("CToJava", "ReceiveDataByTime 返回给c端的指令段： pReceiveBuffer = "+ ByteHexHelper.bytesToHexString(pReceiveBuffer), "ing");
		BluetoothChatService mChatService=Constant.mChatService;
		String tranResponse="";
		if (mChatService==null||mChatService.getState()!=BluetoothChatService.STATE_CONNECTED) {
			ErrorLogUtils.log("CToJava", "ReceiveDataByTime 没有连接上蓝牙设备！", "ing");
			return null;
		}
		mChatService.setWaitTime(OutTime);
		Bridge bridge = new Bridge();
		ReadByteData readThread=new ReadByteData(bridge);
		
		// Cleared before reading so only what arrives during this wait is parsed.
		BluetoothChatService.readData = "";
		Thread thread=new Thread(readThread);
		thread.start();
		
		try {
			thread.join();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		tranResponse=BluetoothChatService.readData;
		ErrorLogUtils.log("CToJava", "ReceiveDataByTime 返回给c端的完整指令 ="+tranResponse, "ing");
		byte[] pBuffer=copyPayload(tranResponse, 3, 9);
		if (pBuffer!=null) {
			stdJni.setStateCode(0);
		}else {
			stdJni.setStateCode(-14);
			pBuffer=new byte[0];
		}
		
		return pBuffer;
	}

	/**
	 * Extracts the payload from a hex reply string. Characters 8 to 11, the fifth and sixth bytes,
	 * hold a length that intPackLength decodes; lengthAdjust is subtracted and that many bytes are
	 * copied from offset. Returns null for a null string, fewer than 12 characters, a negative
	 * length, a failed hex conversion or a frame too short for the copy. Example: adjust 3, offset
	 * 9 and a length field worth 5 give two bytes from indexes 9 and 10, so the frame must hold at
	 * least 11 bytes.
	 */
	private static byte[] copyPayload(String hexResponse, int lengthAdjust, int offset) {
		if (hexResponse == null || hexResponse.length() < 12) {
			return null;
		}
		int byteLen = ByteHexHelper.intPackLength(hexResponse.substring(8, 12)) - lengthAdjust;
		byte[] hexByte = ByteHexHelper.hexStringToBytes(hexResponse);
		if (byteLen < 0 || hexByte == null || hexByte.length - offset < byteLen) {
			return null;
		}
		byte[] payload = new byte[byteLen];
		System.arraycopy(hexByte, offset, payload, 0, byteLen);
		return payload;
	}

	/**
	 * Handles one page packet and returns the bytes to hand back. dataUtil splits the packet, the
	 * package type picks a branch, and each branch builds its page object, broadcasts it,
	 * optionally mirrors it remotely, waits for the reply and wraps it with feedbackData. Lookup
	 * branches skip all work and return null while Constant.OBD2_EN_GGP_PATH is null or empty,
	 * except 0x0e, which still wraps Constant.feedback. An unknown package type also returns null.
	 */
	public static byte[] getProtData(byte[] diagInfo) {

		sendSockPage = diagInfo;
		ErrorLogUtils.log("CToJava", "反馈指令为   = " +ByteHexHelper.bytesToHexString(diagInfo), "ing");
		// 包含动态库返回数据的具体信息，直接解析
		PageInteractiveData mPageInteractiveData = PageInteractiveDataAnalysis
				.dataUtil(diagInfo);
		byte[] resultByte = null;
		switch (mPageInteractiveData.getPackageType()) {
		// Plain menu. Entry 0 is not looked up; remoteSendJson later reads its site as the remote
		// position.
		case 0x01:
			ArrayList<MenuData> mMenuData = PageInteractiveDataAnalysis
					.spt_menu_id1(mPageInteractiveData);
			String GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				// Each id is a hex string of at least four bytes read big-endian: "00010203" gives
				// 65536 + 512 + 3 = 66051. A first byte of 0x80 or more wraps the int negative.
				for (int i = 1; i < mMenuData.size(); i++) {
					MenuData menuData = mMenuData.get(i);
					byte[] menuNums = ByteHexHelper.hexStringToBytes(menuData
							.getMenuId());
					int menuNum = (menuNums[0] & 0xff) * 256 * 256 * 256
							+ (menuNums[1] & 0xff) * 256 * 256
							+ (menuNums[2] & 0xff) * 256
							+ (menuNums[3] & 0xff);
					// Menus and active-test buttons pass 1 as the second lookup argument; the
					// other branches pass 3, 6, 7 or 12.
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 1);
					byte[] menuContent = new byte[0];
					// Every byte but the last is kept; an empty lookup stays empty and leads to
					// the ReferManual fallback below.
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String menuText = ByteHexHelper.byteToWord(menuContent);
					if (menuText.length() > 0) {
						menuData.setMenuContent(menuText);
					} else {
						// With no text found, the menu shows its hex id followed by the
						// ReferManual string.
						menuData.setMenuContent(menuData.getMenuId() + " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					}
				}
				searchId.ggpClose();
				Intent intent = new Intent("feedbackMeauData");
				Bundle bundle = new Bundle();
				bundle.putSerializable("menuData", mMenuData);
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				mContext.sendBroadcast(intent);
				// A remote copy is sent only when DiagnoseUtil.CURR_DIAG is not 100 and the
				// IdentityType preference is "0"; this gate repeats in most branches.
				// getStringValue must not return null here, since equals is called on its result.
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						// remoteSendJson removes the first two entries of mMenuData while building
						// its message, so the list is shorter afterwards.
						remoteSendJson(1, mMenuData, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}
				// Blocks until the CarDiagnose thread finishes; the reply is then taken from
				// Constant.feedback, and the field is cleared so a later page cannot pick up this
				// answer.
				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				byte[] result = Constant.feedback;
				Constant.feedback = null;
				resultByte = PageInteractiveDataAnalysis.feedbackData(result,
						mPageInteractiveData);
			}
			break;

		// Box without buttons: nothing is awaited and an empty reply is returned at once;
		// Constant.feedback is cleared as well.
		case 0x05:
			Spt_Nobuttonbox_Text spt_Nobuttonbox_Text5 = PageInteractiveDataAnalysis
					.Spt_Nobuttonbox_Text5(mPageInteractiveData);
			byte[] datas = new byte[0];
			Intent intent5 = new Intent("SPT_NOBUTTONBOX_TEXT");
			Bundle bundle5 = new Bundle();
			bundle5.putSerializable("Nobuttonbox", spt_Nobuttonbox_Text5);
			bundle5.putInt("type", 5);
			intent5.putExtras(bundle5);
			mContext.sendBroadcast(intent5);

			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(5, null, spt_Nobuttonbox_Text5);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}
			resultByte = PageInteractiveDataAnalysis.feedbackData(datas,
					mPageInteractiveData);
			Constant.feedback = null;
			break;
		// Message box: haveData is cleared before broadcasting so only an answer given after this
		// point ends the wait. When CURR_DIAG is 100 the diagnose service is told of failure 1011,
		// and the wait below still follows.
		case 0x06:// SPT_MESSAGEBOX_TEXT
			SptMessageBoxText spt_messageBox_text6 = PageInteractiveDataAnalysis
					.spt_messageBox_text6(mPageInteractiveData);
			Intent intent6 = new Intent("SPT_MESSAGEBOX_TEXT");
			Bundle bundle6 = new Bundle();
			bundle6.putSerializable("SPT_MESSAGEBOX_TEXT", spt_messageBox_text6);
			bundle6.putInt("type", 6);
			intent6.putExtras(bundle6);
			haveData = false;
			mContext.sendBroadcast(intent6);
			
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(6, null, spt_messageBox_text6);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}else{
				DiagnoseServiceUtil.getInstance(mContext).onDiagnoseFail(1011);
			}
			
			// Spins until another thread sets haveData; that thread must already have stored the
			// answer in Constant.feedback, which is read and cleared right after.
			while (!haveData) {
			}
			haveData = false;
			byte[] messageBox6 = Constant.feedback;
			Constant.feedback = null;
			resultByte = PageInteractiveDataAnalysis.feedbackData(messageBox6,
					mPageInteractiveData);
			break;
		// Input box: same wait and read as the message box, but haveData is not cleared before the
		// broadcast, so a true left from earlier ends the wait at once.
		case 0x07:
			Spt_Nobuttonbox_Text spt_inputBox_text7 = PageInteractiveDataAnalysis
					.spt_inputBox_text7(mPageInteractiveData);
			Intent intent7 = new Intent("SPT_INPUTBOX_TEXT");
			Bundle bundle7 = new Bundle();
			bundle7.putSerializable("SPT_INPUTBOX_TEXT", spt_inputBox_text7);
			bundle7.putInt("type", 7);
			intent7.putExtras(bundle7);
			mContext.sendBroadcast(intent7);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(7, null, spt_inputBox_text7);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}
			while (!haveData) {
			}
			haveData = false;
			byte[] messageBox7 = Constant.feedback;
			resultByte = PageInteractiveDataAnalysis.feedbackData(messageBox7,
					mPageInteractiveData);
			Constant.feedback = null;
			break;
		// String input, handled exactly like the input box with its own action and type 8.
		case 0x08:
			Spt_Nobuttonbox_Text spt_inputString8 = PageInteractiveDataAnalysis
					.spt_inputString8(mPageInteractiveData);
			Intent intent8 = new Intent("SPT_INPUTSTRING");
			Bundle bundle8 = new Bundle();
			bundle8.putSerializable("SPT_INPUTSTRING", spt_inputString8);
			bundle8.putInt("type", 8);
			intent8.putExtras(bundle8);
			mContext.sendBroadcast(intent8);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(8, null, spt_inputString8);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}
			while (!haveData) {
			}
			haveData = false;
			byte[] messageBox8 = Constant.feedback;
			resultByte = PageInteractiveDataAnalysis.feedbackData(messageBox8,
					mPageInteractiveData);
			Constant.feedback = null;
			break;

		// Active test. Each stream id is looked up with argument 3 and split by separateString
		// into a name and a unit, where "---" marks a missing field; each button id uses argument
		// 1 and falls back to its own id.
		case 0x09: // 主动测试
			SptActiveTest activeTest = PageInteractiveDataAnalysis
					.spt_active_test9(mPageInteractiveData);
			ArrayList<SptActiveTestButton> spt_activeTestButtons = activeTest
					.getActiveTestButtons();
			ArrayList<SptActiveTestStream> spt_activeTestStreams = activeTest
					.getActiveTestStreams();
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				for (int i = 0; i < spt_activeTestStreams.size(); i++) {
					SptActiveTestStream sptActiveTestStream = spt_activeTestStreams
							.get(i);
					byte[] nameId = ByteHexHelper
							.hexStringToBytes(sptActiveTestStream
									.getDataStreamId());
					int menuNum = (nameId[0] & 0xff) * 256 * 256 * 256
							+ (nameId[1] & 0xff) * 256 * 256
							+ (nameId[2] & 0xff) * 256 + (nameId[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 3);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(menuContent));
					// buf[0] is the name and buf[1] the unit: a "---" name shows the id with
					// ReferManual, a "---" unit becomes blank, and a single-field result leaves
					// the unit as parsed.
					if (buf != null && buf.length > 0) {
						if (buf.length >= 1
								&& buf[0].equalsIgnoreCase("---")) {
							sptActiveTestStream
									.setDataStreamContent(sptActiveTestStream
											.getDataStreamId()
											+ " "
											+ mContext.getResources()
													.getString(
															R.string.ReferManual));
						} else if (buf.length >= 1
								&& !buf[0].equalsIgnoreCase("---")) {
							sptActiveTestStream
									.setDataStreamContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(buf[0])));
						}
						if (buf.length > 1
								&& buf[1].equalsIgnoreCase("---")) {
							sptActiveTestStream.setUnit("");
						} else if (buf.length > 1
								&& !buf[1].equalsIgnoreCase("---")) {
							sptActiveTestStream.setUnit(ByteHexHelper
									.byteToWord(ByteHexHelper
											.hexStringToBytes(buf[1])));
						}
					} else {
						// With no split fields the whole lookup text becomes the name, or the id
						// with ReferManual when that text is empty.
						String byteCodeStream = ByteHexHelper
								.byteToWord(menuContent);
						if (byteCodeStream.length() > 0) {
							sptActiveTestStream
									.setDataStreamContent(byteCodeStream);
						} else {
							sptActiveTestStream
									.setDataStreamContent(sptActiveTestStream
											.getDataStreamId()
											+ " "
											+ mContext.getResources()
													.getString(
															R.string.ReferManual));
						}
					}
				}
				for (int i = 0; i < spt_activeTestButtons.size(); i++) {
					SptActiveTestButton sptActiveTestButton = spt_activeTestButtons
							.get(i);
					byte[] nameId = ByteHexHelper
							.hexStringToBytes(sptActiveTestButton
									.getActiveButtonId());
					int menuNum = (nameId[0] & 0xff) * 256 * 256 * 256
							+ (nameId[1] & 0xff) * 256 * 256
							+ (nameId[2] & 0xff) * 256 + (nameId[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 1);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}

					String byteCode = ByteHexHelper.byteToWord(menuContent);

					// An empty lookup leaves the button showing only its hex id, without the
					// ReferManual suffix used for streams.
					if (byteCode.length() > 0) {
						sptActiveTestButton.setActiveButtonContent(byteCode);
					} else {
						sptActiveTestButton.setActiveButtonContent(sptActiveTestButton
								.getActiveButtonId());
					}
				}
				searchId.ggpClose();
				Intent intent9 = new Intent("SPT_ACTIVE_TEST");
				Bundle bundle9 = new Bundle();
				bundle9.putSerializable("ACTIVE_TEST", activeTest);
				bundle9.putInt("type", 9);
				intent9.putExtras(bundle9);
				mContext.sendBroadcast(intent9);

				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(9, null, activeTest);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}

				// Waits until activeFlag is set while inputBox is also true, then clears only
				// activeFlag.
				while (!(activeFlag && inputBox)) {
				}
				activeFlag = false;
				// The reply is Constant.activeNextCode. Unless intPackLength reads it as 0x00FF it
				// is reset to Constant.noButton after use, so the next active-test page starts
				// from that value.
				byte[] messageBox9 = Constant.activeNextCode;
				resultByte = PageInteractiveDataAnalysis.feedbackData(
						messageBox9, mPageInteractiveData);
				if (ByteHexHelper.intPackLength(Constant.activeNextCode) != 0x00FF) {
					Constant.activeNextCode = Constant.noButton;
				}
				haveData = false;
			}
			break;

		// Exit page: mirrors the packet to the remote side as a CMD message, or when CURR_DIAG is
		// 100 broadcasts SPT_EXIT_SHOW_WINDOW instead. An empty reply is returned without waiting.
		case 0x0A:
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendClickData(10, null, sendSockPage);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}else {
				Intent exitIntent10 = new Intent("SPT_EXIT_SHOW_WINDOW");
				mContext.sendBroadcast(exitIntent10);
			}
			byte[] reqBox10 = new byte[0];
			resultByte = PageInteractiveDataAnalysis.feedbackData(reqBox10,
					mPageInteractiveData);

			break;

		// Picture page: the first four payload bytes form the id, looked up with argument 12; the
		// whole result, without the last-byte trim used elsewhere and with blanks removed by
		// replaceBlank, is broadcast as a string.
		case 0x0b:
			byte[] mData11 = mPageInteractiveData.getData();
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				int imageNum = (mData11[0] & 0xff) * 256 * 256 * 256
						+ (mData11[1] & 0xff) * 256 * 256 + (mData11[2] & 0xff)
						* 256 + (mData11[3] & 0xff);
				byte[] data = searchId.getTextFromLibReturnByte(imageNum, 12);
				String stringID = ByteHexHelper.byteToWord(data);
				stringID = ByteHexHelper.replaceBlank(stringID);
				searchId.ggpClose();
				Intent intent = new Intent("SPT_SHOW_PICTURE");
				Bundle bundle = new Bundle();
				bundle.putString("SPT_SHOW_PICTURE", stringID);
				bundle.putInt("type", 11);
				intent.putExtras(bundle);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(11, null, stringID);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}
				// Waits on haveData, then answers with Constant.streamNextCode rather than
				// Constant.feedback.
				while (!haveData) {
				}
				haveData = false;
				byte[] picture11 = Constant.streamNextCode;
				resultByte = PageInteractiveDataAnalysis.feedbackData(picture11,
						mPageInteractiveData);
			}
			break;

		// Trouble codes: each code id is looked up with argument 6 and split into code text and
		// description; a status id other than "ffffffff" (any case) gets its text from lookup 7.
		// This branch broadcasts and reads IdentityType through MainActivity.contexts and makes no
		// CURR_DIAG check before the remote copy.
		case 0x0e:
			ArrayList<SptTroubleTest> mTroubleTest = PageInteractiveDataAnalysis
					.spt_trouble_code14(mPageInteractiveData);
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				for (int i = 0; i < mTroubleTest.size(); i++) {
					SptTroubleTest sptTroubleTest = mTroubleTest.get(i);
					byte[] troubleIds = ByteHexHelper
							.hexStringToBytes(sptTroubleTest.getTroubleId());
					int fcode = (troubleIds[0] & 0xff) * 256 * 256 * 256
							+ (troubleIds[1] & 0xff) * 256 * 256
							+ (troubleIds[2] & 0xff) * 256
							+ (troubleIds[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(fcode, 6);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(menuContent));
					// A "---" code leaves the code text blank; a "---" description, or no fields
					// at all, shows the id with ReferManual.
					if (buf != null && buf.length > 0) {
						if (buf.length >= 1
								&& buf[0].equalsIgnoreCase("---")) {
							sptTroubleTest.setTroubleCodeContent("");
						} else if (buf.length >= 1
								&& !buf[0].equalsIgnoreCase("---")) {
							sptTroubleTest
									.setTroubleCodeContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(buf[0])));
						}
						if (buf.length > 1
								&& buf[1].equalsIgnoreCase("---")) {
							sptTroubleTest
									.setTroubleDescribeContent(sptTroubleTest
											.getTroubleId()
											+ " "
											+ MainActivity.contexts
													.getResources()
													.getString(
															R.string.ReferManual));
						} else if (buf.length > 1
								&& !buf[1].equalsIgnoreCase("---")) {
							sptTroubleTest
									.setTroubleDescribeContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(buf[1])));
						} else if (buf.length == 0) {
							sptTroubleTest
									.setTroubleDescribeContent(sptTroubleTest
											.getTroubleId()
											+ " "
											+ MainActivity.contexts
													.getResources()
													.getString(
															R.string.ReferManual));
						}

					} else { // 若未找到相应内容
						sptTroubleTest
								.setTroubleCodeContent(sptTroubleTest
										.getTroubleCodeContent());
						sptTroubleTest
								.setTroubleDescribeContent(sptTroubleTest
										.getTroubleId()
										+ " "
										+ MainActivity.contexts
												.getResources()
												.getString(
														R.string.ReferManual));
					}

					// The status lookup is skipped for the id "ffffffff"; any other id must be at
					// least four bytes of hex.
					if (!sptTroubleTest.getTroubleStateId()
							.equalsIgnoreCase("ffffffff")) {
						byte[] stateId = ByteHexHelper
								.hexStringToBytes(sptTroubleTest
										.getTroubleStateId());
						int stateIdTmp = (stateId[0] & 0xff) * 256
								* 256 * 256 + (stateId[1] & 0xff) * 256 * 256
								+ (stateId[2] & 0xff) * 256
								+ (stateId[3] & 0xff);
						byte[] stateData = searchId
								.getTextFromLibReturnByte(stateIdTmp, 7);
						byte[] stateCode = new byte[0];
						if (stateData.length > 0) {
							stateCode = new byte[stateData.length - 1];
							for (int j = 0; j < stateCode.length; j++) {
								stateCode[j] = stateData[j];
							}
						}
						sptTroubleTest.setTroubleStateContent(ByteHexHelper
								.byteToWord(stateCode));
					}
					// 记录不重复的故障码
					if (!sptTroubleTest.getTroubleCodeContent().equals("")
							&& !Constant.troubleDiffID.contains(sptTroubleTest.getTroubleCodeContent())) {
						// Codes join Constant.troubleTestList only when their text is non-empty
						// and not yet in Constant.troubleDiffID, so both lists grow across pages
						// and hold each code text once; nothing here clears them.
						Constant.troubleTestList.add(sptTroubleTest);
						Constant.troubleDiffID.add(sptTroubleTest.getTroubleCodeContent());
					}
				}
				searchId.ggpClose();

				Intent intent = new Intent("SPT_TROUBLE_CODE");
				Bundle bundle = new Bundle();
				bundle.putSerializable("SPT_TROUBLE_CODE", mTroubleTest);
				bundle.putInt("type", 14);
				intent.putExtras(bundle);
				MainActivity.contexts.sendBroadcast(intent);
				
				if (MySharedPreferences.getStringValue(MainActivity.contexts, "IdentityType").equals("0")){
					remoteSendJson(14, mTroubleTest, null);
				}else if (MySharedPreferences.getStringValue(MainActivity.contexts, "IdentityType").equals("1")){
					
				}
				
				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
			// Read after the GGP block, so when no path is set the reply wraps whatever
			// Constant.feedback holds; the field is cleared afterwards.
			byte[] result14 = Constant.feedback;
			resultByte = PageInteractiveDataAnalysis.feedbackData(result14,
					mPageInteractiveData);
			Constant.feedback = null;
			break;
		// Numeric input: the same haveData wait, answered from Constant.feedback, which is cleared
		// after wrapping.
		case 0x0f:
			SptInputNumric spt_input_numric15 = PageInteractiveDataAnalysis
					.spt_input_numric15(mPageInteractiveData);
			Intent intent15 = new Intent("SPT_INPUT_NUMERIC");
			Bundle bundle15 = new Bundle();
			bundle15.putSerializable("SPT_INPUT_NUMERIC", spt_input_numric15);
			bundle15.putInt("type", 15);
			intent15.putExtras(bundle15);
			mContext.sendBroadcast(intent15);

			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(15, null, spt_input_numric15);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}

			while (!haveData) {
			}
			haveData = false;
			byte[] inputNumric = Constant.feedback;
			resultByte = PageInteractiveDataAnalysis.feedbackData(inputNumric,
					mPageInteractiveData);
			Constant.feedback = null;
			break;

		// Extended string input, handled like numeric input with its own action and type 16.
		case 0x10:
			SptInputStringEx spt_inputString_ex16 = PageInteractiveDataAnalysis
					.spt_inputString_ex16(mPageInteractiveData);
			Intent intent16 = new Intent("SPT_INPUTSTRING_EX");
			Bundle bundle16 = new Bundle();
			bundle16.putSerializable("SPT_INPUTSTRING_EX", spt_inputString_ex16);
			bundle16.putInt("type", 16);
			intent16.putExtras(bundle16);
			mContext.sendBroadcast(intent16);

			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(16, null, spt_inputString_ex16);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}
			
			while (!haveData) {
			}
			haveData = false;
			byte[] inputString = Constant.feedback;
			resultByte = PageInteractiveDataAnalysis.feedbackData(inputString,
					mPageInteractiveData);
			Constant.feedback = null;
			break;
		// Data stream selection. Entry 0 is not looked up; every other entry takes its name from
		// the first field of lookup 3, unless it is "---", or else its id with ReferManual, and
		// its site is set to its index in the parsed list.
		case 0x11:
			ArrayList<SptStreamSelectIdItem> mStreamSelectIdItems = PageInteractiveDataAnalysis
					.spt_stream_select_id_ex17(mPageInteractiveData);
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				for (int i = 1; i < mStreamSelectIdItems.size(); i++) {
					SptStreamSelectIdItem sptStreamSelectIdItem = mStreamSelectIdItems
							.get(i);
					byte[] nameId = ByteHexHelper
							.hexStringToBytes(sptStreamSelectIdItem
									.getStreamSelectId());
					int menuNum = (nameId[0] & 0xff) * 256 * 256 * 256
							+ (nameId[1] & 0xff) * 256 * 256
							+ (nameId[2] & 0xff) * 256 + (nameId[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 3);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = null;
					String byteCodeMenu = "";
					// separateString runs only when the lookup returned text; an empty
					// byteCodeMenu converts to an empty string and takes the fallback.
					if (menuContent.length > 0) {
						buf = PageInteractiveDataAnalysis
								.separateString(ByteHexHelper
										.bytesToHexString(menuContent));
						if (buf.length >= 1
								&& !buf[0].equalsIgnoreCase("---")) {
							byteCodeMenu = buf[0];
						}
					}

					byteCodeMenu = ByteHexHelper.byteToWord(ByteHexHelper
							.hexStringToBytes(byteCodeMenu));
					if (byteCodeMenu.length() > 0) {
						sptStreamSelectIdItem
								.setStreamSelectStr(byteCodeMenu);
					} else {
						sptStreamSelectIdItem
								.setStreamSelectStr(sptStreamSelectIdItem
										.getStreamSelectId()
										+ " "
										+ mContext.getResources()
												.getString(
														R.string.ReferManual));
					}
					sptStreamSelectIdItem.setSite(i);
				}
				// Entry 0 is dropped when others remain, so the item at list index k carries site
				// k + 1, and the count saved as dataStreamTotal leaves entry 0 out.
				if (mStreamSelectIdItems != null
						&& mStreamSelectIdItems.size() > 1) {
					mStreamSelectIdItems.remove(0);
				}
				MySharedPreferences.setInt(MainActivity.contexts, "dataStreamTotal", mStreamSelectIdItems.size());
				searchId.ggpClose();
				Intent intent17 = new Intent("SPT_STREAM_SELECT_ID_EX");
				Bundle bundle17 = new Bundle();
				bundle17.putSerializable("SPT_STREAM_SELECT_ID_EX",
						mStreamSelectIdItems);
				bundle17.putInt("type", 17);
				intent17.putExtras(bundle17);
				mContext.sendBroadcast(intent17);

				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(17, mStreamSelectIdItems, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}

				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				// The reply reports the chosen streams. Constant.feedback must be non-null here,
				// since its length is read directly. Its bits are written out as a binary string
				// and the index of the first '1' becomes the lead value, or 0 when there is none;
				// the string "00100000" gives 2.
				byte[] intsByte = Constant.feedback;
				String bs = ByteHexHelper.bytesToHexString(intsByte);
				String string = ByteHexHelper.hexString2binaryString(bs);
				int intToThree = string.indexOf("1");
				if (intToThree == -1) {
					intToThree = 0;
				}
				// Reply layout: packed first-bit index, packed feedback length, then the feedback
				// bytes; the copy begins at index 4, so packLength must yield exactly two bytes
				// for each value.
				byte[] inputString17 = ByteHexHelper
						.hexStringToBytes(ByteHexHelper
								.packLength(intToThree));
				byte[] mDataLen = ByteHexHelper
						.hexStringToBytes(ByteHexHelper
								.packLength(Constant.feedback.length));
				byte[] feedbackData = new byte[inputString17.length
						+ Constant.feedback.length + mDataLen.length];
				feedbackData[0] = inputString17[0];
				feedbackData[1] = inputString17[1];
				feedbackData[2] = mDataLen[0];
				feedbackData[3] = mDataLen[1];
				int x = 0;
				for (int i = 4; i < (inputString17.length
						+ Constant.feedback.length + mDataLen.length); i++) {
					feedbackData[i] = Constant.feedback[x];
					x++;
				}
				resultByte = PageInteractiveDataAnalysis.feedbackData(
						feedbackData, mPageInteractiveData);
				Constant.feedback = null;
			}
			break;

		// Extended data stream: each stream text id is looked up with argument 3; buf[0] fills the
		// name and buf[1] the state, which remoteSendJson sends as the unit. separateString must
		// return non-null here because buf.length is read without a null check.
		case 0x12:
			ArrayList<SptExDataStreamIdItem> mExDataStreamIdItems = PageInteractiveDataAnalysis
					.spt_ex_datastream_id18(mPageInteractiveData);
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				for (int i = 0; i < mExDataStreamIdItems.size(); i++) {
					SptExDataStreamIdItem sptExDataStreamIdItem = mExDataStreamIdItems
							.get(i);
					byte[] nameId = ByteHexHelper
							.hexStringToBytes(sptExDataStreamIdItem
									.getStreamTextId());
					int menuNum = (nameId[0] & 0xff) * 256 * 256 * 256
							+ (nameId[1] & 0xff) * 256 * 256
							+ (nameId[2] & 0xff) * 256 + (nameId[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 3);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(menuContent));
					if (buf.length >= 1 && buf[0].equalsIgnoreCase("---")) {
						sptExDataStreamIdItem.setStreamTextIdContent(sptExDataStreamIdItem
								.getStreamTextId()
								+ " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					} else if (buf.length >= 1
							&& !buf[0].equalsIgnoreCase("---")) {
						sptExDataStreamIdItem
								.setStreamTextIdContent(ByteHexHelper
										.byteToWord(ByteHexHelper
												.hexStringToBytes(buf[0])));
					} else if (buf.length == 0) {
						sptExDataStreamIdItem.setStreamTextIdContent(sptExDataStreamIdItem
								.getStreamTextId()
								+ " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					}
					if (buf.length > 1 && buf[1].equalsIgnoreCase("---")) {
						sptExDataStreamIdItem.setStreamState("");
					} else if (buf.length > 1
							&& !buf[1].equalsIgnoreCase("---")) {
						sptExDataStreamIdItem.setStreamState(ByteHexHelper
								.byteToWord(ByteHexHelper
										.hexStringToBytes(buf[1])));
					}
				}
				searchId.ggpClose();
				// Items are converted to imperial units when the "conversion" preference is
				// "Imperial" or when Constant.unit is 1.
				if (MySharedPreferences.getStringValue(MainActivity.contexts, "conversion") != null 
						&& !MySharedPreferences.getStringValue(MainActivity.contexts, "conversion").equals("") 
						&& MySharedPreferences.getStringValue(MainActivity.contexts, "conversion").equals("Imperial")) {
					MeasureConversion.convertMetricToImperial(mExDataStreamIdItems, 2);
				}
				if (1 == Constant.unit) {
					MeasureConversion.convertMetricToImperial(mExDataStreamIdItems, 2);
				}
				Intent intent18 = new Intent("SPT_EX_DATASTREAM_ID");
				Bundle bundle18 = new Bundle();
				bundle18.putSerializable("SPT_EX_DATASTREAM_ID",
						mExDataStreamIdItems);
				bundle18.putInt("type", 18);
				intent18.putExtras(bundle18);
				mContext.sendBroadcast(intent18);

				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(18, mExDataStreamIdItems, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}

				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				// After the CarDiagnose thread returns, haveData is cleared and
				// Constant.streamNextCode is the reply.
				haveData = false;
				byte[] stream18 = Constant.streamNextCode;
				resultByte = PageInteractiveDataAnalysis.feedbackData(stream18,
						mPageInteractiveData);
			}
			break;
		// SptVwDataStreamIdItem page: names are set as in 0x12, and each unit comes from the
		// second field of a separate lookup of the stream unit id.
		case 0x13:
			ArrayList<SptVwDataStreamIdItem> mSptVwDataStressIdItems = PageInteractiveDataAnalysis
					.spt_vw_datastream_id19(mPageInteractiveData);
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				for (int i = 0; i < mSptVwDataStressIdItems.size(); i++) {
					SptVwDataStreamIdItem sptVwDataStreamIdItem = mSptVwDataStressIdItems
							.get(i);
					byte[] nameId = ByteHexHelper
							.hexStringToBytes(sptVwDataStreamIdItem
									.getStreamTextId());
					int menuNum = (nameId[0] & 0xff) * 256 * 256 * 256
							+ (nameId[1] & 0xff) * 256 * 256
							+ (nameId[2] & 0xff) * 256 + (nameId[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 3);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(menuContent));
					if (buf.length >= 1 && buf[0].equalsIgnoreCase("---")) {
						sptVwDataStreamIdItem.setStreamTextIdContent(sptVwDataStreamIdItem
								.getStreamTextId()
								+ " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					} else if (buf.length >= 1
							&& !buf[0].equalsIgnoreCase("---")) {
						sptVwDataStreamIdItem
								.setStreamTextIdContent(ByteHexHelper
										.byteToWord(ByteHexHelper
												.hexStringToBytes(buf[0])));
					} else if (buf.length == 0) {
						sptVwDataStreamIdItem.setStreamTextIdContent(sptVwDataStreamIdItem
								.getStreamTextId()
								+ " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					}
					byte[] unitId = ByteHexHelper
							.hexStringToBytes(sptVwDataStreamIdItem
									.getStreamUnitId());
					int unitNum = (unitId[0] & 0xff) * 256 * 256 * 256
							+ (unitId[1] & 0xff) * 256 * 256
							+ (unitId[2] & 0xff) * 256 + (unitId[3] & 0xff);
					byte[] dataUnit = searchId.getTextFromLibReturnByte(unitNum, 3);
					byte[] menuContentUnit = new byte[0];
					if (dataUnit.length > 0) {
						menuContentUnit = new byte[dataUnit.length - 1];
						for (int j = 0; j < menuContentUnit.length; j++) {
							menuContentUnit[j] = dataUnit[j];
						}
					}
					// The unit's text is the second field of its own lookup; "---" or no fields
					// give a blank unit, and a single-field result leaves the unit as parsed.
					String[] unitBuf = PageInteractiveDataAnalysis.separateString(ByteHexHelper.bytesToHexString(menuContentUnit));
					if (unitBuf.length > 1 && unitBuf[1].equalsIgnoreCase("---")) {
						sptVwDataStreamIdItem.setStreamUnitIdContent("");
					} else if (unitBuf.length > 1 && !unitBuf[1].equalsIgnoreCase("---")) {
						sptVwDataStreamIdItem.setStreamUnitIdContent(ByteHexHelper .byteToWord(ByteHexHelper.hexStringToBytes(unitBuf[1])));
					} else if (unitBuf.length == 0) {
						sptVwDataStreamIdItem.setStreamUnitIdContent("");
					}
				}
				searchId.ggpClose();
				if (MySharedPreferences.getStringValue(MainActivity.contexts, "conversion") != null 
						&& !MySharedPreferences.getStringValue(MainActivity.contexts, "conversion").equals("") 
							&& MySharedPreferences.getStringValue(MainActivity.contexts, "conversion").equals("Imperial")) {
					MeasureConversion.convertMetricToImperialVM(mSptVwDataStressIdItems, 2);
				}
				if (1 == Constant.unit) {
					MeasureConversion.convertMetricToImperialVM(mSptVwDataStressIdItems, 2);
				}
				Intent intent19 = new Intent("SPT_VW_DATASTREAM_ID");
				Bundle bundle19 = new Bundle();
				bundle19.putSerializable("SPT_VW_DATASTREAM_ID",
						mSptVwDataStressIdItems);
				bundle19.putInt("type", 19);
				intent19.putExtras(bundle19);
				mContext.sendBroadcast(intent19);

				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(19, mSptVwDataStressIdItems, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}

				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				haveData = false;
				byte[] stream19 = Constant.streamNextCode;
				resultByte = PageInteractiveDataAnalysis.feedbackData(stream19,
						mPageInteractiveData);
				// streamNextCode is put back to Constant.noInterruptStreamCode whenever it is a
				// different array object, so the next stream page starts from that value unless
				// other code replaces it.
				if (Constant.streamNextCode != Constant.noInterruptStreamCode) {
					Constant.streamNextCode = Constant.noInterruptStreamCode;
				}
			}
			break;

		// Sets the path every lookup branch opens; until this packet arrives those branches are
		// skipped. An empty reply is returned without waiting.
		case 0x1A:
			Constant.OBD2_EN_GGP_PATH = PageInteractiveDataAnalysis
					.Spt_GGP_Name26(mPageInteractiveData);
			byte[] dataByte26 = new byte[0];
			resultByte = PageInteractiveDataAnalysis.feedbackData(dataByte26,
					mPageInteractiveData);
			break;

		// Same lookups as 0x0e but through mContext, with no dedupe list and a CURR_DIAG gate. On
		// an empty lookup the code text falls back to the spare description, then to the id with
		// ReferManual.
		case 0x1B: // 故障码冻结帧
			ArrayList<SptTroubleTest> mTroubleTest27 = PageInteractiveDataAnalysis
					.spt_trouble_code14(mPageInteractiveData);
			GGP_path = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path != null && GGP_path.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path);
				for (int i = 0; i < mTroubleTest27.size(); i++) {
					SptTroubleTest sptTroubleTest = mTroubleTest27.get(i);
					byte[] troubleIds = ByteHexHelper
							.hexStringToBytes(sptTroubleTest.getTroubleId());
					int fcode = (troubleIds[0] & 0xff) * 256 * 256 * 256
							+ (troubleIds[1] & 0xff) * 256 * 256
							+ (troubleIds[2] & 0xff) * 256
							+ (troubleIds[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(fcode, 6);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(menuContent));
					if (buf != null && buf.length > 0) {
						if (buf.length >= 1 && buf[0].equalsIgnoreCase("---")) {
							sptTroubleTest.setTroubleCodeContent("");
						} else if (buf.length >= 1
								&& !buf[0].equalsIgnoreCase("---")) {
							sptTroubleTest.setTroubleCodeContent(ByteHexHelper
									.byteToWord(ByteHexHelper
											.hexStringToBytes(buf[0])));
						}
						if (buf.length > 1 && buf[1].equalsIgnoreCase("---")) {
							sptTroubleTest
									.setTroubleDescribeContent(sptTroubleTest
											.getTroubleId()
											+ " "
											+ mContext.getResources()
													.getString(
															R.string.ReferManual));
						} else if (buf.length > 1
								&& !buf[1].equalsIgnoreCase("---")) {
							sptTroubleTest
									.setTroubleDescribeContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(buf[1])));
						}
					} else {
						String troubleSpareDescribeContent = sptTroubleTest.getTroubleSpareDescribeContent();
						if(troubleSpareDescribeContent.length() > 0) {
							sptTroubleTest.setTroubleCodeContent(troubleSpareDescribeContent);
						} else {
							sptTroubleTest.setTroubleCodeContent(sptTroubleTest
									.getTroubleId()
									+ " "
									+ mContext.getResources().getString(
											R.string.ReferManual));
						}
					}

					if (!sptTroubleTest.getTroubleStateId().equalsIgnoreCase(
							"ffffffff")) {
						byte[] stateId = ByteHexHelper
								.hexStringToBytes(sptTroubleTest
										.getTroubleStateId());
						int stateIdTmp = (stateId[0] & 0xff) * 256 * 256 * 256
								+ (stateId[1] & 0xff) * 256 * 256
								+ (stateId[2] & 0xff) * 256
								+ (stateId[3] & 0xff);
						byte[] stateData = searchId
								.getTextFromLibReturnByte(stateIdTmp, 7);
						byte[] stateCode = new byte[0];
						if (stateData.length > 0) {
							stateCode = new byte[stateData.length - 1];
							for (int j = 0; j < stateCode.length; j++) {
								stateCode[j] = stateData[j];
							}
						}
						sptTroubleTest.setTroubleStateContent(ByteHexHelper
								.byteToWord(stateCode));
					}
				}
				searchId.ggpClose();

				Intent intent27 = new Intent("SPT_TROUBLE_CODE_FROZEN");
				Bundle bundle27 = new Bundle();
				bundle27.putSerializable("SPT_TROUBLE_CODE_FROZEN",
						mTroubleTest27);
				bundle27.putInt("type", 27);
				intent27.putExtras(bundle27);
				mContext.sendBroadcast(intent27);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(27, mTroubleTest27, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}
				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				byte[] result = Constant.feedback;
				resultByte = PageInteractiveDataAnalysis.feedbackData(result,
						mPageInteractiveData);
				Constant.feedback = null;
			}
			break;

		// Data stream menu: like 0x01, but with lookup argument 3 and separateString, showing the
		// first field, and broadcast as type 28.
		case 0x1c:
			ArrayList<MenuData> menuData62 = PageInteractiveDataAnalysis
					.spt_menu_id1(mPageInteractiveData);
			String GGP_path62 = Constant.OBD2_EN_GGP_PATH;
			if (GGP_path62 != null && GGP_path62.length() > 0) {
				SearchId searchId = new SearchId();
				searchId.ggpOpen(GGP_path62);
				for (int i = 1; i < menuData62.size(); i++) {
					MenuData menuData = menuData62.get(i);
					byte[] menuNums = ByteHexHelper.hexStringToBytes(menuData
							.getMenuId());
					int menuNum = (menuNums[0] & 0xff) * 256 * 256 * 256
							+ (menuNums[1] & 0xff) * 256 * 256
							+ (menuNums[2] & 0xff) * 256
							+ (menuNums[3] & 0xff);
					byte[] data = searchId.getTextFromLibReturnByte(menuNum, 3);
					byte[] menuContent = new byte[0];
					if (data.length > 0) {
						menuContent = new byte[data.length - 1];
						for (int j = 0; j < menuContent.length; j++) {
							menuContent[j] = data[j];
						}
					}
					String[] buf = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(menuContent));
					if (buf != null && buf.length > 0) {
						if (buf.length >= 1 && buf[0].equalsIgnoreCase("---")) {
							menuData.setMenuContent(menuData.getMenuId() + " "
									+ mContext.getResources().getString(
											R.string.ReferManual));
						} else if (buf.length >= 1
								&& !buf[0].equalsIgnoreCase("---")) {
							menuData.setMenuContent(ByteHexHelper
									.byteToWord(ByteHexHelper
											.hexStringToBytes(buf[0])));
						}
					} else { // 若未找到相应内容
						menuData.setMenuContent(menuData.getMenuId() + " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					}
				}
				searchId.ggpClose();
				Intent intent62 = new Intent("SPT_DS_MENU_ID");
				Bundle bundle62 = new Bundle();
				bundle62.putSerializable("SPT_DS_MENU_ID", menuData62);
				bundle62.putInt("type", 28);
				intent62.putExtras(bundle62);
				mContext.sendBroadcast(intent62);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(28, menuData62, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}
				CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
				CarDiagnose cd = new CarDiagnose(cdBridge);
				Thread mThread = new Thread(cd);
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				byte[] streamContent = Constant.feedback;
				Constant.feedback = null;
				resultByte = PageInteractiveDataAnalysis.feedbackData(
						streamContent, mPageInteractiveData);
			}
			break;

		// File menu: no text lookup; it is broadcast as type 29 and the CarDiagnose reply from
		// Constant.feedback is cleared and returned.
		case 0x1d:
			ArrayList<MenuData> mMenuData_file = PageInteractiveDataAnalysis.spt_file_menu(mPageInteractiveData);
				Intent intent_file = new Intent("SPT_FILE_MENU");
				Bundle bundle_file = new Bundle();
				bundle_file.putSerializable("SPT_FILE_MENU", mMenuData_file);
				bundle_file.putInt("type", 29);
				intent_file.putExtras(bundle_file);
				mContext.sendBroadcast(intent_file);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
						remoteSendJson(29, mMenuData_file, null);
					}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
						
					}
				}
				//GGP无关
				CarDiagnoseBridge cdBridge_file = new CarDiagnoseBridge();
				CarDiagnose cd_file = new CarDiagnose(cdBridge_file);
				Thread mThread_file = new Thread(cd_file);
				mThread_file.start();
				try {
					mThread_file.join();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				byte[] result_file = Constant.feedback;
				Constant.feedback = null;
				resultByte=PageInteractiveDataAnalysis.feedbackData(result_file, mPageInteractiveData);
			break;
			
		// Aging window: waits on agingFlag, clears it and haveData, and answers with
		// Constant.continueObtain.
		case 0x1e:
			String str = PageInteractiveDataAnalysis.spt_aging_window30(mPageInteractiveData); 
			Intent intent20 = new Intent("SPT_AGING_WINDOW");
			Bundle bundle20 = new Bundle();
			bundle20.putString("SPT_AGING_WINDOW", str);
			bundle20.putInt("type", 30);
			intent20.putExtras(bundle20);
			mContext.sendBroadcast(intent20);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(30, null, str);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}

			while (!agingFlag) {
			}
			agingFlag = false;
			haveData = false;
			byte[] string = Constant.continueObtain;
			resultByte = PageInteractiveDataAnalysis.feedbackData(string, mPageInteractiveData);		
			break;
		
		// Types 0x22 to 0x2B go to helpers; the trouble-code variants share
		// spt_trouble_bode_id_ex, which gets the broadcast action and the type, 37 to 43 in
		// decimal.
		case 0x22:
			resultByte = dataStreamItem34(mPageInteractiveData, null);
			break;
		case 0x23:
			resultByte = dataStreamItem35(mPageInteractiveData, null);
			break;
		case 0x24:
			resultByte = specialFunchtion(mPageInteractiveData, null);
			break;
			
		case 0x25:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_ID_EX",0x25);
			break;
		case 0x26:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_FROZEN_EX",0x26);
			break;
		case 0x27:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_ID_BY_COMBINE",0x27);
			break;
		case 0x28:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_FROZEN_BY_COMBINE",0x28);
			break;
		case 0x29:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_ID_EX_BY_COMBINE",0x29);
			break;
		case 0x2A:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE",0x2A);
			break;
		case 0x2B:
			resultByte =spt_trouble_bode_id_ex(mPageInteractiveData, null,"SPT_TROUBLE_CODE_ID_BY_LOOPMODE",0x2B);
			break;
			
		// No-wait message box: the parsed lines go out as a String array; the branch waits on
		// nowaitmessageboxtext and answers with Constant.noWaitMessageButton.
		case 0x2C:// SPT_NOWAITMESSAGEBOX_TEXT
			String[] nowaitmessagebox44 = PageInteractiveDataAnalysis.Spt_NoWaitMessageBox_Text44(mPageInteractiveData);
			// 整个包通过广播发送给View层
			Intent nowaitmessageboxIntent = new Intent("SPT_NOWAITMESSAGEBOX_TEXT");
			Bundle nowaitmessageboxBundle = new Bundle();
			nowaitmessageboxBundle.putStringArray("SPT_NOWAITMESSAGEBOX_TEXT", nowaitmessagebox44);
			nowaitmessageboxBundle.putInt("type", 44);
			nowaitmessageboxIntent.putExtras(nowaitmessageboxBundle);
			mContext.sendBroadcast(nowaitmessageboxIntent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(44, null, nowaitmessagebox44);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}
			// 将反馈数据以JNI数据通道形式发送回函数库
			while (!nowaitmessageboxtext) {
			}
			nowaitmessageboxtext = false;
			haveData = false;
			byte[] string44 = Constant.noWaitMessageButton;// 接收消息反馈
			resultByte = PageInteractiveDataAnalysis.feedbackData(string44, mPageInteractiveData);
			break;
			
		// Progress bar box: waits on progressbarFlag and answers with Constant.progressbarBox,
		// clearing haveData too.
		case 0x2D:// SPT_PROGRESSBAR_BOX
			Spt_Progressbar_Box mSpt_Progressbar_Box45 = PageInteractiveDataAnalysis.Spt_Progressbar_Box45(mPageInteractiveData);
			Intent intent45 = new Intent("SPT_PROGRESSBAR_BOX");
			Bundle bundle45 = new Bundle();
			bundle45.putSerializable("SPT_PROGRESSBAR_BOX", mSpt_Progressbar_Box45);
			bundle45.putInt("type", 45);
			intent45.putExtras(bundle45);
			mContext.sendBroadcast(intent45);
			
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(45, null, mSpt_Progressbar_Box45);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}

			// 将反馈数据以JNI数据通道形式发送回函数库
			while (!progressbarFlag) {
			}
			progressbarFlag = false;
			haveData = false;
			byte[] stringPro45 = Constant.progressbarBox;// 接收消息反馈
			resultByte = PageInteractiveDataAnalysis.feedbackData(stringPro45, mPageInteractiveData);
			break;
			
		// Combination menu: waits on combinationFlag and answers with Constant.CombinationMenu,
		// clearing haveData too.
		case 0x2E:// SPT_COMBINATION_MENU
			Spt_Combination_Menu combination_Menu46 = PageInteractiveDataAnalysis.spt_combination_menu46(mPageInteractiveData);
			Intent intent46 = new Intent("SPT_COMBINATION_MENU");
			Bundle bundle46 = new Bundle();
			bundle46.putSerializable("SPT_COMBINATION_MENU", combination_Menu46);
			bundle46.putInt("type", 46);
			intent46.putExtras(bundle46);
			mContext.sendBroadcast(intent46);
			
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
					remoteSendJson(46, null, combination_Menu46);
				}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					
				}
			}

			// 将反馈数据以JNI数据通道形式发送回函数库
			while (!combinationFlag) {
			}
			combinationFlag = false;
			haveData = false;
			byte[] combinationMenu = Constant.CombinationMenu;// 接收消息反馈
			resultByte = PageInteractiveDataAnalysis.feedbackData(combinationMenu, mPageInteractiveData);
			break;

		// Progress report: the first two payload bytes give the progress passed to the diagnose
		// service, and the rest is split with separateString. The payload must hold at least two
		// bytes, or the length goes negative and the allocation throws.
		case 0x67:
			byte[] mData = mPageInteractiveData.getData();
			int progress = ByteHexHelper.intPackLength(new byte[] { mData[0],
					mData[1] });
			DiagnoseServiceUtil.getInstance(mContext).setDiagProgress(progress);
			int length = mData.length - 2;
			byte[] data = new byte[length];
			System.arraycopy(mData, 2, data, 0, length);
			PageInteractiveDataAnalysis.separateString(ByteHexHelper.bytesToHexString(data));
			// The reply is the first four packet bytes plus a zero byte, sent with no wait;
			// diagInfo must hold at least four bytes.
			resultByte = new byte[5];
			System.arraycopy(diagInfo, 0, resultByte, 0, 4);
			resultByte[4] = 0;
			break;

		// Full data hand-off: the raw packet goes to ParserFaultAndDataStreamUtil on a new thread,
		// and the first five packet bytes are returned at once, before the parse completes.
		case 0x68:
			new Thread()
			{
				public void run()
				{
					ErrorLogUtils.log("CToJava", "或得到的全数据：     "+ByteHexHelper.bytesToHexString(diagInfo), "ing");
					ParserFaultAndDataStreamUtil.getInstance(mContext).startParser(diagInfo);
				}
			}.start();
			resultByte = new byte[5];
			System.arraycopy(diagInfo, 0, resultByte, 0, 5);
			break;
		}
		ErrorLogUtils.log("CToJava","接收动态库交互流处理后的反馈：  "+ByteHexHelper.bytesToHexString(resultByte), "ing");
		return resultByte;
	}

	/**
	 * Data stream item page. The packet is parsed twice: the callback view supplies the count and
	 * mask for the reply, and the item view is broadcast and mirrored. After dataStreamFlag is
	 * set, a nine-byte reply is built and kept in Constant.spt_data_stream, and the button field
	 * is reset to {0x00}. The first callback entry must exist and its mask must hold at least
	 * three bytes.
	 */
	private static byte[] dataStreamItem34(
			PageInteractiveData mPageInteractiveData, byte[] resultByte) {
		ArrayList<SptExDataStreamIdItem34> mExDataStreamIdItems34 = PageInteractiveDataAnalysis
				.spt_datastream_item_back_call34(mPageInteractiveData);
		ArrayList<SptExDataStreamIdItem> item34 = PageInteractiveDataAnalysis
				.spt_datastream_item34(mPageInteractiveData);
		Intent exDataStreamItem34 = new Intent("SPT_DATASTREAM_ID_EX");
		Bundle stringBundle34 = new Bundle();
		stringBundle34.putSerializable("SPT_DATASTREAM_ID_EX", item34);
		stringBundle34.putInt("type", 34);
		exDataStreamItem34.putExtras(stringBundle34);
		mContext.sendBroadcast(exDataStreamItem34);

		byte[] configFuntion = { 0x00, 0x00 };
		byte[] length = ByteHexHelper.intToTwoHexBytes(mExDataStreamIdItems34
				.get(0).getDataStreamItemCount());
		// The button array is taken before the wait below starts.
		byte[] button = Constant.spt_data_stream_button;// 接收消息反馈
		byte[] maksLength = ByteHexHelper
				.intToTwoHexBytes(mExDataStreamIdItems34.get(0)
						.getChoseMaskBufferList().length);
		byte[] mask = mExDataStreamIdItems34.get(0).getChoseMaskBufferList();
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
				remoteSendJson(34, item34, null);
			}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				
			}
		}
		// Spins until another thread sets dataStreamFlag; there is no remote-only or timeout exit.
		while (!dataStreamFlag) {
		}
		// Two zero config bytes, the two count bytes, the first button byte, the low byte of the
		// mask length, then the first three mask bytes.
		byte[] datastream7 = { configFuntion[0], configFuntion[1], length[0],
				length[1], button[0], maksLength[1], mask[0], mask[1], mask[2] };
		dataStreamFlag = false;
		Constant.spt_data_stream = datastream7;// 保存选择的数据流
		resultByte = PageInteractiveDataAnalysis.feedbackData(
				Constant.spt_data_stream, mPageInteractiveData);
		Constant.spt_data_stream_button = new byte[] {0x00};
		return resultByte;
	}

	/**
	 * No wait: the packet is parsed into Constant.spt_data_stream, which is also the reply. The
	 * remote copy uses type 35, which has no case in remoteSendJson, so only type, mode and app
	 * are sent.
	 */
	private static byte[] dataStreamItem35(PageInteractiveData mPageInteractiveData, byte[] resultByte) {
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
				remoteSendJson(35, null, sendSockPage);
			}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				
			}
		}
		Constant.spt_data_stream = PageInteractiveDataAnalysis.spt_datastreamitem_id35(mPageInteractiveData);
		resultByte = PageInteractiveDataAnalysis.feedbackData(Constant.spt_data_stream, mPageInteractiveData);
		return resultByte;
	}

	/**
	 * Special function page: broadcast and mirrored, then answered at once with whatever
	 * Constant.continueSpecia holds, which is then reset to {0xff}; no wait occurs.
	 */
	private static byte[] specialFunchtion(PageInteractiveData mPageInteractiveData, byte[] resultByte) {
		ArrayList<SpecialFunction> item36 = PageInteractiveDataAnalysis.spt_special_function_id36(mPageInteractiveData);
		Intent item36Intent = new Intent("SPT_SPECIAL_FUNCTION_ID");
		Bundle item36bundle = new Bundle();
		item36bundle.putSerializable("SPT_SPECIAL_FUNCTION_ID", item36);
		item36bundle.putInt("type", 36);
		item36Intent.putExtras(item36bundle);
		mContext.sendBroadcast(item36Intent);
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
				remoteSendJson(36, item36, null);
			}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				
			}
		}
		resultByte = PageInteractiveDataAnalysis.feedbackData(Constant.continueSpecia, mPageInteractiveData);
		Constant.continueSpecia = new byte[]{(byte) 0xff};
		return resultByte;
	}

	/**
	 * Shared handler for trouble-code variants 0x25 to 0x2B. CallType is both the broadcast action
	 * and the extra key, and Type, 37 to 43, matches the cases remoteSendJson lists beside 14 and
	 * 27. It waits on CarDiagnose, clears haveData and answers with Constant.streamNextCode.
	 */
	private static byte[] spt_trouble_bode_id_ex(PageInteractiveData mPageInteractiveData, byte[] resultByte, String CallType, int Type) {
		ArrayList<SptTroubleTest> spe_trouble_bode_loopmode = PageInteractiveDataAnalysis.spe_trouble_bode_loopmode(mPageInteractiveData, Type);
		Intent TROUBLE_CODE = new Intent(CallType);
		Bundle TROUBLE_CODE_Bundle = new Bundle();
		TROUBLE_CODE_Bundle.putSerializable(CallType, spe_trouble_bode_loopmode);
		TROUBLE_CODE_Bundle.putInt("type", Type);
		TROUBLE_CODE.putExtras(TROUBLE_CODE_Bundle);
		mContext.sendBroadcast(TROUBLE_CODE);
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")){
				remoteSendJson(Type, spe_trouble_bode_loopmode, null);
			}else if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				
			}
		}
		CarDiagnoseBridge cdBridge = new CarDiagnoseBridge();
		CarDiagnose cd = new CarDiagnose(cdBridge);
		Thread mThread = new Thread(cd);
		mThread.start();
		try {
			mThread.join();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		haveData = false;
		resultByte = PageInteractiveDataAnalysis.feedbackData(Constant.streamNextCode, mPageInteractiveData);
		return resultByte;
	}

	/**
	 * Maps MainActivity.country through AndroidToLan.languages, first filling that field from the
	 * default locale's country when it is null or empty, so later calls reuse the stored country.
	 */
	public static int GetLocalLanguage() {
		if(MainActivity.country == null || MainActivity.country.length() <= 0){
			MainActivity.country = Locale.getDefault().getCountry();
		}
		return AndroidToLan.languages(MainActivity.country);
	}
	
	public static void getGGPname(String pszName) {
		
	}

	public static void notifyError(int Error) {

	}
	
	/**
	 * 解析成json串传送
	 */
	public static void remoteSendJson(int type, ArrayList<?> tro, Object data) {
		// Builds a DAT message with type, mode and app, plus data and position for the types
		// handled, then sends it. An exception in the switch is caught and the message still goes
		// out with the fields already set. Types 18, 19 and 34 go straight to
		// MainActivity.socketCall as bytes, or nowhere when it is null; all other types are queued
		// through sendDataString.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("type", type);
			json.put("mode", "DAT");
			json.put("app", "android");
			switch (type) {
			case -9:
				json.put("data", data.toString());
				json.put("position", "0");
				break;
			case 5:
			case 7:
			case 8:
				// Types 5, 7 and 8 all carry a Spt_Nobuttonbox_Text, sent as title and content.
				JSONObject details5 = new JSONObject();
				details5.put("messageTitle", "" + ((Spt_Nobuttonbox_Text) data).getTitle());
				details5.put("messageContent", ((Spt_Nobuttonbox_Text) data).getContent());
				json.put("data", details5);
				json.put("position", "0");
				break;
			case 6:
				JSONObject details1 = new JSONObject();
				details1.put("dialogStyle", "" + ((SptMessageBoxText) data).getDialogType());
				details1.put("messageTitle", "" + ((SptMessageBoxText) data).getDialogTitle());
				details1.put("messageContent", ((SptMessageBoxText) data).getDialogContent());
				json.put("data", details1);
				json.put("position", "0");
				break;
			case 9:
				ArrayList<SptActiveTestButton> spt_activeTestButtons = ((SptActiveTest)data).getActiveTestButtons();
				ArrayList<SptActiveTestStream> spt_activeTestStreams = ((SptActiveTest)data).getActiveTestStreams();
				JSONArray dates1 = new JSONArray();
				JSONObject detail1 = null;
				// Buttons go into "data" with their site as buttonId; streams go into "data1" with
				// name, value and unit.
				for (int i = 0; i < spt_activeTestButtons.size(); i++) {
					detail1 = new JSONObject();
					detail1.put("buttonId", spt_activeTestButtons.get(i).getActiveButtonSite());
					detail1.put("text", spt_activeTestButtons.get(i).getActiveButtonContent());
					dates1.put(i, detail1);
				}
				json.put("data", dates1);

				JSONArray dates2 = new JSONArray();
				JSONObject detail2 = null;
				for (int i = 0; i < spt_activeTestStreams.size(); i++) {
					detail2 = new JSONObject();
					detail2.put("datastreamName", spt_activeTestStreams.get(i).getDataStreamContent());
					detail2.put("datastreamValue", spt_activeTestStreams.get(i).getDataStreamStr());
					detail2.put("datastreamUnit", spt_activeTestStreams.get(i).getUnit());
					dates2.put(i, detail2);
				}
				json.put("data1", dates2);
				json.put("position", "0");
				
				break;
			case 10:
				json.put("data", data.toString());
				break;
			case 11:
				json.put("data", data.toString());
				break;
			case 1:
			case 28:
			case 29:
				// Position is entry 0's site; the first two entries are then removed from the
				// caller's list before the rest are sent as content. A list with fewer than two
				// entries makes remove throw, and the catch leaves data unset.
				if (tro.size() > 0) {
					json.put("position", "" + ((MenuData) tro.get(0)).getSite());
				} else {
					json.put("position", "0");
				}
				tro.remove(0);
				tro.remove(0);
				JSONArray dataMenu = new JSONArray();
				JSONObject detailMenu = null;
				for (int i = 0; i < tro.size(); i++) {
					detailMenu = new JSONObject();
					detailMenu.put("content", ((MenuData) tro.get(i))
							.getMenuContent());
					dataMenu.put(i, detailMenu);
				}
				json.put("data", dataMenu);
				break;
			case 14:
			case 27:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
				// Types 14, 27 and 37 to 43 share the trouble-code layout of code, description and
				// status.
				JSONArray dates14 = new JSONArray();
				JSONObject detail14 = null;
				for (int i = 0; i < tro.size(); i++) {
					detail14 = new JSONObject();
					detail14.put("dtcCode", ((SptTroubleTest) tro.get(i))
							.getTroubleCodeContent());
					detail14.put("dtcDescription",
							((SptTroubleTest) tro.get(i))
									.getTroubleDescribeContent());
					detail14.put("dtcStatus", ((SptTroubleTest) tro.get(i))
							.getTroubleStateContent());
					dates14.put(i, detail14);
				}
				json.put("data", dates14);
				json.put("position", "0");
				break;
			case 15:
				JSONObject details15 = new JSONObject();
				details15.put("messageDiait", "" + ((SptInputNumric) data).getDigit());
				details15.put("messageTitle", "" + ((SptInputNumric) data).getDialogTitle());
				details15.put("messageContent", ((SptInputNumric) data).getDialogContent());
				details15.put("messageInputHint", ((SptInputNumric) data).getInputHint());
				json.put("data", details15);
				json.put("position", "0");
				break;
			case 16:
				JSONObject details16 = new JSONObject();
				details16.put("messageTitle", "" + ((SptInputStringEx) data).getDialogTitle());
				details16.put("messageContent", ((SptInputStringEx) data).getDialogContent());
				details16.put("messageInputHint", ((SptInputStringEx) data).getInputHint());
				json.put("data", details16);
				json.put("position", "0");
				break;
			case 17:
				JSONArray dates17 = new JSONArray();
				JSONObject detail17 = null;
				for (int i = 0; i < tro.size(); i++) {
					detail17 = new JSONObject();
					detail17.put("content", ((SptStreamSelectIdItem) tro.get(i)).getStreamSelectStr());
					dates17.put(i, detail17);
				}
				json.put("data", dates17);
				// Position is entry 0's site as a number; an empty list throws here after data was
				// set, so position is left out.
				json.put("position", ((SptStreamSelectIdItem) tro.get(0)).getSite());
				break;
			case 18:
				JSONArray dates18 = new JSONArray();
				JSONObject detail18 = null;
				for (int i = 0; i < tro.size(); i++) {
					detail18 = new JSONObject();
					detail18.put("datastreamID", ((SptExDataStreamIdItem) tro.get(i)).getStreamTextId());
					detail18.put("datastreamName", ((SptExDataStreamIdItem) tro.get(i)).getStreamTextIdContent());
					// "datastreamUnit" carries the stream state text for this type.
					detail18.put("datastreamUnit", ((SptExDataStreamIdItem) tro.get(i)).getStreamState());
					detail18.put("datastreamValue", ((SptExDataStreamIdItem) tro.get(i)).getStreamStr());
					dates18.put(i, detail18);
				}
				json.put("data", dates18);
				json.put("position", "0");
				break;
			case 19:
				JSONArray dates19 = new JSONArray();
				JSONObject detail19 = null;
				for (int i = 0; i < tro.size(); i++) {
					detail19 = new JSONObject();
					detail19.put("datastreamID", ((SptVwDataStreamIdItem) tro.get(i)).getStreamTextId());
					detail19.put("datastreamName", ((SptVwDataStreamIdItem) tro.get(i)).getStreamTextIdContent());
					detail19.put("datastreamUnit", ((SptVwDataStreamIdItem) tro.get(i)).getStreamUnitIdContent());
					detail19.put("datastreamValue", ((SptVwDataStreamIdItem) tro.get(i)).getStreamStr());
					dates19.put(i, detail19);
				}
				json.put("data", dates19);
				json.put("position", "0");
				break;
			case 30:
				JSONObject details20 = new JSONObject();
				// For type 30 data is the aging window string, wrapped under "content".
				details20.put("content", data);
				json.put("data", details20);
				json.put("position", "0");
				break;
			case 36:
				JSONArray dates36 = new JSONArray();
				JSONObject detail36 = null;
				for (int i = 0; i < tro.size(); i++) {
					detail36 = new JSONObject();
					detail36.put("title", ((SpecialFunction) tro.get(i)).getCustomTitle());
					detail36.put("bottonCount", ((SpecialFunction) tro.get(i)).getButtonCount());
					detail36.put("columsCount", ((SpecialFunction) tro.get(i)).getColumsCount());
					
					JSONArray bottonList = new JSONArray();
					JSONObject bottonDetail = null;
					// Button, column content and column title lists each become an array of
					// "content" objects in list order.
					for (int j = 0; j < ((SpecialFunction) tro.get(i)).getButtonList().size(); j++) {
						bottonDetail = new JSONObject();
						bottonDetail.put("content", ((SpecialFunction) tro.get(i)).getButtonList().get(j));
						bottonList.put(j, bottonDetail);
					}
					detail36.put("bottonList", bottonList);
					
					JSONArray columsContentList = new JSONArray();
					JSONObject columsContentDetail = null;
					for (int j = 0; j < ((SpecialFunction) tro.get(i)).getColumsContentList().size(); j++) {
						columsContentDetail = new JSONObject();
						columsContentDetail.put("content", ((SpecialFunction) tro.get(i)).getColumsContentList().get(j));
						columsContentList.put(j, columsContentDetail);
					}
					detail36.put("columsContentList", columsContentList);
					
					JSONArray columsTitleList = new JSONArray();
					JSONObject columsTitleDetail = null;
					for (int j = 0; j < ((SpecialFunction) tro.get(i)).getColumsTitleList().size(); j++) {
						columsTitleDetail = new JSONObject();
						columsTitleDetail.put("content", ((SpecialFunction) tro.get(i)).getColumsTitleList().get(j));
						columsTitleList.put(j, columsTitleDetail);
					}
					detail36.put("columsTitleList", columsTitleList);
					
					dates36.put(i, detail36);
				}
				json.put("data", dates36);
				json.put("position", "0");
				break;
			case 44:
				// Type 44 data is the String array from the no-wait message box, one object per
				// line.
				String[] content = (String[]) data;
				JSONArray messageBoxArr = new JSONArray();
				for(int i = 0; i < content.length; i ++) {
					JSONObject obj = new JSONObject();
					obj.put("content", content[i]);
					messageBoxArr.put(i, obj);
				}
				json.put("data", messageBoxArr);
				json.put("position", "0");
				break;
			case 45:
				JSONObject progressbar45 = new JSONObject();
				progressbar45.put("content", ((Spt_Progressbar_Box)data).getContent());
				progressbar45.put("progressbarTtitle", ((Spt_Progressbar_Box)data).getTitle());
				progressbar45.put("length", ((Spt_Progressbar_Box)data).getProgressbarLen());
				json.put("data", progressbar45);
				json.put("position", "0");
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 18、19、34 直接通过 socketCall 发送
		if (type != 18 && type != 19 && type != 34) {
			sendDataString(json.toString());
		} else if (MainActivity.socketCall != null) {
			MainActivity.socketCall.send(json.toString().getBytes(), 0);
		}
	}

	/**
	 * Sends a CMD message whose data is data.toString(); any exception, including one from a null
	 * data, is dropped silently and nothing is sent.
	 */
	public static void remoteSendClickData(int type, ArrayList<?> tro,
			Object data) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("app", "android");
			json.put("mode", "CMD");
			json.put("data", data.toString());
			sendDataString(json.toString());
		} catch (Exception e) {
		}
	}
	
	/**
	 * Appends the message to MainActivity.socketDataAsy's list and wakes its thread when it is
	 * waiting; with no socketDataAsy the message is dropped.
	 */
	public static void sendDataString(String json) {
		if (MainActivity.socketDataAsy != null) {
			MainActivity.socketDataAsy.addListInArrary(json);
			if (MainActivity.socketDataAsy.isWait()) {
				MainActivity.socketDataAsy.notifyThread();
			}
		}
	}
	
	/**
	 * Only wakes the sender thread when it is waiting, so queued messages can be processed;
	 * nothing is added.
	 */
	public static void resendDataString() {
		if (MainActivity.socketDataAsy != null) {
			if (MainActivity.socketDataAsy.isWait()) {
				MainActivity.socketDataAsy.notifyThread();
			}
		}
	}
}
