/*
 * Upgrades a device's program from a DPU.bin-style file over the Bluetooth link held by
 * BluetoothChatService. onUpgradeDownloadBin calls updateDownloadBin, which returns "0" for a
 * missing file, "1" for failure or "2" for success, and turns that status into an error callback
 * and a toast. updateDownloadBin runs fixed steps in order: enter boot mode if needed, connect,
 * verify the password, send the name and length, stream the content in 4096-byte packets, send the
 * MD5, and read and store the new version. Each packet is written on its own thread, and the reply
 * is taken from the static BluetoothChatService.readData.
 */
package com.mibevik.expedition.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.FileTool;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.Analysis;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.DpuOrderUtils;
import com.mibevik.expedition.BluetoothOrder.OrderMontage;
import com.mibevik.expedition.BluetoothOrder.StatisticHelper;
import com.mibevik.expeditionphone.ProgressInfo;
import com.mibevik.util.Bridge;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.WriteByteData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 升级DPU.bin中的程序
 *
 */
public class DownloadBinUpgradeUtil{
	private Context mContext;
	private static final String TAG = "DownloadBinUpgradeUtil";
	/**
	 * Payload limit per content packet and the size of the read buffer, so every packet except
	 * possibly the last carries exactly 4096 bytes.
	 */
	private final int PKG_SIZE = 4096;   //发送的包大小  
	/**
	 * Gates only the prints wrapped in if(debug); the progress Log.d call always runs.
	 */
	private boolean debug = false;
	private String unzipPath = FileTool.getSDRootPath()+"/renvenix/newestDownload/iDiag";
	
private BluetoothChatService mChatService = null;
	
	public DownloadBinUpgradeUtil(Context context,BluetoothChatService chatService ){
		mContext = context;
		mChatService = chatService;
	}
	/**
	 * Blocks the calling thread for the whole upgrade, including fixed waits of 5 and 3 seconds;
	 * status "2" raises no error callback, and any exception is reported as code 2.
	 */
	public void onUpgradeDownloadBin(String dpuDownbinPath){
		try {
			
			String resultDownload = updateDownloadBin(dpuDownbinPath);
			if(resultDownload.equals("0")){ //DPU.bin文件不存在
				onError(0);
				Toast.makeText(mContext, R.string.DownloadFileMissing, Toast.LENGTH_SHORT).show();
			}else if(resultDownload.equals("1")){//DPU.bin升级失败
				onError(2);
				Toast.makeText(mContext, R.string.DownloadUpgradeFail, Toast.LENGTH_SHORT).show();
			}else if(resultDownload.equals("2")){//DPU.bin升级成功			
				Toast.makeText(mContext, R.string.DownloadUpgradeSuccess, Toast.LENGTH_SHORT).show();

			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(2);
			Toast.makeText(mContext, R.string.DownloadUpgradeFail, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 升级DPU.bin程序
	 * @throws Exception
	 */
	public String updateDownloadBin(String dpuDownbinPath) throws Exception {
		String result = "";
		StatisticHelper mStatistic = new StatisticHelper();
		File fileNew = new File(dpuDownbinPath);
			if(!fileNew.exists()){ //文件不存在
				if(debug)System.out.print("文件不存在");
				result="0";
				return result;
			}	
		/*step 1  使DPU进入升级模式*/
			String state = mChatService.currentState2114();
			// State "00" is treated as already in boot mode; otherwise the switch is requested and
			// the thread waits 5 seconds, and an interrupted wait counts as failure.
			if(!state.equalsIgnoreCase("00")){
			
				boolean resultSwitchUpgrade = mChatService.SwitchtoBootMode();
				if(!resultSwitchUpgrade){
					if(debug)System.out.print("切换到boot升级模式失败");
					result="1";
					return result;
					
				}else{
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						result="1";
						return result;
					}
				}			
			}
		
			/*step 2  请求链接命令参数*/
		String requestPassword = mChatService.requestConnect2502();
		
		/*step 3  请求帐户校验*/
		boolean verifyPassword = mChatService.passwordVerify2503(requestPassword);
		// The password comes from requestConnect2502, whose own result is not checked separately.
		if(!verifyPassword){
			if(debug)System.out.print("校验失败");
			return result = "1";
		 }
		
		/*step 4 发送文件名称长度*/
		boolean resultSendfilename = mChatService.SendFileNameAndLength(fileNew);
		if(!resultSendfilename){
			if(debug)System.out.print("发送文件名字失败");
	
			result="1";
			return result;
		}
		/*step 5 发送文件内容*/	    
			long fileSize = fileNew.length();
			InputStream fis = null;
			// i counts packets for logging, sendtotal is both the offset of the next packet and
			// the running byte total, and len is the size of the current read.
			int i = 0,sendtotal=0,len =0;// 已发送的长度
			byte[] buffer = new byte[PKG_SIZE];  // 每个数据包的大小
			long startTime =0,endTime = 0;
			ProgressInfo p = null;
			boolean sendDataResult = false;
			try {
			
				fis = new FileInputStream(fileNew);			
				p = new ProgressInfo();
				// read returns -1 at end of file; a 10000-byte file yields reads of 4096, 4096 and
				// 1808 bytes at offsets 0, 4096 and 8192.
				while ((len = fis.read(buffer)) > 0) {				
					i++;
					if(debug)Log.d("升级过程","发送第"+i+"包文件内容数据");
					startTime = System.currentTimeMillis();
					byte[] bData = null;
					String backOrder = "";
					//发送文件内容命令
					if(len < PKG_SIZE){
						bData = new byte[len];
						System.arraycopy(buffer, 0, bData, 0, bData.length);
						int count_senddate=0;
					
						// The chunk is framed with its starting offset before being wrapped in the
						// 2403 content command.
						byte[] dataFileContent = DpuOrderUtils.dataChunkParams(sendtotal, bData, len);
						byte[] send_msg = OrderMontage.sendUpdateFilesContent2403(dataFileContent);
						
						byte[] fileByte = send_msg;				
						// Up to three attempts per packet; after three failed replies the loop
						// goes on to the next packet, and sendDataResult keeps the last outcome.
						while(count_senddate < 3){
							// Sets an 8-second reply wait on the service held in Constant, which
							// is not necessarily mChatService.
							Constant.mChatService.setWaitTime(8000);
							if(fileByte.length > 0){
								WriteByteData writeByteData = new WriteByteData(new Bridge(), fileByte);				   	        
								// readData is cleared first so an earlier command's reply is not
								// parsed as this packet's, and join holds this thread until the
								// write thread ends, after which readData is read.
								BluetoothChatService.readData = "";
								Thread writeThread = new Thread(writeByteData);								
								writeThread.start();
								try {
									writeThread.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								backOrder = BluetoothChatService.readData;
								if(debug)
								System.out.println("backOrder=="+backOrder);						
							}
							// The hex reply is converted to bytes and checked against the sent
							// frame, and analysis2403 decides whether the packet was acknowledged.
							sendDataResult = Analysis.analysis2403(Analysis.analysis(fileByte, ByteHexHelper.hexStringToBytes(backOrder)));
							if(sendDataResult){
								break;
							}
							count_senddate++;
						}

					}else{
						bData = buffer;			
						byte[] dataFileContent = DpuOrderUtils.dataChunkParams(sendtotal, bData, len);
						byte[] send_msg = OrderMontage.sendUpdateFilesContent2403(dataFileContent);
						byte[] fileByte = send_msg;		
						int count_senddate=0;
						
						while(count_senddate < 3){
							Constant.mChatService.setWaitTime(8000);
							if(fileByte.length > 0){
								WriteByteData writeByteData = new WriteByteData(new Bridge(), fileByte);   
								BluetoothChatService.readData = "";
								Thread writeThread = new Thread(writeByteData);
								writeThread.start();
								try {
									writeThread.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								backOrder = BluetoothChatService.readData;
								if(debug)
								System.out.println("backOrder=="+backOrder);
							}
							sendDataResult = Analysis.analysis2403(Analysis.analysis(fileByte, ByteHexHelper.hexStringToBytes(backOrder)));
							if(sendDataResult){
								break;
							}
							count_senddate++;
						}	
						
					}
					
					endTime = System.currentTimeMillis();
					// sendtotal grows by len whether or not the packet was acknowledged.
					sendtotal += len;
					mStatistic.calcResults(fileSize - sendtotal, len, startTime, endTime);
					p.setFile(fileNew).setCurrent(1)
					 .setFileSum(1).setTotalBytes((int) fileSize)
					 .setSentBytes(sendtotal).setLeftHours(mStatistic.getRestHours())
					 .setLeftMinites(mStatistic.getRestMinutes())
					 .setLeftSeconds(mStatistic.getRestSeconds())
					 .setPercent((int) (sendtotal * 100 / fileSize));
					
					// Floating division truncated by the cast turns 4096 of 10000 bytes into
					// 40.96, reported as 40, which matches the long division used for setPercent.
					int process = (int) (((sendtotal)/(double)fileSize)* 100);
					Log.d("DownloadbinUpgrade", "upgrade Downloadbin progress:" + process); 
					DiagnoseServiceUtil.getInstance(mContext).onUpgradeProgress(process);

				}
				// The finally block also closes the stream when a read throws.
				if(fis != null){
					fis.close();
					fis = null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					fis = null;
				}
			}
			
	/*Step 6 Send File MD5*/
		boolean md5Result= false;
		// An exception while computing or sending the MD5 counts as a failed upgrade.
		try {
			// The digest covers the whole file on disk, independent of which packets were
			// acknowledged.
			String md5FileStr = ByteHexHelper.calculateSingleFileMD5sum(fileNew);
			md5Result = mChatService.sendUpdateFileMd5(md5FileStr);
			if(!md5Result){
				if(debug)Log.e(TAG, "download.bin MD5校验失败!");
				return result = "1";
			}	
		

			} catch (Exception e) {
				e.printStackTrace();
				return result = "1";
			}
			
			if(debug)Log.e(TAG, "download.bin MD5校验成功!");
	/*Step 7 wait before reading the version*/
			try {
				 // An interrupted 3-second wait is only printed, and the version query still
				 // follows.
				 Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
			/*get the DPU version and save it*/
			if (sendDataResult) {
				
				// Reached only when the last packet was acknowledged; the version read from the
				// device is stored under "DPUVersion" and passed to the completion callbacks.
				String dpuVersionPro = mChatService.readDPUVersionInfo2105();
				MySharedPreferences.setString(mContext, "DPUVersion", dpuVersionPro);
				DiagnoseServiceUtil.getInstance(mContext).onCallbackDPUVersion(DiagnoseService.SerialNokey, dpuVersionPro);
				DiagnoseServiceUtil.getInstance(mContext).onUpgradeComplete();
				result = "2";		
			} else {				
				// Code 3 marks an unacknowledged last packet, and the returned "1" then makes
				// onUpgradeDownloadBin report code 2 as well.
				onError(3);
				result="1";
			}
		
	return result;
	}
	/**
	 * Forwards the code to the DiagnoseServiceUtil instance for this context.
	 */
	void onError(int error) {
		DiagnoseServiceUtil.getInstance(mContext).onUpgradeError(error);
	}
	
}
