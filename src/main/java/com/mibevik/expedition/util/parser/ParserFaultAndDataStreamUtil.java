/*
 * Turns binary diagnosis frames into fault-code and live-data results and passes them on.
 * startParser is the main entry point. In local mode it switches on a command byte and either
 * broadcasts intents or starts the stream screen. Otherwise it splits the frame into two blocks,
 * builds one JSON reply for DiagnoseServiceUtil, and then makes two DataStreamUtil sends. The
 * lookup methods each copy a GGP text library (a bundled raw resource or a file under a
 * DiagnoseService path) into an app-private directory, open it with SearchId, turn four-byte IDs
 * into text, and close it. Static flags such as isOBD, isFirstJumStream, isEnGGP and faultsSize
 * are shared across calls, and startParserFastDiag handles a separate, shorter frame layout.
 */
package com.mibevik.expedition.util.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultModel;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.expedition.BluetoothChat.OBDStreamActivity;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.PageInteractiveDataAnalysis;
import com.mibevik.expedition.model.DiagInfoModel;
import com.mibevik.expedition.util.DataStreamUtil;
import com.mibevik.expedition.util.DiagnoseService;
import com.mibevik.util.DisplayUtils;
import com.mibevik.util.KillProcess;
import com.mibevik.util.MeasureConversion;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding the Context used for resources, private directories, broadcasts and activity
 * starts; every parse method is an instance method that depends on it, while the flags below are
 * static and visible to other classes.
 */
public class ParserFaultAndDataStreamUtil {

	/**
	 * Created on the first getInstance call; the Context passed then is kept, and the Context
	 * argument of later calls is ignored.
	 */
	private static ParserFaultAndDataStreamUtil mInstance;
	private Context context;
	/**
	 * Gates the per-fault and per-item log lines; with false only the summary logs are written.
	 */
	private boolean debug = false;
	/**
	 * Count of fault IDs seen by the last parserFalult or parserFaultClearToJSON call, reset at
	 * their start and reported as fsize. It is incremented before the description check, so it can
	 * exceed the number of JSON fault entries when a library text has no NUL separator.
	 */
	private static int faultsSize;
	public static final String TYPE_SYS_SEPARATOR = "&,*";
	
	/**
	 * System type values compared with getSysType when grouping non-OBD systems; types 1 to 4 go
	 * to the engine group, while 0 falls through to the body group because neither list names it.
	 */
	public static final int TYPE_FAULT_SYS_OBD = 0;
	public static final int TYPE_FAULT_SYS_ENGINE = 1;
	public static final int TYPE_FAULT_SYS_WAVEBOX = 2;
	public static final int TYPE_FAULT_SYS_ABS = 3;
	public static final int TYPE_FAULT_SYS_GASBAG = 4;
	/**
	 * When true, copies from a path-based library are named with _EN whatever the language from
	 * DataStreamUtil is; the bundled-resource OBD branch ignores it and picks the name from the
	 * language alone.
	 */
	public static boolean isEnGGP;
	/**
	 * Set to false by the first local 0x13 frame so only that frame opens OBDStreamActivity; later
	 * frames are broadcast to the open screen. Nothing in this class sets it back to true.
	 */
	public static boolean isFirstJumStream = true;
	/**
	 * Set to 0 at the start of each startParser call and to 1 only for a local 0x11 fault frame.
	 */
	public static int isLocalObd;
	/**
	 * Prefix lists used by checkStrContains to split OBD fault codes into seven buckets; a code
	 * goes to the first list that matches, tested in order 1 to 6, and a code matching none goes
	 * to bucket 7.
	 */
	private static List<String> obd_sys_str_1 = new ArrayList<String>();
	private static List<String> obd_sys_str_2 = new ArrayList<String>();
	private static List<String> obd_sys_str_3 = new ArrayList<String>();
	private static List<String> obd_sys_str_4 = new ArrayList<String>();
	private static List<String> obd_sys_str_5 = new ArrayList<String>();
	private static List<String> obd_sys_str_6 = new ArrayList<String>();

	static {
		// Matching is by substring, so list order matters: "P0301" contains no entry of list 1 and
		// lands in list 2 through "P03".
		obd_sys_str_1.add("P00");
		obd_sys_str_1.add("P01");
		obd_sys_str_1.add("P02");
		obd_sys_str_1.add("P20");
		obd_sys_str_1.add("P21");
		obd_sys_str_1.add("P22");
		obd_sys_str_1.add("P2A");
		obd_sys_str_1.add("P30");
		obd_sys_str_1.add("P31");
		obd_sys_str_1.add("P32");

		obd_sys_str_2.add("P03");
		obd_sys_str_2.add("P23");
		obd_sys_str_2.add("P33");

		obd_sys_str_3.add("P04");
		obd_sys_str_3.add("P24");

		obd_sys_str_4.add("P05");

		obd_sys_str_5.add("P06");
		obd_sys_str_5.add("P26");

		// List 6 holds two-character entries, so any code containing U1 to U4 anywhere matches it
		// unless an earlier list matched first.
		obd_sys_str_6.add("U1");
		obd_sys_str_6.add("U2");
		obd_sys_str_6.add("U3");
		obd_sys_str_6.add("U4");
	}

	/**
	 * Set true by each handled local command (0x11, 0x12, 0x13, 0x29); this class never clears it.
	 */
	public static boolean isOBD;

	/**
	 * Private so instances only come from getInstance.
	 */
	private ParserFaultAndDataStreamUtil(Context context) {
		this.context = context;
	}

	/**
	 * Lazy creation with no locking; the Context of whichever call creates the instance is the one
	 * kept.
	 */
	public static ParserFaultAndDataStreamUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ParserFaultAndDataStreamUtil(context);
		}
		return mInstance;
	}

	/**
	 * Entry point for one complete frame, where bytes_kal[6] is the command or mode byte. Local
	 * diagnosis dispatches on it to broadcasts, while remote diagnosis parses faults and data into
	 * one JSON reply. Any exception inside, including a frame too short for the arraycopy calls,
	 * becomes onDiagnoseFail(1011). In remote mode the two follow-up sends run whether parsing
	 * succeeded or not.
	 */
	public void startParser(byte[] bytes_kal) {
		try {
			// Constant.isLocalDiag selects the local path (intents and screens) over the remote
			// path (JSON callback).
			if (Constant.isLocalDiag) {
				isLocalObd = 0;
				// OBD
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "startParser ---- "
						+ bytes_kal[6], "ing");
				switch (bytes_kal[6]) {
				// 0xFF means no diagnosis came back, so a blocking dialog is shown instead of
				// results.
				case (byte) 0xFF:
					showOBDNoDiag();
					break;
				case (byte) 0x11://读取故障码
					isOBD = true;
					isLocalObd = 1;
					// The whole frame goes to parserFaultOnkeyClear, which finds its own offsets;
					// the grouped systems travel as a parcelable list under obd_read_fault and can
					// be null when the frame parser yields nothing.
					ArrayList<FaultSysBean> fault_sys_list = new ArrayList<>();
					fault_sys_list = parserFaultOnkeyClear(bytes_kal);
					Intent fault_intent = new Intent("StartObdDiagFaultActivitys");
					fault_intent.putParcelableArrayListExtra("obd_read_fault", fault_sys_list);
					context.sendBroadcast(fault_intent);
					break;
				case (byte) 0x12://清除故障码
					isOBD = true;
					// The clear result is an int array from PageInteractiveDataAnalysis, passed
					// unchanged as obd_clear_fault.
					int[] clearResult = PageInteractiveDataAnalysis
							.parserOBDDiagInfoOneKeyClear(bytes_kal);
					Intent clear_intent = new Intent("StartObdDiagClearFaultActivitys");
					clear_intent.putExtra("obd_clear_fault", clearResult);
					context.sendBroadcast(clear_intent);
					break;
				case (byte) 0x13:
					// 数据流
					isOBD = true;
					ArrayList<SptExDataStreamIdItem> streams = new ArrayList<>();
					// Local stream frame: bytes 7 and 8 give the payload length, decoded by
					// intPackLength, and the payload starts at 9; a length of 40 copies bytes 9 to
					// 48 into obddslength_data.
					byte[] dsobdArray_data = new byte[2];
					System.arraycopy(bytes_kal, 7, dsobdArray_data, 0, 2);
					int size_obdds = ByteHexHelper
							.intPackLength(dsobdArray_data);
					byte[] obddslength_data = new byte[size_obdds];
					System.arraycopy(bytes_kal, 9, obddslength_data, 0,
							size_obdds);
					streams = parserOBDDataStream(obddslength_data);
					// The first stream frame starts OBDStreamActivity with the list and returns at
					// once; because the flag stays false, each later frame goes out as a
					// StartObdDiagStreamActivitys broadcast instead.
					if (ParserFaultAndDataStreamUtil.isFirstJumStream) {
						ParserFaultAndDataStreamUtil.isFirstJumStream = false;
						Intent data_intet = new Intent(context,
								OBDStreamActivity.class);
						data_intet.putExtra("obd_stream", streams);
						context.startActivity(data_intet);
						return;
					}
					Intent data_intent = new Intent("StartObdDiagStreamActivitys");
					data_intent.putExtra("obd_stream", streams);
					context.sendBroadcast(data_intent);
					break;
				case (byte) 0x29:
					// Constant.obdStart is raised before the StartObdDiagActivity broadcast, so
					// receivers see it already set.
					isOBD = true;
					Constant.obdStart = true;
					Intent startIntent = new Intent("StartObdDiagActivity");
					context.sendBroadcast(startIntent);
					break;
				}
			} else {
				// Remote path: the results are gathered into one JSON reply instead of broadcasts.
				isLocalObd = 0;

				JSONObject result_faults = new JSONObject();
				// result_ds starts as an empty list so streamToJson always has something to
				// serialize on this path.
				ArrayList<DataStreamModel> result_ds = new ArrayList<>();
				// In diagnosis modes 2, 6 and 7 the frame is read from its start by
				// parserFaultClearToJSON; no data block is parsed, so result_ds stays empty.
				if (DiagnoseService.mDiagMode == 2
						|| DiagnoseService.mDiagMode == 6
						|| DiagnoseService.mDiagMode == 7) {
					result_faults = parserFaultClearToJSON(bytes_kal);
				} else {
					if (!Constant.isLocalDiag) {

						// Remote frame layout: byte 6 is the mode of the first block, 7 and 8 its
						// length, then its payload. The second block's mode byte follows directly,
						// then its two length bytes and payload. With faultLength 10, the second
						// mode byte is at 19, its length at 20 and 21, and its payload starts at
						// 22.
						int faultBeginIndex = 6;
						int faultLength = 0;
						int dsBeginIndex = 6;
						int dsLength = 0;
						int dsEndIndex = 6;

						byte[] faultsArray_data = new byte[2];
						System.arraycopy(bytes_kal, faultBeginIndex + 1,
								faultsArray_data, 0, 2);
						faultLength = ByteHexHelper
								.intPackLength(faultsArray_data);
						byte[] flength_data = new byte[faultLength];
						System.arraycopy(bytes_kal, faultBeginIndex + 3,
								flength_data, 0, faultLength);
						dsEndIndex = faultBeginIndex + 3 + faultLength;

						dsBeginIndex = dsEndIndex + 1;
						byte[] dsArray_data = new byte[2];
						System.arraycopy(bytes_kal, dsBeginIndex, dsArray_data,
								0, 2);
						dsLength = ByteHexHelper.intPackLength(dsArray_data);
						byte[] dslength_data = new byte[dsLength];
						System.arraycopy(bytes_kal, dsBeginIndex + 2, dslength_data,
								0, dsLength);

						// 模式
						byte fmodel = bytes_kal[faultBeginIndex];
						byte dsmodel = bytes_kal[dsEndIndex];

						// Either block can carry either kind: mode 0x01 means faults and 0x03
						// means data stream. The first block is checked first; if its mode is 0x01
						// the second block is never searched for faults, even when faultLength is
						// 0.
						if (fmodel == 0x01) {
							if (faultLength > 0) {
								result_faults = parserFalult(flength_data);
							}
						} else {
							if (dsmodel == 0x01) {
								if (dsLength > 0) {
									result_faults = parserFalult(dslength_data);
								}
							}
						}


						// Same choice for the data stream: the first block is used when its mode
						// is 0x03, otherwise the second block when its mode is 0x03 and its length
						// is non-zero.
						if (fmodel == 0x03) {
							if (faultLength > 0) {
								result_ds = parserDataStream(flength_data);
							}
						} else {
							if (dsmodel == 0x03) {
								if (dsLength > 0) {
									result_ds = parserDataStream(dslength_data);
								}

							}
						}

					}
				}

				if (!Constant.isLocalDiag) {
					// diag_faults is the fault JSON object; diag_datas is the string from
					// streamToJson (array text, not a nested array); fsize is faultsSize.
					// faultsSize is not reset on this path, so a frame without a fault block
					// reports the count from the last fault parse. A null result_faults leaves
					// diag_faults out, since put with null removes the key.
					JSONObject returnJSON = new JSONObject();
					returnJSON.put("diag_faults", result_faults);
					returnJSON.put("diag_datas", streamToJson(result_ds));
					returnJSON.put("fsize", faultsSize);
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "故障码：" + result_faults, "ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "数据流：" + returnJSON.getString("diag_datas"), "ing");

					DiagnoseServiceUtil.getInstance(context).onDiagnoseComplete(
							returnJSON.toString());
				}
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
					"startParser ArrayIndexOutOfBoundsException", "ing");
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		} catch (IndexOutOfBoundsException e) {
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
					"startParser IndexOutOfBoundsException", "ing");
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		} catch (Exception e) {
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
					"startParser diagnose result fail:" + e.getMessage(), "ing");
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		}
		// Runs after success or failure in remote mode: request data-stream mode, block the
		// calling thread for 3000 ms, then send FIXED_DATA.
		if (!Constant.isLocalDiag) {
			DataStreamUtil.getInstance(context).sendData(
					DataStreamUtil.MODE_DATA_STREAM);

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			DataStreamUtil.getInstance(context).sendData(
					DataStreamUtil.FIXED_DATA);
		}
	}

	/***
	 * 解析故障码
	 * 
	 * @param bytes
	 *            需要解析的数据
	 * @return 用JSONObject 封装起来，返回
	 */
	public JSONObject parserFalult(byte[] bytes) throws Exception {
		// Builds {syss:[{name, content:[{sys, faults:[...]}]}]} from a fault block.
		// parserDiagInfo104 splits the block into one DiagInfoModel per system. For each system,
		// the code copies and opens the GGP library and turns fault IDs into code and description
		// text. Each system is then filed into the seven-bucket OBD group or into the engine,
		// safety or body group by system type.
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserFalult  故障码完整数据16进制:"+ByteHexHelper.bytesToHexString(bytes), "ing");
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserFalult  故障码系统个数:"+bytes[0]+bytes[1], "ing");
		ArrayList<DiagInfoModel> listdInfos = PageInteractiveDataAnalysis
				.parserDiagInfo104(bytes);
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserFalult  故障码系统  解析完成", "ing");
		// One SearchId serves all systems of the block; for each system it is opened on a fresh
		// copy and closed after that system's faults are read.
		SearchId ggpSearchId = new SearchId();
		// A system ID of four 0xFF bytes selects the OBD library; any other ID is read from the
		// SGM library found through DiagnoseService.filePath.
		byte[] OBD_ID = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF };
		// Reset here; it counts every fault ID across all systems of this block.
		faultsSize = 0;
		JSONArray resultSysJSONArray = new JSONArray();
		// A null or empty system list goes to the placeholder branch at the end instead.
		if (listdInfos != null && listdInfos.size() > 0) {
			JSONArray engineJSONArray = new JSONArray();
			JSONArray bodyJSONArray = new JSONArray();
			JSONArray waveJSONArray = new JSONArray();

			for (int j = 0; j < listdInfos.size(); j++) {
				DiagInfoModel diagInfoModel = listdInfos.get(j);
				// OBD
				String sysId_str = ByteHexHelper.bytesToHexString(diagInfoModel
						.getSysID());
				// Both IDs are compared as hex strings, ignoring case, so only four 0xFF bytes
				// take the OBD branch.
				String off_byte_str = ByteHexHelper
						.bytesToHexString(OBD_ID);
				String ggpFileName = "";
				String sysName = "";

				int ret = 0;
				if (sysId_str.equalsIgnoreCase(off_byte_str)) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserFalult ------> ODB 车系", "ing");
					// OBD
					InputStream input_obd = null;
					// With no obdfilePath (null, empty or the text "null") a bundled raw resource
					// is used: Chinese when the language is CN, English otherwise. With a path,
					// the file from getGGPPath is used and isEnGGP decides the copy name.
					if (stringIsEmpty(DiagnoseService.obdfilePath)) {
						// OBD默认是英文
						if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
								context).getLanguage())) {
							input_obd = context.getResources().openRawResource(
									R.raw.obd2_en);
							ggpFileName = "OBD_EN.GGP";
						} else {
							input_obd = context.getResources().openRawResource(
									R.raw.eobd2_cn);
							ggpFileName = "OBD_CN.GGP";
						}
					} else {
						String ggpPath = PageInteractiveDataAnalysis
								.getGGPPath(DiagnoseService.obdfilePath,
										DataStreamUtil.getInstance(context)
												.getLanguage());
						input_obd = new FileInputStream(ggpPath);
						if (isEnGGP) {
							ggpFileName = "OBD_EN.GGP";
						} else {
							ggpFileName = "OBD_"
									+ DataStreamUtil.getInstance(context)
											.getLanguage().toUpperCase()
									+ ".GGP";
						}
					}
					// The library is copied into an app-private directory under a fixed name and
					// opened from there. The old copy is deleted first so each call writes a fresh
					// one. If the delete fails, exists stays true, the copy is skipped and the old
					// file is opened. Copy errors are only printed, and a missing file is only
					// logged before ggpOpen.
					File dir = context.getDir("obdfile", 0);// Context.MODE_PRIVATE
					FileOutputStream out = null;
					File filesObd_obd = null;
					try {
						filesObd_obd = new File(dir,ggpFileName);
						try{
						if (filesObd_obd.exists())
							filesObd_obd.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
						if (!filesObd_obd.exists()) {
							out = new FileOutputStream(
									filesObd_obd);
							byte[] buffer = new byte[1024];
							int count;
							while ((count = input_obd.read(buffer)) != -1) {
								out.write(buffer, 0, count);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					String ggpPath = dir+"/"+ggpFileName;
					File ggpFile = new File(ggpPath);
					if (!ggpFile.exists()){
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserFalult ------> ODB 文件读取失败", "ing");
					}
					// Streams are closed only after the copy attempt; closeQuietly accepts the
					// null out left when the copy was skipped.
					closeQuietly(out);
					closeQuietly(input_obd);
					// ret is only logged; the lookups below run even when opening failed.
					ret = ggpSearchId.ggpOpen(ggpPath);
					sysName = "OBD";
				} else {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> SGM 车系", "ing");
					// SGM
					String ggpPath = PageInteractiveDataAnalysis.getGGPPath(
							DiagnoseService.filePath, DataStreamUtil
									.getInstance(context).getLanguage());
					// The SGM copy goes under sgmfile, named SGM_EN or SGM_ plus the upper-cased
					// language, with the same delete-then-copy steps as the OBD branch.
					if (isEnGGP) {
						ggpFileName = "SGM_EN.GGP";
					} else {
						ggpFileName = "SGM_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}
					FileOutputStream out_sgm = null;
					File dir = context.getDir("sgmfile",0);//Context.MODE_PRIVATE
					File filesObd_sgm = null;
					InputStream inputStream = null;
					try {
						// The source is opened inside the try, so a missing file is only printed;
						// because this happens before the delete, any earlier copy survives and is
						// what ggpOpen then reads.
						inputStream = new FileInputStream(ggpPath);
						filesObd_sgm = new File(dir,ggpFileName);
						try{
						if (filesObd_sgm.exists())
							filesObd_sgm.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
						if (!filesObd_sgm.exists()) {
							out_sgm = new FileOutputStream(filesObd_sgm);
							byte[] buffer = new byte[1024];
							int count;
							while ((count = inputStream.read(buffer)) != -1) {
								out_sgm.write(buffer, 0, count);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					closeQuietly(out_sgm);
					closeQuietly(inputStream);
					String sgm_path = dir+"/"+ggpFileName;
					ret = ggpSearchId.ggpOpen(sgm_path);
					
				}
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> open result:"+ret, "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 保存的故障码个数:" + diagInfoModel.getFaultIDs().size(), "ing");
				// carId and carTypeName are per system: they are worked out for the first OBD
				// fault that needs them and reused for the rest.
				int carId = -1;
				String carTypeName = "";
				// Non-OBD systems take their display name from the library. The four ID bytes are
				// packed big-endian into an int and looked up with type 1: 00 01 02 03 gives
				// 0x00010203 = 66051. A first byte of 0x80 or more makes the int negative.
				if (!sysId_str.equalsIgnoreCase(off_byte_str)) {
					// 取系统码
					byte[] bytes_gb = ggpSearchId.getTextFromLibReturnByte(
							((diagInfoModel.getSysID()[0] & 0xff) * 0x1000000
									+ (diagInfoModel.getSysID()[1] & 0xff)
									* 0x10000
									+ (diagInfoModel.getSysID()[2] & 0xff)
									* 0x100
									+ (diagInfoModel.getSysID()[3] & 0xff)),
							1);
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 系统16进制:"+ByteHexHelper.bytesToHexString(bytes_gb), "ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 系统码:"+ByteHexHelper.byteToWord(bytes_gb), "ing");
					sysName = ByteHexHelper.byteToWord(bytes_gb);
				}
				JSONArray faultJSONarray = new JSONArray();

				// getFaultIDs, getFaultStates and getFaultStrs are read with the same index, so
				// they must be of equal length.
				for (int i = 0; i < diagInfoModel.getFaultIDs().size(); i++) {
					faultsSize++;
					byte[] belogCarID = diagInfoModel.getFaultIDs().get(i);
					// For OBD faults whose third byte has 0x1 in its high nibble, byte 1 of the ID
					// is replaced by a car ID before lookup. This changes both the reported hex id
					// and the library key. The array is modified inside diagInfoModel itself.
					if (sysId_str.equalsIgnoreCase(off_byte_str)
							&& ((diagInfoModel.getFaultIDs().get(i))[2] & 0xF0) == 0x10) {
						// 获取车型名称
						if (carTypeName.length() == 0) {
							// The car type is the path part after "VEHICLES/" up to the last
							// slash. For "/sd/VEHICLES/ABC/x.bin", indexOf gives 4, plus 9 gives
							// 13, the last slash is at 16, and substring gives "ABC". If either
							// marker is missing the name stays empty.
							String name = DiagnoseService.filePath;
							int startlocation = name.indexOf("VEHICLES/");
							int endlocation = name.lastIndexOf("/");
							if (startlocation != -1 && endlocation != -1) {
								startlocation = startlocation + 9;
								if (startlocation != endlocation) {
									carTypeName = name.substring(
											startlocation, endlocation
											);
								}
							}
						}
						if (carId == -1) {
							carId = FaultCarIdList.getCarId(carTypeName);
						}
						// Only the low 8 bits of carId are stored; a -1 becomes 0xFF.
						belogCarID[1] = (byte) carId;
						diagInfoModel.getFaultIDs().set(i, belogCarID);

					}
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 故障码1:"+ByteHexHelper.bytesToHexString(diagInfoModel
								.getFaultIDs().get(i)), "ing");
					}
					// 取故障码描述
					String faultID = ByteHexHelper
							.bytesToHexString(diagInfoModel.getFaultIDs()
									.get(i));
					// The description is looked up with type 6, using the same big-endian packing
					// of the possibly patched ID bytes.
					byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
							((diagInfoModel.getFaultIDs().get(i)[0] & 0xff)
									* 0x1000000
									+ (diagInfoModel.getFaultIDs().get(i)[1] & 0xff)
									* 0x10000
									+ (diagInfoModel.getFaultIDs().get(i)[2] & 0xff)
									* 0x100 + (diagInfoModel.getFaultIDs()
									.get(i)[3] & 0xff)), 6);
					
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 故障码16进制:"+ByteHexHelper.bytesToHexString(faultbytes), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 故障码:"+ByteHexHelper.byteToWord(faultbytes), "ing");
					}
					// The state bytes are packed the same way; FFFFFFFF wraps to -1, so the
					// non-OBD check below tests for -1 and for the hex text "FFFFFFFF".
					int s_id = ((diagInfoModel.getFaultStates().get(i)[0] & 0xff)
							* 0x1000000
							+ (diagInfoModel.getFaultStates().get(i)[1] & 0xff)
							* 0x10000
							+ (diagInfoModel.getFaultStates().get(i)[2] & 0xff)
							* 0x100 + (diagInfoModel.getFaultStates().get(i)[3] & 0xff));
					String stateStr = ByteHexHelper
							.bytesToHexString(diagInfoModel.getFaultStates()
									.get(i));
					
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 故障码状态："+stateStr, "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> s_id=" + s_id, "ing");
					}
					String type = "";
					// OBD states are fixed values mapped to string resources: 3, 7 and 10 each get
					// a label, and any other value leaves status empty.
					if (sysId_str.equalsIgnoreCase(off_byte_str)){
						if (s_id == 3){
							type = context.getString(R.string.fault_state_3);
						}else if (s_id == 7){
							type = context.getString(R.string.fault_state_7);
						}else if (s_id == 10){
							type = context.getString(R.string.fault_state_a);
						}
					} else {
						// Non-OBD status is library text looked up with type 7; it is skipped for
						// 0 and for all-0xFF state bytes.
						if (s_id != 0x00 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
							byte[] typebytes = ggpSearchId
									.getTextFromLibReturnByte(s_id, 7);
							type = ByteHexHelper.byteToWord(typebytes);
							if (debug) {
								ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 故障码16进制:"+ByteHexHelper.bytesToHexString(typebytes), "ing");
								ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFalult ------> 故障码:"+ByteHexHelper.byteToWord(typebytes), "ing");
							}
						}
					}
					// Library text holds the code and description split by a NUL, giving code =
					// part 0 and description = part 1. Non-blank text without a NUL produces no
					// entry. Blank text falls back to the raw code from getFaultStrs, with the hex
					// ID as description.
					String faultStr = ByteHexHelper.byteToWord(faultbytes);
					if (faultStr != null && !faultStr.trim().equals("")) {
						String arr[] = faultStr.split("\0");
						if (arr.length >= 2) {
							JSONObject object = new JSONObject();
							object.put("id", faultID);
							object.put("code", arr[0]);
							object.put("fault_description", arr[1]);
							object.put("clean_status", "");
							object.put("status", type);
							faultJSONarray.put(object);
						}
					} else {
						JSONObject object = new JSONObject();
						object.put("id", faultID);
						object.put(
								"code",
								ByteHexHelper.byteToWord(diagInfoModel
										.getFaultStrs().get(i)));
						object.put("fault_description", ByteHexHelper
								.bytesToHexString(diagInfoModel.getFaultIDs()
										.get(i)));
						object.put("clean_status", "");
						object.put("status", type);
						faultJSONarray.put(object);
					}
				}

				// Closed once per system, before the next system opens its own copy.
				ggpSearchId.ggpClose();
				// Each OBD system becomes one top-level group holding all seven buckets, including
				// empty ones. It is appended to syss at once, so it comes before the engine,
				// safety and body groups added after the loop.
				if (sysId_str.equalsIgnoreCase(off_byte_str)) { // OBD

					JSONArray obd_sub_json_array = new JSONArray();
					JSONArray obd_json_array_1 = new JSONArray();
					JSONArray obd_json_array_2 = new JSONArray();
					JSONArray obd_json_array_3 = new JSONArray();
					JSONArray obd_json_array_4 = new JSONArray();
					JSONArray obd_json_array_5 = new JSONArray();
					JSONArray obd_json_array_6 = new JSONArray();
					JSONArray obd_json_array_7 = new JSONArray();

					// Buckets are chosen with checkStrContains on the upper-cased code, testing
					// lists 1 to 6 in order.
					for (int j_1 = 0; j_1 < faultJSONarray.length(); j_1++) {
						JSONObject fault_json = (JSONObject) faultJSONarray
								.get(j_1);

						if (checkStrContains(fault_json.getString("code")
								.toUpperCase(), obd_sys_str_1)) {
							obd_json_array_1.put(fault_json);
						} else if (checkStrContains(fault_json.getString("code")
								.toUpperCase(), obd_sys_str_2)) {
							obd_json_array_2.put(fault_json);
						} else if (checkStrContains(fault_json.getString("code")
								.toUpperCase(), obd_sys_str_3)) {
							obd_json_array_3.put(fault_json);
						} else if (checkStrContains(fault_json.getString("code")
								.toUpperCase(), obd_sys_str_4)) {
							obd_json_array_4.put(fault_json);
						} else if (checkStrContains(fault_json.getString("code")
								.toUpperCase(), obd_sys_str_5)) {
							obd_json_array_5.put(fault_json);
						} else if (checkStrContains(fault_json.getString("code")
								.toUpperCase(), obd_sys_str_6)) {
							obd_json_array_6.put(fault_json);
						} else {
							obd_json_array_7.put(fault_json);
						}

					}

					// Bucket names come from the seven fault_obd_sys_child strings, in bucket
					// order.
					JSONObject sysJO_1 = new JSONObject();
					sysJO_1.put("sys", context.getString(R.string.fault_obd_sys_child_1));
					sysJO_1.put("faults", obd_json_array_1);
					obd_sub_json_array.put(sysJO_1);

					JSONObject sysJO_2 = new JSONObject();
					sysJO_2.put("sys", context.getString(R.string.fault_obd_sys_child_2));
					sysJO_2.put("faults", obd_json_array_2);
					obd_sub_json_array.put(sysJO_2);

					JSONObject sysJO_3 = new JSONObject();
					sysJO_3.put("sys", context.getString(R.string.fault_obd_sys_child_3));
					sysJO_3.put("faults", obd_json_array_3);
					obd_sub_json_array.put(sysJO_3);

					JSONObject sysJO_4 = new JSONObject();
					sysJO_4.put("sys", context.getString(R.string.fault_obd_sys_child_4));
					sysJO_4.put("faults", obd_json_array_4);
					obd_sub_json_array.put(sysJO_4);

					JSONObject sysJO_5 = new JSONObject();
					sysJO_5.put("sys", context.getString(R.string.fault_obd_sys_child_5));
					sysJO_5.put("faults", obd_json_array_5);
					obd_sub_json_array.put(sysJO_5);

					JSONObject sysJO_6 = new JSONObject();
					sysJO_6.put("sys", context.getString(R.string.fault_obd_sys_child_6));
					sysJO_6.put("faults", obd_json_array_6);
					obd_sub_json_array.put(sysJO_6);

					JSONObject sysJO_7 = new JSONObject();
					sysJO_7.put("sys", context.getString(
							R.string.fault_obd_sys_child_7));
					sysJO_7.put("faults", obd_json_array_7);
					obd_sub_json_array.put(sysJO_7);

					// The OBD wrapper uses the same name and content keys as the other groups.
					JSONObject allJso0 = new JSONObject();
					allJso0.put("content", obd_sub_json_array);
					allJso0.put("name", context.getString(
							R.string.fault_car_obdysys_child_0));
					resultSysJSONArray.put(allJso0);

				} else {
				// Non-OBD systems become {faults, sys} entries grouped by getSysType: 1 to 5, 7
				// and 15 go to engine; 6, 8, 11, 12, 13 and 18 go to the safety array; anything
				// else, 0 included, goes to body.
				JSONObject sysJSONObject = new JSONObject();
				sysJSONObject.put("faults", faultJSONarray);
				sysJSONObject.put("sys", sysName);

				if (listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_ENGINE
						|| listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_WAVEBOX
						|| listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_ABS
						|| listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_GASBAG
						|| listdInfos.get(j).getSysType() == 5
						|| listdInfos.get(j).getSysType() == 7
						|| listdInfos.get(j).getSysType() == 15) {
					engineJSONArray.put(sysJSONObject);
				} else if (listdInfos.get(j).getSysType() == 6
						|| listdInfos.get(j).getSysType() == 8
						|| listdInfos.get(j).getSysType() == 11
						|| listdInfos.get(j).getSysType() == 12
						|| listdInfos.get(j).getSysType() == 13
						|| listdInfos.get(j).getSysType() == 18) {
					waveJSONArray.put(sysJSONObject);
				} else {
					bodyJSONArray.put(sysJSONObject);
				}
				}

			}
			 // Group wrappers are added only when they hold at least one system, in the order
			 // engine, safety, body.
			 if (engineJSONArray.length() > 0) {
				 JSONObject allJso = new JSONObject();
			 allJso.put("name", context.getString(
			 R.string.fault_car_enginesys_child_0));
			 allJso.put("content", engineJSONArray);
			 resultSysJSONArray.put(allJso);
			 }

			 if (waveJSONArray.length() > 0) {
			 JSONObject allJso = new JSONObject();
			 allJso.put("name", context.getString(
			 R.string.fault_car_safesys_child_0));
			 allJso.put("content", waveJSONArray);
			 resultSysJSONArray.put(allJso);
			 }

			 if (bodyJSONArray.length() > 0) {
			 JSONObject allJso2 = new JSONObject();
			 allJso2.put("name", context.getString(
			 R.string.fault_car_bodysys_child_0));
			 allJso2.put("content", bodyJSONArray);
			 resultSysJSONArray.put(allJso2);
			 }

		} else { // 无故障码时按照定义的诊断类型，获取对应分类故障码系统
			// Placeholder tree for a block that listed no systems. Every entry has an empty fault
			// array and a name read by getString from a fixed integer plus the loop index. There
			// are seven entries for engine and six each for body and safety.
			JSONArray engineJSONArray = new JSONArray();
			for (int j = 0; j < 7; j++) {
				JSONObject sysJSONObject = new JSONObject();
				sysJSONObject.put("faults", new JSONArray());
				sysJSONObject.put("sys", context.getString(j + 2131689981));
				engineJSONArray.put(sysJSONObject);
			}
			JSONObject fault_json_engine = new JSONObject();
			fault_json_engine.put("name", context.getString(R.string.fault_car_enginesys_child_0));
			fault_json_engine.put("content", engineJSONArray);
			
			JSONArray bodyJSONArray = new JSONArray();
			for (int j = 0; j < 6; j++) {
				JSONObject sysJSONObject = new JSONObject();
				sysJSONObject.put("faults", new JSONArray());
				sysJSONObject.put("sys", context.getString(j + 2131689979));
				bodyJSONArray.put(sysJSONObject);
			}
			JSONObject fault_json_body = new JSONObject();
			fault_json_body.put("name", context.getString(R.string.fault_car_bodysys_child_0));
			fault_json_body.put("content", bodyJSONArray);
			
			JSONArray saseJSONArray = new JSONArray();
			for (int j = 0; j < 6; j++) {
				JSONObject sysJSONObject = new JSONObject();
				sysJSONObject.put("faults", new JSONArray());
				sysJSONObject.put("sys", context.getString(j + 2131689984));
				saseJSONArray.put(sysJSONObject);
			}
			JSONObject fault_json_sase = new JSONObject();
			fault_json_sase.put("name", context.getString(R.string.fault_car_safesys_child_0));
			fault_json_sase.put("content", saseJSONArray);

			// DiagnoseService.mAllType picks the placeholder groups: 1 engine, 2 safety, 3 body, 4
			// engine and safety, 5 engine and body, 6 safety and body, 7 all three. Any other
			// value leaves syss empty.
			switch (DiagnoseService.mAllType) {
			case 1:
				resultSysJSONArray.put(fault_json_engine);
				break;
			case 2:
				resultSysJSONArray.put(fault_json_sase);
				break;
			case 3:
				resultSysJSONArray.put(fault_json_body);
				break;
			case 4:
				resultSysJSONArray.put(fault_json_engine);
				resultSysJSONArray.put(fault_json_sase);
				break;
			case 5:
				resultSysJSONArray.put(fault_json_engine);
				resultSysJSONArray.put(fault_json_body);
				break;
			case 6:
				resultSysJSONArray.put(fault_json_sase);
				resultSysJSONArray.put(fault_json_body);
				break;
			case 7:
				resultSysJSONArray.put(fault_json_engine);
				resultSysJSONArray.put(fault_json_sase);
				resultSysJSONArray.put(fault_json_body);
				break;
			}
		}
		

		// Both branches end in the same {"syss": [...]} wrapper.
		JSONObject resultFault = new JSONObject();
		resultFault.put("syss", resultSysJSONArray);
		return resultFault;
	}

	/**
	 * One parsed data-stream system: its four-byte system ID and its items in frame order. As a
	 * non-static inner class, each instance belongs to this utility's instance.
	 */
	class DataStreamCache {
		byte[] dsSystemID;
		ArrayList<DataStreamArrayByte> dstaStreams;
	}

	/**
	 * One data-stream item: raw ID bytes and raw value bytes, turned into text later by
	 * ByteHexHelper.
	 */
	class DataStreamArrayByte {
		byte[] dataStreamID;
		byte[] dataStreamVal;
	}

	/**
	 * Reads a flat item list: two count bytes, then for each item four ID bytes, two length bytes
	 * and that many value bytes. A count of 1 with length 3 reads 2+4+2+3 = 11 bytes. A count or
	 * length larger than the data makes arraycopy or indexing throw.
	 */
	private ArrayList<DataStreamArrayByte> parserValue(byte[] bytes) {
		byte valueByte[] = new byte[2];
		valueByte[0] = bytes[0];
		valueByte[1] = bytes[1];
		int size = DataStreamUtil.byteArray2int(valueByte);
		int startIndex = 2;
		int endIndex = 2;
		ArrayList<DataStreamArrayByte> dsas = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			DataStreamArrayByte dsab = new DataStreamArrayByte();
			byte[] idByte = new byte[4];
			startIndex = endIndex;
			endIndex = startIndex + 4;
			System.arraycopy(bytes, startIndex, idByte, 0, 4);
			dsab.dataStreamID = idByte;

			byte lengthByte[] = new byte[2];
			startIndex = endIndex;
			endIndex = startIndex + 2;
			lengthByte = new byte[] { bytes[startIndex], bytes[startIndex + 1] };

			int length = DataStreamUtil.byteArray2int(lengthByte);

			byte valByte[] = new byte[length];
			startIndex = endIndex;
			endIndex = endIndex + length;
			System.arraycopy(bytes, startIndex, valByte, 0, length);
			dsab.dataStreamVal = valByte;
			dsas.add(dsab);
		}
		return dsas;
	}

	/**
	 * Reads the nested layout used by the data-stream parsers: two bytes of system count, then for
	 * each system four ID bytes, two bytes of item count and the items in parserValue's format.
	 * endIndex carries the read position through both loops, so every length must be exact. One
	 * system with one 2-byte item spans 2+4+2+4+2+2 = 16 bytes.
	 */
	private ArrayList<DataStreamCache> getDataStreamList(byte[] bytes) {
		byte lengthByte[] = new byte[] { bytes[0], bytes[1] };
		int length = DataStreamUtil.byteArray2int(lengthByte);
		byte idByte[] = null;
		int endByteIndex = 2;

		int endIndex = endByteIndex;
		int beginIndex = 0;

		ArrayList<DataStreamCache> dscs = new ArrayList<>();

		for (int i = 0; i < length; i++) {
			DataStreamCache dsc = new DataStreamCache();
			idByte = new byte[4];
			beginIndex = endIndex;
			endIndex = beginIndex + 4;
			System.arraycopy(bytes, beginIndex, idByte, 0, 4);
			dsc.dsSystemID = idByte;

			// The item count is read at the current position before endIndex moves past it.
			lengthByte = new byte[] { bytes[endIndex], bytes[endIndex + 1] };
			endIndex += 2;
			int l = DataStreamUtil.byteArray2int(lengthByte);

			ArrayList<DataStreamArrayByte> dsas = new ArrayList<>();
			for (int j = 0; j < l; j++) {
				DataStreamArrayByte dsab = new DataStreamArrayByte();
				byte[] ids = new byte[4];
				beginIndex = endIndex;
				endIndex = beginIndex + 4;
				System.arraycopy(bytes, beginIndex, ids, 0, 4);
				dsab.dataStreamID = ids;

				byte lengths[] = new byte[2];
				beginIndex = endIndex;
				endIndex = beginIndex + 2;
				lengths = new byte[] { bytes[beginIndex], bytes[beginIndex + 1] };
				int len = DataStreamUtil.byteArray2int(lengths);

				byte valByteS[] = new byte[len];
				beginIndex = endIndex;
				endIndex = endIndex + len;
				System.arraycopy(bytes, beginIndex, valByteS, 0, len);
				dsab.dataStreamVal = valByteS;
				dsas.add(dsab);
			}
			dsc.dstaStreams = dsas;
			dscs.add(dsc);
		}
		return dscs;
	}

	/***
	 * 解析数据流
	 * 
	 * @param bytes
	 *            需要解析的数据
	 * @return 数据流列表
	 */
	public ArrayList<DataStreamModel> parserDataStream(byte[] bytes)
			throws Exception {
		// Turns a data block into DataStreamModel entries (hex id, name, value). For each system
		// from getDataStreamList it opens the OBD or SGM library and looks up each item ID with
		// type 3. Only items with non-blank text are kept.
		ArrayList<DataStreamModel> dataStreamModels = new ArrayList<>();
		ArrayList<DataStreamCache> streamCaches = getDataStreamList(bytes);
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserDataStream 数据流完整16进制：" + ByteHexHelper.bytesToHexString(bytes), "ing");
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserDataStream  数据流系统数量:" + streamCaches.size(), "ing");
		for (int k = 0; k < streamCaches.size(); k++) {
			DataStreamCache cache = streamCaches.get(k);
			// Four 0xFF bytes select the OBD library for this system.
			String off_byte_str = ByteHexHelper.bytesToHexString(new byte[] {
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
			String sysId = ByteHexHelper.bytesToHexString(cache.dsSystemID);
			
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserDataStream  数据流系统ID:" + sysId, "ing");
			ArrayList<DataStreamArrayByte> dstaStreams = cache.dstaStreams;
			
			// A fresh SearchId for each system, closed at the end of that system's branch.
			SearchId ggpSearchId = new SearchId();
			String ggpFileName = "";
			
			if (off_byte_str.equals(sysId)) {
				// With no obdfilePath the bundled resource is used, and the copy is named by
				// language only (OBD_CN or OBD_EN), ignoring isEnGGP.
				if (stringIsEmpty(DiagnoseService.obdfilePath)) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserDataStream -------> OBD 车系", "ing");
					InputStream inputStream = null;
					if (!"CN".equalsIgnoreCase(DataStreamUtil
							.getInstance(context).getLanguage())) {
						inputStream = context.getResources().openRawResource(
								R.raw.obd2_en);
					} else {
						inputStream = context.getResources().openRawResource(
								R.raw.eobd2_cn);
					}
					if ("CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						ggpFileName = "OBD_CN.GGP";
					} else {
						ggpFileName = "OBD_EN.GGP";
					}
					FileOutputStream out_obd = null;
					File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
					File filesObd_obd = null;
					try {
						filesObd_obd = new File(dir, ggpFileName);
						try{
						if (filesObd_obd.exists())
							filesObd_obd.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
						if (!filesObd_obd.exists()) {
							out_obd = new FileOutputStream(filesObd_obd);
							byte[] buffer = new byte[1024];
							int count;
							while ((count = inputStream.read(buffer)) != -1) {
								out_obd.write(buffer, 0, count);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					String ggpPath = dir+"/"+ggpFileName;
					File ggpFile = new File(ggpPath);
					if (!ggpFile.exists()){
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream ODB 文件读取失败", "ing");
					}
					closeQuietly(out_obd);
					closeQuietly(inputStream);
					// The open result is only logged.
					int result = ggpSearchId.ggpOpen(ggpPath);
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream open result:" + result, "ing");
				} else {
					// Here the source FileInputStream is opened outside the try, so a missing file
					// throws out of parserDataStream to startParser's handler instead of only
					// being printed.
					String ggpPath = PageInteractiveDataAnalysis.getGGPPath(
							DiagnoseService.obdfilePath, DataStreamUtil
									.getInstance(context).getLanguage());
					InputStream inputStream = new FileInputStream(ggpPath);
					if (isEnGGP) {
						ggpFileName = "OBD_EN.GGP";
					} else {
						ggpFileName = "OBD_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}

					FileOutputStream out_obd = null;
					File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
					File filesObd_obd = null;
					try {
						filesObd_obd = new File(dir, ggpFileName);
						try{
						if (filesObd_obd.exists())
							filesObd_obd.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
						if (!filesObd_obd.exists()) {
							out_obd = new FileOutputStream(filesObd_obd);
							byte[] buffer = new byte[1024];
							int count;
							while ((count = inputStream.read(buffer)) != -1) {
								out_obd.write(buffer, 0, count);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					String ggpPath_obd = dir+"/"+ggpFileName;
					File ggpFile = new File(ggpPath_obd);
					if (!ggpFile.exists()){
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream ODB 文件读取失败", "ing");
					}
					closeQuietly(out_obd);
					closeQuietly(inputStream);
					int result = ggpSearchId.ggpOpen(ggpPath_obd);
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream open result:" + result, "ing");
				}
				// Items whose library text is null or blank are dropped, so the result can be
				// shorter than the item list.
				for (int i = 0; i < dstaStreams.size(); i++) {
					DataStreamArrayByte dsab = dstaStreams.get(i);
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流 1:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流Id:"+ByteHexHelper.bytesToHexString(dsab.dataStreamID), "ing");
					}
					String id = ByteHexHelper.bytesToHexString(dsab.dataStreamID);
					byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
							((dsab.dataStreamID[0] & 0xff) * 0x1000000
									+ (dsab.dataStreamID[1] & 0xff) * 0x10000
									+ (dsab.dataStreamID[2] & 0xff) * 0x100 + (dsab.dataStreamID[3] & 0xff)),3);
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流16进制:"+ByteHexHelper.bytesToHexString(faultbytes), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流:"+ByteHexHelper.byteToWord(faultbytes), "ing");

						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流值:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
					    ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流值word:"+ByteHexHelper.byteToWord(dsab.dataStreamVal), "ing");
					}
					String faultStr = ByteHexHelper.byteToWord(faultbytes);
					if (faultStr != null && !"".equals(faultStr)
							&& faultStr != null && !faultStr.trim().equals("")) {
						// Part 0 of the NUL-split text becomes the name and part 1 is appended to
						// the value text. Value "12" with parts ["A", "B"] gives name "A" and
						// value "12B". Text without a NUL is used whole as the name, and the value
						// stays unchanged.
						String arr[] = faultStr.split("\0");
						String valued = ByteHexHelper
								.byteToWord(dsab.dataStreamVal);
						if (arr.length >= 2) {
							valued = valued + arr[1];
							faultStr = arr[0];
						}
						DataStreamModel dataStreamModel = new DataStreamModel(
								id, faultStr, valued);
						dataStreamModels.add(dataStreamModel);
					}
				}
				ggpSearchId.ggpClose();
			} else {
				// Same lookup as the OBD branch, but with the SGM library copied from
				// DiagnoseService.filePath; a missing source is only printed, and ggpOpen runs on
				// whatever copy exists.
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil", "parserDataStream -------> SGM 车系", "ing");
				String ggpPath = PageInteractiveDataAnalysis.getGGPPath(DiagnoseService.filePath, DataStreamUtil.getInstance(context).getLanguage());
				if (isEnGGP) {
					ggpFileName = "SGM_EN.GGP";
				} else {
					ggpFileName = "SGM_"
							+ DataStreamUtil.getInstance(context).getLanguage()
									.toUpperCase() + ".GGP";
				}

				FileOutputStream out = null;
				File dir = context.getDir("sgmfile",0);//Context.MODE_PRIVATE
				File files = null;
				InputStream input = null;
				try {
					input = new FileInputStream(ggpPath);
					files = new File(dir,ggpFileName);
					try{
					if (files.exists())
						files.delete();
					}catch(Exception e){
						e.printStackTrace();
					}
					if (!files.exists()) {
						out = new FileOutputStream(files);
						byte[] buffer = new byte[1024];
						int count;
						while ((count = input.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				closeQuietly(out);
				closeQuietly(input);
				String filePath = dir+"/"+ggpFileName;
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream open result:" + ggpSearchId.ggpOpen(filePath), "ing");
				for (int i = 0; i < dstaStreams.size(); i++) {
					DataStreamArrayByte dsab = dstaStreams.get(i);
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流 1:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流Id:"+ByteHexHelper.bytesToHexString(dsab.dataStreamID), "ing");
					}

					String id = ByteHexHelper.bytesToHexString(dsab.dataStreamID);
					byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
							((dsab.dataStreamID[0] & 0xff) * 0x1000000
									+ (dsab.dataStreamID[1] & 0xff) * 0x10000
									+ (dsab.dataStreamID[2] & 0xff) * 0x100 + (dsab.dataStreamID[3] & 0xff)),3);
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流16进制:"+ByteHexHelper.bytesToHexString(faultbytes), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流:"+ByteHexHelper.byteToWord(faultbytes), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流值:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserDataStream 数据流值word:"+ByteHexHelper.byteToWord(dsab.dataStreamVal), "ing");

					}
					String faultStr = ByteHexHelper.byteToWord(faultbytes);
					if (faultStr != null && !"".equals(faultStr)
							&& faultStr != null && !faultStr.trim().equals("")) {
						String arr[] = faultStr.split("\0");
						String valued = ByteHexHelper
								.byteToWord(dsab.dataStreamVal);
						if (arr.length >= 2) {
							valued = valued + arr[1];
							faultStr = arr[0];
						}
						DataStreamModel dataStreamModel = new DataStreamModel(
								id, faultStr, valued);
						dataStreamModels.add(dataStreamModel);
					}
				}
				ggpSearchId.ggpClose();
			}
		}

		// When Constant.unit is 1, MeasureConversion runs over the whole list once all systems are
		// read, and the same list object is returned.
		if (1 == Constant.unit) {
			MeasureConversion.convertMetricToImperialDatastream(
					dataStreamModels, 2);
		}
		return dataStreamModels;
	}

	public ArrayList<SptExDataStreamIdItem> parserOBDDataStream(byte[] bytes)
			throws Exception {
		// Local-mode counterpart of parserDataStream that produces SptExDataStreamIdItem rows for
		// the stream screen. Only systems whose ID is four 0xFF bytes are handled; any other
		// system in the block is skipped.
		ArrayList<SptExDataStreamIdItem> dataStreams = new ArrayList<>();
		ArrayList<DataStreamCache> streamCaches = getDataStreamList(bytes);
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流完整16进制："+ByteHexHelper.bytesToHexString(bytes), "ing");
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流系统数量:"+streamCaches.size(), "ing");
		for (int k = 0; k < streamCaches.size(); k++) {
			DataStreamCache cache = streamCaches.get(k);
			String off_byte_str = ByteHexHelper.bytesToHexString(new byte[] {
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
			String sysId = ByteHexHelper.bytesToHexString(cache.dsSystemID);
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流系统ID:"+sysId, "ing");
			if (off_byte_str.equals(sysId)) {
				ArrayList<DataStreamArrayByte> dstaStreams = cache.dstaStreams;
				SearchId ggpSearchId = new SearchId();
				String ggpFileName = "";
				// Library selection and copying follow parserDataStream's OBD branch, including
				// language-only naming for the bundled resource.
				if (stringIsEmpty(DiagnoseService.obdfilePath)) {
					InputStream inputStream = null;
					if (!"CN".equalsIgnoreCase(DataStreamUtil
							.getInstance(context).getLanguage())) {
						inputStream = context.getResources().openRawResource(
								R.raw.obd2_en);
					} else {
						inputStream = context.getResources().openRawResource(
								R.raw.eobd2_cn);
					}
					if ("CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						ggpFileName = "OBD_CN.GGP";
					} else {
						ggpFileName = "OBD_EN.GGP";
					}
					FileOutputStream out_obd = null;
					File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
					File filesObd_obd = null;
					try {
						filesObd_obd = new File(dir, ggpFileName);
						try{
						if (filesObd_obd.exists())
							filesObd_obd.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
						if (!filesObd_obd.exists()) {
							out_obd = new FileOutputStream(filesObd_obd);
							byte[] buffer = new byte[1024];
							int count;
							while ((count = inputStream.read(buffer)) != -1) {
								out_obd.write(buffer, 0, count);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					String ggpPath_sgm = dir+"/"+ggpFileName;
					File ggpFile = new File(ggpPath_sgm);
					if (!ggpFile.exists()){
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream ODB 文件读取失败", "ing");
					}
					closeQuietly(out_obd);
					closeQuietly(inputStream);
					int result = ggpSearchId.ggpOpen(ggpPath_sgm);
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream open result:"+result, "ing");
				} else {
					String ggpPath = PageInteractiveDataAnalysis.getGGPPath(
							DiagnoseService.obdfilePath, DataStreamUtil
									.getInstance(context).getLanguage());
					InputStream inputStream = new FileInputStream(ggpPath);
					if (isEnGGP) {
						ggpFileName = "OBD_EN.GGP";
					} else {
						ggpFileName = "OBD_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}

					FileOutputStream out_obd = null;
					File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
					File filesObd_obd = null;
					try {
						filesObd_obd = new File(dir, ggpFileName);
						try{
					    if (filesObd_obd.exists())
							filesObd_obd.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
						if (!filesObd_obd.exists()) {
							out_obd = new FileOutputStream(filesObd_obd);
							byte[] buffer = new byte[1024];
							int count;
							while ((count = inputStream.read(buffer)) != -1) {
								out_obd.write(buffer, 0, count);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					String ggpPath_obd = dir+"/"+ggpFileName;
				File ggpFile = new File(ggpPath_obd);
				if (!ggpFile.exists()){
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream ODB 文件读取失败", "ing");
				}
					closeQuietly(out_obd);
					closeQuietly(inputStream);
					int result = ggpSearchId.ggpOpen(ggpPath_obd);
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream open result:"+result, "ing");
				}
				// Unlike parserDataStream, every item yields a row even when the library text is
				// empty. With a separator the text is split into name and content; otherwise the
				// whole text becomes the name and the content is empty. The raw value text becomes
				// the state.
				for (int i = 0; i < dstaStreams.size(); i++) {
					DataStreamArrayByte dsab = dstaStreams.get(i);
					byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
							((dsab.dataStreamID[0] & 0xff) * 0x1000000
									+ (dsab.dataStreamID[1] & 0xff) * 0x10000
									+ (dsab.dataStreamID[2] & 0xff) * 0x100 + (dsab.dataStreamID[3] & 0xff)),3);
					if (debug) {
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流16进制:"+ByteHexHelper.bytesToHexString(faultbytes), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流:"+ByteHexHelper.byteToWord(faultbytes), "ing");

						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流值:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
						ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserOBDDataStream 数据流值word:"+ByteHexHelper.byteToWord(dsab.dataStreamVal), "ing");
					}
					SptExDataStreamIdItem exDataStreamIdItem = new SptExDataStreamIdItem();
					String faultStr = ByteHexHelper.byteToWord(faultbytes);
					// The separator is whatever ByteHexHelper.byteToWord makes of a single zero
					// byte, and split treats it as a regex.
					String[] arr = faultStr.split(ByteHexHelper.byteToWord(new byte[]{0x00}));
					if (arr.length >= 2) {
						exDataStreamIdItem.setStreamStr(arr[0]);
						exDataStreamIdItem.setStreamTextIdContent(arr[1]);
					} else {
						exDataStreamIdItem.setStreamStr(ByteHexHelper.byteToWord(faultbytes));
						exDataStreamIdItem.setStreamTextIdContent("");
					}

					exDataStreamIdItem.setStreamState(ByteHexHelper
							.byteToWord(dsab.dataStreamVal));
					dataStreams.add(exDataStreamIdItem);
				}
				ggpSearchId.ggpClose();
			}
		}
		return dataStreams;
	}

	/**
	 * Local-mode fault parser with the same library handling as parserFalult, but it reads the
	 * whole frame with parserDiagInfoOneKeyClear and returns FaultSysBean objects instead of JSON.
	 * Returns null when the frame parser returns null. Unlike parserFalult it applies no car ID
	 * patch and leaves faultsSize untouched.
	 */
	public ArrayList<FaultSysBean> parserFaultOnkeyClear(byte[] bytes)
			throws Exception {
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码完整数据16进制:"+ByteHexHelper.bytesToHexString(bytes), "ing");
		// The logs join signed byte values as text, so bytes 0x00 and 0x05 print as "05" rather
		// than as a decoded length.
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 数据长度:"+bytes[1]+bytes[2], "ing");
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码系统个数:"+bytes[3]+bytes[4], "ing");
		ArrayList<DiagInfoModel> listdInfos = PageInteractiveDataAnalysis.parserDiagInfoOneKeyClear(bytes);
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码系统  解析完成", "ing");
		if (listdInfos == null)
			return null;
		// One SearchId is reused for every system; it is opened and closed once per system.
		SearchId ggpSearchId = new SearchId();
		byte[] OBD_ID = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,(byte) 0xFF };
		ArrayList<FaultSysBean> resultFaults = new ArrayList<FaultSysBean>();

		for (int j = 0; j < listdInfos.size(); j++) {
			DiagInfoModel diagInfoModel = listdInfos.get(j);
			// OBD
			String sysId_str = ByteHexHelper.bytesToHexString(diagInfoModel.getSysID());
			String off_byte_str = ByteHexHelper.bytesToHexString(OBD_ID);
			String ggpFileName = "";
			String sysName = "";
			int ret=0;
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 车系ID:"+ByteHexHelper.bytesToHexString(diagInfoModel.getSysID()), "ing");
			if (sysId_str.equalsIgnoreCase(off_byte_str)) {
				// OBD
				InputStream input_obd = null;
				if (stringIsEmpty(DiagnoseService.obdfilePath)) {
					// OBD默认是英文
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						input_obd = context.getResources().openRawResource(
								R.raw.obd2_en);
					} else {
						input_obd = context.getResources().openRawResource(
								R.raw.eobd2_cn);
					}
					if ("CN".equalsIgnoreCase(
							DataStreamUtil.getInstance(context).getLanguage())){
						ggpFileName = "OBD_CN.GGP";
					}else {
						ggpFileName = "OBD_EN.GGP";
					}
				} else {
					String ggpPath = PageInteractiveDataAnalysis
							.getGGPPath(DiagnoseService.obdfilePath,
									DataStreamUtil.getInstance(context)
											.getLanguage());
					// A missing path file throws from here out of the method, before any stream is
					// open.
					input_obd = new FileInputStream(ggpPath);
					if (isEnGGP) {
						ggpFileName = "OBD_EN.GGP";
					} else {
						ggpFileName = "OBD_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase()
								+ ".GGP";
					}

				}
				FileOutputStream out_obd = null;
				File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
				File filesObd_obd = null;
				try {
					filesObd_obd = new File(dir,ggpFileName);
					try{
					if (filesObd_obd.exists())
						filesObd_obd.delete();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					if (!filesObd_obd.exists()) {
						out_obd = new FileOutputStream(filesObd_obd);
						byte[] buffer = new byte[1024];
						int count;
						while ((count = input_obd.read(buffer)) != -1) {
							out_obd.write(buffer, 0, count);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				String ggpPath_obd = dir+"/"+ggpFileName;
				File ggpFile = new File(ggpPath_obd);
				if (!ggpFile.exists()){
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear ODB 文件读取失败", "ing");
				}
				closeQuietly(out_obd);
				closeQuietly(input_obd);
				ret = ggpSearchId.ggpOpen(ggpPath_obd);
				sysName = "OBD";
			} else {
				// SGM
				String ggpPath = PageInteractiveDataAnalysis.getGGPPath(
						DiagnoseService.filePath, DataStreamUtil.getInstance(
								context).getLanguage());
				if (isEnGGP) {
					ggpFileName = "SGM_EN.GGP";
				} else {
					ggpFileName = "SGM_"
							+ DataStreamUtil.getInstance(context).getLanguage()
									.toUpperCase() + ".GGP";
				}
				FileOutputStream out_sgm = null;
				File dir = context.getDir("sgmfile",0);//Context.MODE_PRIVATE
				File filesObd_sgm = null;
				try {
					// This branch closes both streams in a finally, so they are released even when
					// the copy fails; a missing source is only printed.
					InputStream inputStream = new FileInputStream(ggpPath);
					try {
					filesObd_sgm = new File(dir,ggpFileName);
					try{
					if (filesObd_sgm.exists())
						filesObd_sgm.delete();
					}catch(Exception e){
						e.printStackTrace();
					}
					if (!filesObd_sgm.exists()) {
						out_sgm = new FileOutputStream(filesObd_sgm);
						byte[] buffer = new byte[1024];
						int count;
						while ((count = inputStream.read(buffer)) != -1) {
							out_sgm.write(buffer, 0, count);
						}
					}
					} finally {
						closeQuietly(out_sgm);
						closeQuietly(inputStream);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				String sgm_path = dir+"/"+ggpFileName;
				ret = ggpSearchId.ggpOpen(sgm_path);
				
			}
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear open result:"+ret, "ing");
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 保存的故障码个数:" + diagInfoModel.getFaultIDs().size(), "ing");

			// The system name comes from the type-1 lookup as in parserFalult; OBD systems keep
			// the name OBD.
			if (!sysId_str.equalsIgnoreCase(off_byte_str)) {
				// 取系统码
				byte[] bytes_gb = ggpSearchId.getTextFromLibReturnByte(
						((diagInfoModel.getSysID()[0] & 0xff) * 0x1000000
								+ (diagInfoModel.getSysID()[1] & 0xff) * 0x10000
								+ (diagInfoModel.getSysID()[2] & 0xff) * 0x100 + (diagInfoModel
								.getSysID()[3] & 0xff)), 1);
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 系统16进制:" + ByteHexHelper.bytesToHexString(bytes_gb), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 系统码:" + ByteHexHelper.byteToWord(bytes_gb), "ing");
				sysName = ByteHexHelper.byteToWord(bytes_gb);
			}

			ArrayList<FaultBean> fault_list = new ArrayList<>();
			for (int i = 0; i < diagInfoModel.getFaultIDs().size(); i++) {
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码1:" + ByteHexHelper.bytesToHexString(diagInfoModel.getFaultIDs().get(i)), "ing");
				}
				// 取故障码描述
				String faultID = ByteHexHelper.bytesToHexString(diagInfoModel.getFaultIDs().get(i));
				byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
						((diagInfoModel.getFaultIDs().get(i)[0] & 0xff) * 0x1000000
								+ (diagInfoModel.getFaultIDs().get(i)[1] & 0xff) * 0x10000
								+ (diagInfoModel.getFaultIDs().get(i)[2] & 0xff) * 0x100
								+ (diagInfoModel.getFaultIDs().get(i)[3] & 0xff)), 6);
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码16进制:" + ByteHexHelper.bytesToHexString(faultbytes), "ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码:" + ByteHexHelper.byteToWord(faultbytes), "ing");
				}
				int s_id = ((diagInfoModel.getFaultStates().get(i)[0] & 0xff)
						* 0x1000000 + (diagInfoModel.getFaultStates().get(i)[1] & 0xff) * 0x10000
						+ (diagInfoModel.getFaultStates().get(i)[2] & 0xff) * 0x100
						+ (diagInfoModel.getFaultStates().get(i)[3] & 0xff));
				String stateStr = ByteHexHelper
						.bytesToHexString(diagInfoModel.getFaultStates().get(i));
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear stateStr:" + stateStr, "ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear s_id:" + s_id, "ing");
				}
				String type = "";
				if (sysId_str.equalsIgnoreCase(off_byte_str)) {
					if (s_id == 3) {
						type = context.getString(R.string.fault_state_3);
					} else if (s_id == 7) {
						type = context.getString(R.string.fault_state_7);
					} else if (s_id == 10) {
						type = context.getString(R.string.fault_state_a);
					}

				} else {
					if (s_id != 0x00 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
						byte[] typebytes = ggpSearchId.getTextFromLibReturnByte(s_id, 7);
						type = ByteHexHelper.byteToWord(typebytes);
						if (debug) {
							ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码状态16进制:" + ByteHexHelper.bytesToHexString(typebytes), "ing");
							ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear 故障码状态:"
									+ ByteHexHelper.byteToWord(typebytes), "ing");
						}
					}

				}
				// An entry whose text has a NUL carries the current-state byte as decimal text via
				// byteToInt. The blank-text fallback uses the raw code from getFaultStrs, the hex
				// ID as description and an empty current state.
				String faultStr = ByteHexHelper.byteToWord(faultbytes);
				if (faultStr != null && !faultStr.trim().equals("")) {
					String arr[] = faultStr.split("\0");
					if (arr.length >= 2) {
						FaultModel fault = new FaultModel(faultID, arr[0], type
								+ " " + arr[1], sysName,
								"" + ByteHexHelper.byteToInt(listdInfos.get(j).getFaultCurrentState().get(i)));
						fault_list.add(new FaultBean(faultID, arr[0], arr[1], type, "" + ByteHexHelper.byteToInt(listdInfos.get(j).getFaultCurrentState().get(i))));
					}
				} else {
					FaultBean fault_bean = new FaultBean(faultID, ByteHexHelper.byteToWord(diagInfoModel.getFaultStrs().get(i)), ByteHexHelper.bytesToHexString(diagInfoModel.getFaultIDs().get(i)), type, "");
					fault_list.add(fault_bean);
				}

			}
			ggpSearchId.ggpClose();
			// OBD systems always yield seven FaultSysBean entries, split with the same prefix
			// rules as parserFalult and added even when empty; every other system yields one entry
			// named from the library.
			if (sysId_str.equalsIgnoreCase(off_byte_str)) { // OBD
				ArrayList<FaultBean> faults_main_1 = new ArrayList<>();
				ArrayList<FaultBean> faults_main_2 = new ArrayList<>();
				ArrayList<FaultBean> faults_main_3 = new ArrayList<>();
				ArrayList<FaultBean> faults_main_4 = new ArrayList<>();
				ArrayList<FaultBean> faults_main_5 = new ArrayList<>();
				ArrayList<FaultBean> faults_main_6 = new ArrayList<>();
				ArrayList<FaultBean> faults_main_7 = new ArrayList<>();

				for (int j_1 = 0; j_1 < fault_list.size(); j_1++) {
					FaultBean fault_bean = fault_list.get(j_1);
					if (checkStrContains(fault_bean.code.toUpperCase(),
							obd_sys_str_1)) {
						faults_main_1.add(fault_bean);
					} else if (checkStrContains(
							fault_bean.code.toUpperCase(), obd_sys_str_2)) {
						faults_main_2.add(fault_bean);
					} else if (checkStrContains(
							fault_bean.code.toUpperCase(), obd_sys_str_3)) {
						faults_main_3.add(fault_bean);
					} else if (checkStrContains(
							fault_bean.code.toUpperCase(), obd_sys_str_4)) {
						faults_main_4.add(fault_bean);
					} else if (checkStrContains(
							fault_bean.code.toUpperCase(), obd_sys_str_5)) {
						faults_main_5.add(fault_bean);
					} else if (checkStrContains(
							fault_bean.code.toUpperCase(), obd_sys_str_6)) {
						faults_main_6.add(fault_bean);
					} else {
						faults_main_7.add(fault_bean);
					}
				}

				resultFaults.add(new FaultSysBean(
						context.getString(R.string.fault_obd_sys_child_1),
						faults_main_1));
				resultFaults.add(new FaultSysBean(
						 context.getString(R.string.fault_obd_sys_child_2),
						faults_main_2));
				resultFaults.add(new FaultSysBean(
						 context.getString(R.string.fault_obd_sys_child_3),
						faults_main_3));
				resultFaults.add(new FaultSysBean(
						 context.getString(R.string.fault_obd_sys_child_4),
						faults_main_4));
				resultFaults.add(new FaultSysBean(
						 context.getString(R.string.fault_obd_sys_child_5),
						faults_main_5));
				resultFaults.add(new FaultSysBean(
						 context.getString(R.string.fault_obd_sys_child_6),
						faults_main_6));
				resultFaults.add(new FaultSysBean(
						 context.getString(R.string.fault_obd_sys_child_7) ,
						faults_main_7));
				
			} else {
				resultFaults.add(new FaultSysBean(sysName, fault_list));
			}
		}
		// Logs each system's toString; the list is returned unchanged.
		if (resultFaults.size() > 0) {
			for (int i = 0; i < resultFaults.size(); i++) {
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultOnkeyClear ----> fault_sys_list---"+i+"----"+resultFaults.get(i).toString(), "ing");
			}
		}
		return resultFaults;
	}

	/**
	 * Variant of parserFalult for remote modes 2, 6 and 7. The frame goes to
	 * parserDiagInfoOneKeyClear, and the JSON shape, car ID patch, faultsSize counting and
	 * grouping match parserFalult. A null or empty system list returns null instead of the
	 * placeholder tree.
	 */
	public JSONObject parserFaultClearToJSON(byte[] bytes) throws Exception {
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码完整数据16进制:"+ByteHexHelper.bytesToHexString(bytes), "ing");
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 数据长度:"+bytes[1]+bytes[2], "ing");
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码系统个数:"+bytes[3]+bytes[4], "ing");
		ArrayList<DiagInfoModel> listdInfos = PageInteractiveDataAnalysis
				.parserDiagInfoOneKeyClear(bytes);
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码系统  解析完成", "ing");
		if (listdInfos == null || listdInfos.size() == 0)
			return null;
		SearchId ggpSearchId = new SearchId();
		byte[] OBD_ID = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF };
		JSONArray resultSysJSONArray = new JSONArray();
		// Reset before the loop; every fault ID is counted, including those later dropped for
		// lacking a NUL separator.
		faultsSize = 0;
		JSONArray engineJSONArray = new JSONArray();
		JSONArray bodyJSONArray = new JSONArray();
		JSONArray waveJSONArray = new JSONArray();
		for (int j = 0; j < listdInfos.size(); j++) {
			DiagInfoModel diagInfoModel = listdInfos.get(j);
			// OBD
			String sysId_str = ByteHexHelper.bytesToHexString(diagInfoModel
					.getSysID());
			String off_byte_str = ByteHexHelper.bytesToHexString(OBD_ID);
			String ggpFileName = "";
			String sysName = "";
			int ret=0;
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 车系ID:" + ByteHexHelper.bytesToHexString(diagInfoModel.getSysID()), "ing");
			// Library choice, copy name and delete-then-copy follow parserFalult's OBD branch,
			// except that the bundled resource is named by language only.
			if (sysId_str.equalsIgnoreCase(off_byte_str)) {
				// OBD

				InputStream inputStream = null;
				if (stringIsEmpty(DiagnoseService.obdfilePath)) {
					// OBD默认是英文
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						inputStream = context.getResources().openRawResource(
								R.raw.obd2_en);
					} else {
						inputStream = context.getResources().openRawResource(
								R.raw.eobd2_cn);
					}
					if ("CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						ggpFileName = "OBD_CN.GGP";
					} else {
						ggpFileName = "OBD_EN.GGP";
					}
				} else {
					String ggpPath = PageInteractiveDataAnalysis
							.getGGPPath(DiagnoseService.obdfilePath,
									DataStreamUtil.getInstance(context)
											.getLanguage());
					inputStream = new FileInputStream(ggpPath);
					if (isEnGGP) {
						ggpFileName = "OBD_EN.GGP";
					} else {
						ggpFileName = "OBD_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase()
								+ ".GGP";
					}
				}
				FileOutputStream out_obd = null;
				File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
				File filesObd_obd = null;
				try {
					filesObd_obd = new File(dir,ggpFileName);
					try{
					if (filesObd_obd.exists())
						filesObd_obd.delete();
					}catch(Exception e){
						e.printStackTrace();
					}
					if (!filesObd_obd.exists()) {
						out_obd = new FileOutputStream(filesObd_obd);
						byte[] buffer = new byte[1024];
						int count;
						while ((count = inputStream.read(buffer)) != -1) {
							out_obd.write(buffer, 0, count);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String ggpPath_obd = dir+"/"+ggpFileName;
				File ggpFile = new File(ggpPath_obd);
				if (!ggpFile.exists()){
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON ODB 文件读取失败", "ing");
				}
				closeQuietly(out_obd);
				closeQuietly(inputStream);
				ret = ggpSearchId.ggpOpen(ggpPath_obd);
				sysName = "OBD";
			} else {
				// SGM
				String ggpPath = PageInteractiveDataAnalysis.getGGPPath(
						DiagnoseService.filePath, DataStreamUtil.getInstance(
								context).getLanguage());
				if (isEnGGP) {
					ggpFileName = "SGM_EN.GGP";
				} else {
					ggpFileName = "SGM_"
							+ DataStreamUtil.getInstance(context).getLanguage()
									.toUpperCase() + ".GGP";
				}
				FileOutputStream out_sgm = null;
				File dir = context.getDir("sgmfile",0);//Context.MODE_PRIVATE
				File filesObd_sgm = null;
				try {
					// The source is opened inside the outer try and both streams are closed in the
					// inner finally, so a missing file only prints and ggpOpen still runs.
					InputStream inputStream = new FileInputStream(ggpPath);
					try {
					filesObd_sgm = new File(dir,ggpFileName);
					try{
					if (filesObd_sgm.exists())
						filesObd_sgm.delete();
					}catch(Exception e){
						e.printStackTrace();
					}
					if (!filesObd_sgm.exists()) {
						out_sgm = new FileOutputStream(filesObd_sgm);
						byte[] buffer = new byte[1024];
						int count;
						while ((count = inputStream.read(buffer)) != -1) {
							out_sgm.write(buffer, 0, count);
						}
					}
					} finally {
						closeQuietly(out_sgm);
						closeQuietly(inputStream);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				String sgm_path = dir+"/"+ggpFileName;
				ret = ggpSearchId.ggpOpen(sgm_path);
				
			}
			
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON open result:"+ret, "ing");
			ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 保存的故障码个数:" + diagInfoModel.getFaultIDs().size(), "ing");

			if (!sysId_str.equalsIgnoreCase(off_byte_str)) {
				// 取系统码
				byte[] bytes_gb = ggpSearchId.getTextFromLibReturnByte(
						((diagInfoModel.getSysID()[0] & 0xff) * 0x1000000
								+ (diagInfoModel.getSysID()[1] & 0xff) * 0x10000
								+ (diagInfoModel.getSysID()[2] & 0xff) * 0x100 + (diagInfoModel
								.getSysID()[3] & 0xff)), 1);
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 系统16进制:" + ByteHexHelper.bytesToHexString(bytes_gb), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 系统码:" + ByteHexHelper.byteToWord(bytes_gb), "ing");
				sysName = ByteHexHelper.byteToWord(bytes_gb);
			}

			JSONArray faultJSONarray = new JSONArray();
			int carId = -1;
			String carTypeName = "";

			for (int i = 0; i < diagInfoModel.getFaultIDs().size(); i++) {
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码1:" + ByteHexHelper.bytesToHexString(diagInfoModel.getFaultIDs().get(i)), "ing");
				}
				faultsSize++;
				byte[] belogCarID = diagInfoModel.getFaultIDs().get(i);
				// Same car ID patch as in parserFalult: byte 1 of each qualifying OBD fault ID is
				// replaced in place.
				if (sysId_str.equalsIgnoreCase(off_byte_str)
						&& ((diagInfoModel.getFaultIDs().get(i))[2] & 0xF0) == 0x10) {
					// 获取车型名称
					if (carTypeName.length() == 0) {
						String name = DiagnoseService.filePath;
						int startlocation = name.indexOf("VEHICLES/");
						int endlocation = name.lastIndexOf("/");
						if (startlocation != -1 && endlocation != -1) {
							startlocation = startlocation + 9;
							if (startlocation != endlocation) {
								carTypeName = name.substring(startlocation,
										endlocation);
							}
						}
					}
					if (carId == -1) {
						carId = FaultCarIdList.getCarId(carTypeName);
					}
					belogCarID[1] = (byte) carId;
					diagInfoModel.getFaultIDs().set(i, belogCarID);

				}
				// 取故障码描述
				String faultID = ByteHexHelper.bytesToHexString(diagInfoModel
						.getFaultIDs().get(i));
				byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
						((diagInfoModel.getFaultIDs().get(i)[0] & 0xff) * 0x1000000
								+ (diagInfoModel.getFaultIDs().get(i)[1] & 0xff)
								* 0x10000
								+ (diagInfoModel.getFaultIDs().get(i)[2] & 0xff)
								* 0x100 + (diagInfoModel.getFaultIDs().get(i)[3] & 0xff)),
						6);
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码16进制:" + ByteHexHelper.bytesToHexString(faultbytes), "ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码:" + ByteHexHelper.byteToWord(faultbytes), "ing");
				}
				int s_id = ((diagInfoModel.getFaultStates().get(i)[0] & 0xff)
						* 0x1000000
						+ (diagInfoModel.getFaultStates().get(i)[1] & 0xff)
						* 0x10000
						+ (diagInfoModel.getFaultStates().get(i)[2] & 0xff)
						* 0x100 + (diagInfoModel.getFaultStates().get(i)[3] & 0xff));
				String stateStr = ByteHexHelper
						.bytesToHexString(diagInfoModel.getFaultStates().get(i));
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码状态：" + stateStr, "ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON s_id:" + s_id, "ing");
				}
				String type = "";
				if (sysId_str.equalsIgnoreCase(off_byte_str)) {
					if (s_id == 3) {
						type = context.getString(R.string.fault_state_3);
					} else if (s_id == 7) {
						type = context.getString(R.string.fault_state_7);
					} else if (s_id == 10) {
						type = context.getString(R.string.fault_state_a);
					}

				} else {
					if (s_id != 0x00 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
						byte[] typebytes = ggpSearchId.getTextFromLibReturnByte(
								s_id, 7);
						type = ByteHexHelper.byteToWord(typebytes);
						if (debug) {
							ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码状态16进制:" + ByteHexHelper.bytesToHexString(typebytes), "ing");
							ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFaultClearToJSON 故障码状态:"
									+ ByteHexHelper.byteToWord(typebytes), "ing");
						}
					}

				}
				String faultStr = ByteHexHelper.byteToWord(faultbytes);
				if (faultStr != null && !faultStr.trim().equals("")) {
					String arr[] = faultStr.split("\0");
					if (arr.length >= 2) {
						JSONObject object = new JSONObject();
						object.put("id", faultID);
						object.put("code", arr[0]);
						object.put("fault_description", arr[1]);
						object.put("clean_status", "");
						object.put("status", type);
						faultJSONarray.put(object);
					}
				} else {
					JSONObject object = new JSONObject();
					object.put("id", faultID);
					object.put(
							"code",
							ByteHexHelper.byteToWord(diagInfoModel
									.getFaultStrs().get(i)));
					object.put("fault_description", ByteHexHelper
							.bytesToHexString(diagInfoModel.getFaultIDs()
									.get(i)));
					object.put("clean_status", "");
					object.put("status", type);
					faultJSONarray.put(object);
				}
			}

			ggpSearchId.ggpClose();
			if (sysId_str.equalsIgnoreCase(off_byte_str)) { // OBD

				JSONArray obd_sub_json_array = new JSONArray();
				JSONArray obd_json_array_1 = new JSONArray();
				JSONArray obd_json_array_2 = new JSONArray();
				JSONArray obd_json_array_3 = new JSONArray();
				JSONArray obd_json_array_4 = new JSONArray();
				JSONArray obd_json_array_5 = new JSONArray();
				JSONArray obd_json_array_6 = new JSONArray();
				JSONArray obd_json_array_7 = new JSONArray();

				for (int j_1 = 0; j_1 < faultJSONarray.length(); j_1++) {
					JSONObject fault_json = (JSONObject) faultJSONarray
							.get(j_1);

					if (checkStrContains(fault_json.getString("code")
							.toUpperCase(), obd_sys_str_1)) {
						obd_json_array_1.put(fault_json);
					} else if (checkStrContains(
							fault_json.getString("code").toUpperCase(),
							obd_sys_str_2)) {
						obd_json_array_2.put(fault_json);
					} else if (checkStrContains(
							fault_json.getString("code").toUpperCase(),
							obd_sys_str_3)) {
						obd_json_array_3.put(fault_json);
					} else if (checkStrContains(
							fault_json.getString("code").toUpperCase(),
							obd_sys_str_4)) {
						obd_json_array_4.put(fault_json);
					} else if (checkStrContains(
							fault_json.getString("code").toUpperCase(),
							obd_sys_str_5)) {
						obd_json_array_5.put(fault_json);
					} else if (checkStrContains(
							fault_json.getString("code").toUpperCase(),
							obd_sys_str_6)) {
						obd_json_array_6.put(fault_json);
					} else {
						obd_json_array_7.put(fault_json);
					}

				}

				JSONObject sysJO_1 = new JSONObject();
				sysJO_1.put("sys", context.getString(R.string.fault_obd_sys_child_1));
				sysJO_1.put("faults", obd_json_array_1);
				obd_sub_json_array.put(sysJO_1);

				JSONObject sysJO_2 = new JSONObject();
				sysJO_2.put("sys", context.getString(R.string.fault_obd_sys_child_2));
				sysJO_2.put("faults", obd_json_array_2);
				obd_sub_json_array.put(sysJO_2);

				JSONObject sysJO_3 = new JSONObject();
				sysJO_3.put("sys", context.getString(R.string.fault_obd_sys_child_3));
				sysJO_3.put("faults", obd_json_array_3);
				obd_sub_json_array.put(sysJO_3);

				JSONObject sysJO_4 = new JSONObject();
				sysJO_4.put("sys", context.getString(R.string.fault_obd_sys_child_4));
				sysJO_4.put("faults", obd_json_array_4);
				obd_sub_json_array.put(sysJO_4);

				JSONObject sysJO_5 = new JSONObject();
				sysJO_5.put("sys", context.getString(R.string.fault_obd_sys_child_5));
				sysJO_5.put("faults", obd_json_array_5);
				obd_sub_json_array.put(sysJO_5);

				JSONObject sysJO_6 = new JSONObject();
				sysJO_6.put("sys", context.getString(R.string.fault_obd_sys_child_6));
				sysJO_6.put("faults", obd_json_array_6);
				obd_sub_json_array.put(sysJO_6);

				JSONObject sysJO_7 = new JSONObject();
				sysJO_7.put("sys", context.getString(
						R.string.fault_obd_sys_child_7));
				sysJO_7.put("faults", obd_json_array_7);
				obd_sub_json_array.put(sysJO_7);

				JSONObject allJso0 = new JSONObject();
				allJso0.put("content", obd_sub_json_array);
				allJso0.put("name", context.getString(
						R.string.fault_car_obdysys_child_0));
				resultSysJSONArray.put(allJso0);

			} else {
			JSONObject sysJSONObject = new JSONObject();
			sysJSONObject.put("faults", faultJSONarray);
			sysJSONObject.put("sys", sysName);

			// Same type-to-group mapping as parserFalult: engine, safety array, or body for every
			// other type.
			if (listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_ENGINE
					|| listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_WAVEBOX
					|| listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_ABS
					|| listdInfos.get(j).getSysType() == TYPE_FAULT_SYS_GASBAG
					|| listdInfos.get(j).getSysType() == 5
					|| listdInfos.get(j).getSysType() == 7
					|| listdInfos.get(j).getSysType() == 15) {
				engineJSONArray.put(sysJSONObject);
			} else if (listdInfos.get(j).getSysType() == 6
					|| listdInfos.get(j).getSysType() == 8
					|| listdInfos.get(j).getSysType() == 11
					|| listdInfos.get(j).getSysType() == 12
					|| listdInfos.get(j).getSysType() == 13
					|| listdInfos.get(j).getSysType() == 18) {
				waveJSONArray.put(sysJSONObject);
			} else {
				bodyJSONArray.put(sysJSONObject);
			}
			}
		}
		 // Wrappers are added only for non-empty groups, after any OBD group added inside the
		 // loop.
		 if (engineJSONArray.length() > 0) {
			 JSONObject allJso = new JSONObject();
		 allJso.put("name", context.getString(
		 R.string.fault_car_enginesys_child_0));
		 allJso.put("content", engineJSONArray);
		 resultSysJSONArray.put(allJso);
		 }

		 if (waveJSONArray.length() > 0) {
		 JSONObject allJso = new JSONObject();
		 allJso.put("name", context.getString(
		 R.string.fault_car_safesys_child_0));
		 allJso.put("content", waveJSONArray);
		 resultSysJSONArray.put(allJso);
		 }

		 if (bodyJSONArray.length() > 0) {
		 JSONObject allJso2 = new JSONObject();
		 allJso2.put("name", context.getString(
		 R.string.fault_car_bodysys_child_0));
		 allJso2.put("content", bodyJSONArray);
		 resultSysJSONArray.put(allJso2);
		 }
		JSONObject resultFault = new JSONObject();
		resultFault.put("syss", resultSysJSONArray);
		return resultFault;
	}

	/**
	 * Shown for a local 0xFF frame. Touching outside does not dismiss it; the back key ends the
	 * process through KillProcess, and other keys are left to default handling.
	 */
	private void showOBDNoDiag() {
		ProgressDialog waitDialog = new ProgressDialog(context);
		waitDialog
				.setMessage(context.getResources().getString(R.string.close_wait_no_respont));
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					KillProcess.exitKillProgress(context);
					return true;
				}
				return false;

			}
		});
		waitDialog.show();
		// The position is adjusted after show.
		DisplayUtils.adjustProgressDialogPosition(waitDialog);
	}

	/**
	 * Accepts null; a failing close is printed, not rethrown, so the caller goes on to ggpOpen.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断字符串是否包含列表中的任一子串
	 */
	private boolean checkStrContains(String str, List<String> sys_str) {
		// True as soon as any list entry occurs anywhere in str, not only at its start; an empty
		// list gives false.
		boolean bol = false;
		for (int i = 0; i < sys_str.size(); i++) {
			
			if (str.contains(sys_str.get(i))) {
				bol = true;
				break;
			}
		}
		return bol;
	}

	/**
	 * Treats null, "" and the text "null" in any case as empty, so a path stored as that text
	 * selects the bundled OBD library.
	 */
	private boolean stringIsEmpty(String str) {
		if (str == null || str.length() <= 0
				|| str.equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}

	/**
	 * Entry for the fast-diagnosis frame. The fault block's two length bytes sit at 10 and 11,
	 * with payload from 12; the data block's length bytes follow the fault payload. With a fault
	 * length of 20, the data length is at 32 and 33 and its payload starts at 34. Results go to
	 * onDiagnoseResult, and any exception becomes onDiagnoseFail(1011). No follow-up sends are
	 * made.
	 */
	public void startParserFastDiag(byte[] bytes) {

		try {
			int dsobdArray_data_length = 2;
			int beginIndex = 10;
			byte[] dsobdArray_data = new byte[dsobdArray_data_length];
			System.arraycopy(bytes, beginIndex, dsobdArray_data, 0,
					dsobdArray_data_length);
			int size_obdds = ByteHexHelper.intPackLength(dsobdArray_data);
			byte[] obddslength_data = new byte[size_obdds];
			System.arraycopy(bytes, beginIndex + dsobdArray_data_length,
					obddslength_data, 0, size_obdds);
			
			
			// fmodel is the same array as bytes, not a copy.
			byte[] fmodel = bytes;
			ArrayList<FaultSysBean> faultSysBeans = new ArrayList<>();
			ArrayList<DataStreamModel> dataStreamModels = new ArrayList<>();
			// beginIndex now points at the first fault payload byte, so adding size_obdds lands on
			// the data block's length bytes.
			beginIndex = beginIndex + 2;
			// An empty block keeps the empty list; a null from parserFastDiagFault is passed on
			// unchanged.
			if (size_obdds > 0) {
				faultSysBeans = parserFastDiagFault(obddslength_data);
				
			}
			beginIndex = beginIndex + size_obdds;
			dsobdArray_data_length = 2;

			dsobdArray_data = new byte[dsobdArray_data_length];
			System.arraycopy(fmodel, beginIndex, dsobdArray_data, 0,
					dsobdArray_data_length);
			size_obdds = ByteHexHelper.intPackLength(dsobdArray_data);
			byte[] dsLength_data = new byte[size_obdds];
			System.arraycopy(fmodel, beginIndex + dsobdArray_data_length,
					dsLength_data, 0, size_obdds);
			if (size_obdds > 0) {
				dataStreamModels = parserFastDiagDataStream(dsLength_data);
			}
			DiagnoseServiceUtil.getInstance(context).onDiagnoseResult(
					faultSysBeans, dataStreamModels);
		} catch (Exception e) {
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		}
	}

	/**
	 * Reads one DiagInfoModel from the fault payload and returns a single FaultSysBean named OBD
	 * holding all its faults. The library comes from initOBDSearchId, since no system ID is
	 * checked here, and is closed at the end.
	 */
	private ArrayList<FaultSysBean> parserFastDiagFault(byte[] bytes)
			throws Exception {
		DiagInfoModel diagInfoModel = PageInteractiveDataAnalysis
				.parserFastDiagFault(bytes);
		if (diagInfoModel == null)
			return null;
		ArrayList<FaultSysBean> resultFaults = new ArrayList<FaultSysBean>();
		ArrayList<FaultBean> fault_list = new ArrayList<FaultBean>();
		SearchId ggpSearchId = initOBDSearchId();
		for (int i = 0; i < diagInfoModel.getFaultIDs().size(); i++) {
			if (debug) {
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagFault 故障码1:" + ByteHexHelper.bytesToHexString(diagInfoModel.getFaultIDs().get(i)), "ing");
			}
			// 取故障码描述
			String faultID = ByteHexHelper.bytesToHexString(diagInfoModel
					.getFaultIDs().get(i));
			byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
					((diagInfoModel.getFaultIDs().get(i)[0] & 0xff) * 0x1000000
							+ (diagInfoModel.getFaultIDs().get(i)[1] & 0xff) * 0x10000
							+ (diagInfoModel.getFaultIDs().get(i)[2] & 0xff)
							* 0x100 + (diagInfoModel.getFaultIDs().get(i)[3] & 0xff)),
					6);
			if (debug) {
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagFault 故障码16进制:" + ByteHexHelper.bytesToHexString(faultbytes), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagFault 故障码:" + ByteHexHelper.byteToWord(faultbytes), "ing");
			}
			int s_id = ((diagInfoModel.getFaultStates().get(i)[0] & 0xff)
					* 0x1000000
					+ (diagInfoModel.getFaultStates().get(i)[1] & 0xff)
					* 0x10000
					+ (diagInfoModel.getFaultStates().get(i)[2] & 0xff)
					* 0x100 + (diagInfoModel.getFaultStates().get(i)[3] & 0xff));
			String stateStr = ByteHexHelper
					.bytesToHexString(diagInfoModel.getFaultStates().get(i));
			if (debug) {
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagFault stateStr:" + stateStr, "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagFault s_id:" + s_id, "ing");
			}
			String type = "";
			// States here are codes 1 to 4 mapped to four labels: 1, 2 and 3 select the labels
			// that parserFalult uses for OBD states 10, 3 and 7. Any other value leaves status
			// empty.
			switch (s_id) {
			case 0x01:
				type = context.getString(R.string.fault_state_a);
				break;
			case 0x02:
				type = context.getString(R.string.fault_state_3);
				break;
			case 0x03:
				type = context.getString(R.string.fault_state_7);
				break;
			case 0x04:
				type = context.getString(R.string.fault_state_history);
				break;
			}
			// Non-blank text without a NUL drops the fault; blank text keeps it with an empty code
			// and the hex ID as description.
			String faultStr = ByteHexHelper.byteToWord(faultbytes);
			if (faultStr != null && !faultStr.trim().equals("")) {
				String arr[] = faultStr.split("\0");
				if (arr.length >= 2) {
					FaultBean fault_bean = new FaultBean(faultID, arr[0],
							arr[1], type, "");
					fault_list.add(fault_bean);
				}
			} else {
				FaultBean fault_bean = new FaultBean(faultID, "",
						ByteHexHelper.bytesToHexString(diagInfoModel
								.getFaultIDs().get(i)), type, "");
				fault_list.add(fault_bean);
			}

		}
		ggpSearchId.ggpClose();
		resultFaults.add(new FaultSysBean("OBD", fault_list));
		return resultFaults;
	}

	/**
	 * Fast-diagnosis item layout: one count byte, then for each item one ID byte and four value
	 * bytes. A count of 2 reads 1 + 2 × 5 = 11 bytes. dsSystemID is left null.
	 */
	private DataStreamCache parserFastDiagStreamList(byte[] bytes) {
		byte valueByte[] = new byte[1];
		valueByte[0] = bytes[0];
		int size = DataStreamUtil.byteArray2int(valueByte);
		int startIndex = 1;
		int endIndex = 1;
		DataStreamCache dsc = new DataStreamCache();
		ArrayList<DataStreamArrayByte> dsas = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			DataStreamArrayByte dsab = new DataStreamArrayByte();
			byte[] idByte = new byte[1];
			startIndex = endIndex;
			endIndex = startIndex + 1;
			System.arraycopy(bytes, startIndex, idByte, 0, 1);
			dsab.dataStreamID = idByte;

			byte valByte[] = new byte[4];
			startIndex = endIndex;
			endIndex = endIndex + 4;
			System.arraycopy(bytes, startIndex, valByte, 0, 4);
			dsab.dataStreamVal = valByte;
			dsas.add(dsab);
		}
		dsc.dstaStreams = dsas;
		return dsc;
	}

	/**
	 * Builds DataStreamModel entries from the fast-diagnosis data payload using the OBD library.
	 * Items with blank library text are dropped, and part 1 of NUL-split text is appended to the
	 * value as in parserDataStream. No unit conversion is applied here.
	 */
	public ArrayList<DataStreamModel> parserFastDiagDataStream(byte[] bytes)
			throws Exception {
		ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流完整16进制："+ByteHexHelper.bytesToHexString(bytes), "ing");
		ArrayList<DataStreamModel> dataStreamModels = new ArrayList<>();
		DataStreamCache cache = parserFastDiagStreamList(bytes);
		if (cache == null)
			return null;
		ArrayList<DataStreamArrayByte> dstaStreams = cache.dstaStreams;
		SearchId ggpSearchId = initOBDSearchId();
		for (int i = 0; i < dstaStreams.size(); i++) {
			DataStreamArrayByte dsab = dstaStreams.get(i);
			if (debug) {
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流 1:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流Id:"+ByteHexHelper.bytesToHexString(dsab.dataStreamID), "ing");
			}

			String id = ByteHexHelper.bytesToHexString(dsab.dataStreamID);
			// The lookup key is 0x100 plus the one-byte ID: ID 0x0C gives 0x10C = 268.
			byte[] faultbytes = ggpSearchId.getTextFromLibReturnByte(
					(0x100 + (dsab.dataStreamID[0] & 0xff)),
					3);
			if (debug) {
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流16进制:"+ByteHexHelper.bytesToHexString(faultbytes), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流:"+ByteHexHelper.byteToWord(faultbytes), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流值:"+ByteHexHelper.bytesToHexString(dsab.dataStreamVal), "ing");
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","parserFastDiagDataStream 数据流值word:"+ByteHexHelper.byteToWord(dsab.dataStreamVal), "ing");
			}
			String faultStr = ByteHexHelper.byteToWord(faultbytes);
			if (faultStr != null && !"".equals(faultStr) && faultStr != null
					&& !faultStr.trim().equals("")) {
				String arr[] = faultStr.split("\0");
				String valued = ByteHexHelper.byteToWord(dsab.dataStreamVal);
				if (arr.length >= 2) {
					valued = valued + arr[1];
					faultStr = arr[0];
				}
				DataStreamModel dataStreamModel = new DataStreamModel(id,
						faultStr, valued);
				dataStreamModels.add(dataStreamModel);
			}
		}
		ggpSearchId.ggpClose();
		return dataStreamModels;
	}

	/**
	 * Copies and opens the OBD library the same way the data-stream parsers do and returns the
	 * open SearchId; callers must call ggpClose. The ggpOpen result is ignored.
	 */
	private SearchId initOBDSearchId() throws Exception {
		SearchId ggpSearchId = new SearchId();
		ArrayList<DataStreamArrayByte> dstaStreams = new ArrayList<>();
		String ggpFileName = "";
		if (stringIsEmpty(DiagnoseService.obdfilePath)) {
			InputStream inputStream = null;
			if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context)
					.getLanguage())) {
				inputStream = context.getResources().openRawResource(
						R.raw.obd2_en);
			} else {
				inputStream = context.getResources().openRawResource(
						R.raw.eobd2_cn);
			}
			if ("CN".equalsIgnoreCase(DataStreamUtil.getInstance(context)
					.getLanguage())) {
				ggpFileName = "OBD_CN.GGP";
			} else {
				ggpFileName = "OBD_EN.GGP";
			}
			FileOutputStream out_obd = null;
			File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
			File filesObd_obd = null;
			try {
				filesObd_obd = new File(dir,ggpFileName);
				try{
				if (filesObd_obd.exists())
					filesObd_obd.delete();
				}catch(Exception e){
					e.printStackTrace();
				}
				if (!filesObd_obd.exists()) {
					out_obd = new FileOutputStream(filesObd_obd);
					byte[] buffer = new byte[1024];
					int count;
					while ((count = inputStream.read(buffer)) != -1) {
						out_obd.write(buffer, 0, count);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String ggpPath_obd = dir+"/"+ggpFileName;
			File ggpFile = new File(ggpPath_obd);
			if (!ggpFile.exists()){
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","initOBDSearchId ODB 文件读取失败", "ing");
			}
			closeQuietly(out_obd);
			closeQuietly(inputStream);
			ggpSearchId.ggpOpen(ggpPath_obd);
		} else {
			String ggpPath = PageInteractiveDataAnalysis.getGGPPath(
					DiagnoseService.obdfilePath, DataStreamUtil.getInstance(
							context).getLanguage());
			// Opened outside any try, so a missing file throws to the caller before anything is
			// copied.
			InputStream inputStream = new FileInputStream(ggpPath);
			if (isEnGGP) {
				ggpFileName = "OBD_EN.GGP";
			} else {
				ggpFileName = "OBD_"
						+ DataStreamUtil.getInstance(context).getLanguage()
								.toUpperCase() + ".GGP";
			}

			FileOutputStream out_obd = null;
			File dir = context.getDir("obdfile",0);//Context.MODE_PRIVATE
			File filesObd_obd = null;
			try {
				filesObd_obd = new File(dir,ggpFileName);
				try{
				if (filesObd_obd.exists())
					filesObd_obd.delete();
				}catch(Exception e){
					e.printStackTrace();
				}
				if (!filesObd_obd.exists()) {
					out_obd = new FileOutputStream(filesObd_obd);
					byte[] buffer = new byte[1024];
					int count;
					while ((count = inputStream.read(buffer)) != -1) {
						out_obd.write(buffer, 0, count);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String ggpPath_obd = dir+"/"+ggpFileName;
			File ggpFile = new File(ggpPath_obd);
			if (!ggpFile.exists()){
				ErrorLogUtils.log("ParserFaultAndDataStreamUtil","initOBDSearchId ODB 文件读取失败", "ing");
			}
			closeQuietly(out_obd);
			closeQuietly(inputStream);
			ggpSearchId.ggpOpen(ggpPath_obd);
		}
		return ggpSearchId;

	}

	/**
	 * Serializes the models as JSON array text of {id, name, value} objects. Returns null for a
	 * null list or when a put fails; an empty list gives "[]".
	 */
	public static String streamToJson(ArrayList<DataStreamModel> models) {
		if (models == null) {
			return null;
		}
		JSONObject j = null;

		try {
			JSONArray a = new JSONArray();
			for (int i = 0; i < models.size(); i++) {
				j = new JSONObject();
				j.put("id", models.get(i).getId());
				j.put("name", models.get(i).getName());
				j.put("value", models.get(i).getValue());
				a.put(j);
			}
			return a.toString();

		} catch (Exception e) {
			return null;
		}
	}
}
