/*
 * Checks a device reply frame against the request frame that prompted it, then turns the verified
 * reply into results for single commands. analysis checks the reply's 0x55 0xAA start bytes,
 * declared length, counter byte and command word, and stores a pass/fail state and the payloads of
 * both frames in an AnalysisData. analysisData runs the same checks but only returns the verdict.
 * Each analysisNNNN method expects the AnalysisData built by analysis and reads only its state and
 * buffers. All methods are static, share no fields and print each step to standard output.
 */
package com.mibevik.expedition.BluetoothOrder;

import java.util.List;

import com.mibevik.entity.AnalysisData;

public class Analysis {
	
	/**
	 * @desc 解析指令规则
	 * @param requesBytes 发送的指令
	 * @param receiverBytes dpu主动返回
	 * @return
	 */
	public static AnalysisData analysis(byte[] requesBytes,byte[] receiverBytes) {
		/***********************数据解析类************************************************************/
		AnalysisData analysis=new AnalysisData(); 
		// Both frames are read with one layout: bytes 4-5 hold a length N, byte 6 a counter, bytes
		// 7-8 the command word, and bytes from 9 on the N-3 payload bytes, so a full frame spans
		// at least N+7 bytes. The request's word and counter are read first because the reply is
		// judged against them.
		byte[] order =new byte[]{requesBytes[7],requesBytes[8]};
		String wordOrderStr = ByteHexHelper.bytesToHexString(order);
		System.out.println("发送的命令字："+wordOrderStr);
		
		int commandCount=ByteHexHelper.byteToInt(requesBytes[6]);//发送计数器值
		Boolean state=false;

		byte[]p_pro_request=null;
		// The request payload is copied only when the request declares a positive length and is
		// long enough to hold it. Otherwise p_pro_request stays null and is stored that way, and
		// the interpreters that compare first bytes read it.
		if(requesBytes.length>6){
			//获取包长度
			int packLenght = ByteHexHelper.intPackLength(new byte[]{requesBytes[4],requesBytes[5]});
				if(packLenght<=0||requesBytes.length<(packLenght+7)){
				}else{
					// Example: a request length of 5 gives 2 payload bytes, copied from indices 9
					// and 10, and the request must then have at least 12 bytes.
					int cmdTotalNum=packLenght-3;
						byte[] cmdtempArray = new byte[cmdTotalNum];
						int idxTemp = 0;
						for ( int i = 9; i < 9 + cmdTotalNum; i++ )
							cmdtempArray[idxTemp++] = requesBytes[i];
					p_pro_request = cmdtempArray;
				}
		}
		System.out.println("发送指令计数器值 = "+ commandCount);
		System.out.println("开始校验相应字节数组..."); 
		if(receiverBytes!=null&&receiverBytes.length>0){
			// Each check sits inside the one before, so the first failing step decides the logged
			// message and sets state false. On those paths no buffers or command word are set on
			// the AnalysisData.
			if(receiverBytes.length>1&&ByteHexHelper.byteToHexString(receiverBytes[0]).equalsIgnoreCase("55")){
				System.out.println("首字节 0x55 OK!");
				// A reply of only 0x55 0xAA still fails here, because reading byte 1 is guarded by
				// a length of more than two.
				if(receiverBytes.length>2&&ByteHexHelper.byteToHexString(receiverBytes[1]).equalsIgnoreCase("aa")){
					System.out.println("包头校验 OK!");
					if(receiverBytes.length>6){
						// N counts the counter byte, the two command-word bytes and the payload,
						// so an N below 3 cannot describe a frame. The reply may be longer than
						// N+7 bytes. Nothing from index N+6 onward is copied.
						int commandLenghth = ByteHexHelper.intPackLength(new byte[]{receiverBytes[4],receiverBytes[5]});
						System.out.println("包长度为："+commandLenghth);
						if(commandLenghth<3||receiverBytes.length<(commandLenghth+7)){
							state=false;
							analysis.setState(state);
							System.out.println("命令获取不完整");
						}else{
							int rspCount=ByteHexHelper.byteToInt(receiverBytes[6]);
							// The reply must echo the request's counter byte, so a reply carrying
							// a different counter is rejected even when everything else matches.
							if(rspCount==commandCount){
								System.out.println("计数器校验 OK!");
								byte[] Orderword = new byte[]{receiverBytes[7],receiverBytes[8]};
								String orderWordStr = ByteHexHelper.bytesToHexString(Orderword);
								// The reply's command word must start with hex digit 6 and match
								// the request's word in its last three hex digits. For example,
								// request 2111 accepts reply 6111 but not 6112 or 2111.
								if(orderWordStr.substring(0, 1).equalsIgnoreCase("6")&&orderWordStr.substring(1).equalsIgnoreCase(wordOrderStr.substring(1))){
									System.out.println("命令字校验 OK!");
									// Only the N-3 payload bytes are kept; the header, counter and
									// command word are dropped. Example: N=4 keeps one byte, from
									// index 9.
									int cmdTotalNum=commandLenghth-3;
									
									//处理回复指令回复数据和包校验码
									byte[] pro_receiveBuff = new byte[cmdTotalNum];
									int idxTemp = 0;
									for ( int i = 9; i < 9 + cmdTotalNum; i++ ){
										pro_receiveBuff[idxTemp++] = receiverBytes[i];
									}
									
									state=true;
									System.out.println("收到命令数据成功!");
									//命令返回数据
									analysis.setState(state);
									//发送命令头+数据+校验码
									analysis.setpReceiveBuffer(pro_receiveBuff);
									// The request payload is stored next to the reply so that
									// interpreters can compare their first bytes. It is null when
									// the request length check above did not pass.
									analysis.setpRequestBuffer(p_pro_request);
									//发送命令字
									analysis.setRequestWordStr(wordOrderStr);

								}else{
									state=false;
									analysis.setState(state);
									System.out.println("命令字校验 fail!");
								}
							}else{
								state=false;
								analysis.setState(state);
								System.out.println("计数器校验 fail!");
							}
						}
						
					}else{
						state=false;
						analysis.setState(state);
						System.out.println("命令获取不完整，没有获取到包长度！");
					}
				}else{
					state=false;
					analysis.setState(state);
					System.out.println("包头校验fail!");
				}
			}else{
				state=false;
				analysis.setState(state);
				System.out.println("首字节 0x55 fail!");
			}
		}else{
			state=false;
			analysis.setState(state);
			System.out.println("接收指令为空！");
		} 

		return analysis;
	}
	
	/**
	 * @desc 解析指令规则
	 * @param requesBytes 发送的指令
	 * @param receiverBytes dpu主动返回
	 * @return
	 */
	public static boolean analysisData(byte[] requesBytes,byte[] receiverBytes) {
		/***********************数据解析类************************************************************/
		AnalysisData analysis=new AnalysisData();
		// The checks repeat those of analysis step for step, but the method returns true only when
		// the command word matches. It discards the AnalysisData it builds, so the caller gets no
		// payload from it.
		byte[] order =new byte[]{requesBytes[7],requesBytes[8]};
		String wordOrderStr = ByteHexHelper.bytesToHexString(order);
		System.out.println("发送的命令字："+wordOrderStr);

		int commandCount=ByteHexHelper.byteToInt(requesBytes[6]);//发送计数器值
		Boolean state=false;

		byte[]p_pro_request=null;
		if(requesBytes.length>6){
			//获取包长度
			int packLenght = ByteHexHelper.intPackLength(new byte[]{requesBytes[4],requesBytes[5]});
			if(packLenght<=0||requesBytes.length<(packLenght+7)){
			}else{
				int cmdTotalNum=packLenght-3;
				byte[] cmdtempArray = new byte[cmdTotalNum];
				int idxTemp = 0;
				for ( int i = 9; i < 9 + cmdTotalNum; i++ )
					cmdtempArray[idxTemp++] = requesBytes[i];
				p_pro_request = cmdtempArray;
			}
		}
		System.out.println("发送指令计数器值 = "+ commandCount);
		System.out.println("开始校验相应字节数组...");
		if(receiverBytes!=null&&receiverBytes.length>0){
			if(receiverBytes.length>1&&ByteHexHelper.byteToHexString(receiverBytes[0]).equalsIgnoreCase("55")){
				System.out.println("首字节 0x55 OK!");
				if(receiverBytes.length>2&&ByteHexHelper.byteToHexString(receiverBytes[1]).equalsIgnoreCase("aa")){
					System.out.println("包头校验 OK!");
					if(receiverBytes.length>6){
						int commandLenghth = ByteHexHelper.intPackLength(new byte[]{receiverBytes[4],receiverBytes[5]});
						System.out.println("包长度为："+commandLenghth);
						if(commandLenghth<3||receiverBytes.length<(commandLenghth+7)){
							state=false;
							analysis.setState(state);
							System.out.println("命令获取不完整");
						}else{
							int rspCount=ByteHexHelper.byteToInt(receiverBytes[6]);
							if(rspCount==commandCount){
								System.out.println("计数器校验 OK!");
								byte[] Orderword = new byte[]{receiverBytes[7],receiverBytes[8]};
								String orderWordStr = ByteHexHelper.bytesToHexString(Orderword);
								if(orderWordStr.substring(0, 1).equalsIgnoreCase("6")&&orderWordStr.substring(1).equalsIgnoreCase(wordOrderStr.substring(1))){
									System.out.println("命令字校验 OK!");
									// The only true result. Every failing path falls through to
									// the final return false.
									return true;
								}else{
									state=false;
									analysis.setState(state);
									System.out.println("命令字校验 fail!");
								}
							}else{
								state=false;
								analysis.setState(state);
								System.out.println("计数器校验 fail!");
							}
						}

					}else{
						state=false;
						analysis.setState(state);
						System.out.println("命令获取不完整，没有获取到包长度！");
					}
				}else{
					state=false;
					analysis.setState(state);
					System.out.println("包头校验fail!");
				}
			}else{
				state=false;
				analysis.setState(state);
				System.out.println("首字节 0x55 fail!");
			}
		}else{
			state=false;
			analysis.setState(state);
			System.out.println("接收指令为空！");
		}

		return false;
	}
	
	/**
	 * @desc 解析2111命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2111(AnalysisData analyData){
		// Passes only when the whole verified payload, turned into hex, equals "00", so a payload
		// of 00 followed by further bytes fails. A failed frame check returns false.
		boolean flag=false;
		byte[]data=null;
		String dataStr="";
		if(analyData.getState()){//命令校验通过
			//接收的数据
			data = analyData.getpReceiveBuffer();
			dataStr=ByteHexHelper.bytesToHexString(data);
			flag=dataStr.equalsIgnoreCase("00")?true:false;
			System.out.println("解析2111返回的数据==="+dataStr);
		}else{
			System.out.println("2111命令校验未通过");
		}
		return flag;
	}
	
	/**
	 * @desc 解析2505命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2505(AnalysisData analyData){
		// Depends entirely on the frame checks done by analysis: any verified reply counts as
		// success, and the payload is not inspected.
		boolean flag=false;
		if(analyData.getState()){//命令校验通过
			flag=true;
			System.out.println("复位成功");
		}else{
			System.out.println("2505命令校验未通过");
		}
		return flag;
	}
	
	/**
	 * @desc 解析2504命令，断开连接请求
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2504(AnalysisData analyData){
		// As in analysis2505, success means only that analysis verified the frame; the payload is
		// ignored.
		boolean flag=false;
		if(analyData.getState()){//命令校验通过
			flag=true;
			System.out.println("断开连接成功");
		}else{
			System.out.println("2504命令校验未通过");
		}
		return flag;
	}
	
	/**
	 * @desc 解析2110命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2110(AnalysisData analyData){
		// Same rule as analysis2111: the hex of the whole payload must be exactly "00".
		boolean flag=false;
		byte[]data=null;
		String dataStr="";
		if(analyData.getState()){//命令校验通过
			//接收的数据
			data = analyData.getpReceiveBuffer();
			dataStr=ByteHexHelper.bytesToHexString(data);
			flag=dataStr.equalsIgnoreCase("00")?true:false;
			System.out.println("解析2110返回的数据==="+dataStr);
		}else{
			System.out.println("2110命令校验未通过");
		}
		return flag;
	}
	
	/**
	 * @desc 解析2502命令，返回校验码
	 * @param analyData
	 * @return
	 */
	public static String analysis2502(AnalysisData analyData){
		// Returns the hex of the leading reply bytes only when the reply's first byte equals the
		// first byte of the request payload. A mismatch, an empty buffer or a failed frame check
		// returns an empty string.
		boolean state=false;
		byte[]data=null;
		byte[]bufSend=null;
		String dataStr="";
		String str="";
		byte[] securityCode=null;
		String realStr="";
		//发送命令返回数据和校验和
		byte[] sendDataWithCks=null;
		if(analyData.getState()){//命令校验通过
			data = analyData.getpReceiveBuffer();
			sendDataWithCks=analyData.getpRequestBuffer();
			if(sendDataWithCks.length>0&&data.length>0){
				String sendWordStr = ByteHexHelper.byteToHexString(sendDataWithCks[0]);
				String recWordStr = ByteHexHelper.byteToHexString(data[0]);
				if(sendWordStr.equals(recWordStr)){
					// The first byte decides how many bytes form the returned code: 01 takes three
					// and 02 takes five, both counting that first byte. A shorter reply or any
					// other first byte leaves str empty, so "" is returned. Example: a 3-byte
					// reply starting 01 returns the hex of all three bytes.
					if(recWordStr.equalsIgnoreCase("01")&&data.length>=3){
						byte[] sendData=new byte[]{data[0],data[1],data[2]};
						str=ByteHexHelper.bytesToHexString(sendData);
					}else if(recWordStr.equalsIgnoreCase("02")&&data.length>=5){
						byte[] sendData=new byte[]{data[0],data[1],data[2],data[3],data[4]};
						str=ByteHexHelper.bytesToHexString(sendData);
					}
					realStr=str;
					System.out.println("2502 校验码==" + realStr);
				}else{
					state=false;
					System.out.println("2502 请求参数与响应参数不同");
				}
			}else{
				System.out.println("2502发送命令长度不大于0");
			}
			
		}else{
			System.out.println("2502命令校验未通过");
		}
		return realStr;
	}
	
	/**
	 * @desc 解析2503命令，检查是否获得授权
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2503(AnalysisData analyData){
		// Authorization is granted only when the reply's first byte matches the request's first
		// payload byte and the second reply byte is 00. Codes 01 and 02 are logged with their
		// meaning. Every other outcome, including a missing second byte, returns false.
		boolean flag=false;
		boolean state=false;
		byte[]data=null;
		String dataStr="";
		byte[]bufSend=null;
		byte[] securityCode=null;
		String realStr="";
		//发送命令返回数据和校验和
		byte[] sendDataWithCks=null;
		if(analyData.getState()){//命令校验通过
			sendDataWithCks=analyData.getpRequestBuffer();
			data = analyData.getpReceiveBuffer();
			if(sendDataWithCks.length>0&&data.length>0){
				String sendWordStr = ByteHexHelper.byteToHexString(sendDataWithCks[0]);
				String recWordStr = ByteHexHelper.byteToHexString(data[0]);
				if(sendWordStr.equalsIgnoreCase(recWordStr)){
					if(data.length>1){
						String rec = ByteHexHelper.byteToHexString(data[1]);
						if(rec.equalsIgnoreCase("00")){
							System.out.println("解析2503返回的数据===成功获得授权");
							flag=true;
						}else if(rec.equalsIgnoreCase("01")){
							System.out.println("解析2503返回的数据===拒绝，校验字节错误");
						}else if(rec.equalsIgnoreCase("02")){
							System.out.println("解析2503返回的数据===其他错误");
						}
						// realStr holds the status byte's hex only for the log line below; the
						// method returns flag.
						realStr=rec;
						System.out.println("解析2503返回的数据==="+realStr);
					}else{
						System.out.println("2503请求参数长度小于1");
					}
				}else{
					System.out.println("2503请求校验等级与响应校验等级不同");
				}
			}else{
				System.out.println("2503请求参数长度小于0");
			}
		}else{
			System.out.println("2503命令校验未通过");
		}
		return flag;
		
	}
	
	/**
	 * @desc 解析2114命令，返回首字节
	 * @param analyData
	 * @return
	 */
	public static String analysis2114(AnalysisData analyData){
		if(!analyData.getState()){
			System.out.println("2114命令校验未通过");
			return "";
		}
		//接收的数据
		byte[] data = analyData.getpReceiveBuffer();
		// A failed verification returns an empty string. Only the first payload byte is returned
		// as hex.
		String StrRecData = ByteHexHelper.byteToHexString(data[0]);
		System.out.println("2114 返回的数据=="+StrRecData);
		return StrRecData;
		
	}
	
	/**
	 * @desc 解析2105命令，获取download.bin 的版本号
	 * @param analyData
	 * @return
	 */
	public static String analysis2105(AnalysisData analyData){
		// The payload first goes through DpuOrderUtils.filterOutCmdParameters. The version is the
		// second entry of the list ByteHexHelper.toStringArray builds from the result. A null
		// result, fewer than three filtered bytes or a failed frame check all give an empty
		// string.
		if(analyData.getState()){//命令校验通过
			//接收的数据
			byte[] data = analyData.getpReceiveBuffer();
			byte[] versionArray = DpuOrderUtils.filterOutCmdParameters(data);
			String binVesion="";
			if(versionArray!=null&&versionArray.length>=3){
				List<?> list = ByteHexHelper.toStringArray(versionArray);
				binVesion=(String) list.get(1);//版本
				System.out.println("设备上的 download.bin版本== "+binVesion);
				return binVesion;
			}
			
		}else{
			System.out.println("设备上的 download.bin版本为空");
			return "";
		}
		return "";
		
	}

	/**
	 * @desc 解析2407命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2407(AnalysisData analyData){
		// Succeeds only for a verified reply whose first payload byte is 00. Later bytes are
		// ignored, and the read of data[0] requires a non-empty payload.
		boolean success=false;
		if(analyData.getState()){//命令校验通过
			byte[] data = analyData.getpReceiveBuffer();
			if(ByteHexHelper.byteToHexString(data[0]).equalsIgnoreCase("00")){
				success=true;
			}
		}else{
			System.out.println("2407返回失败");
		}
		System.out.println("2407返回的数据=="+success);
		return success;
	}
	
	/**
	 * @desc 解析2402命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2402(AnalysisData analyData){
		// Same rule as analysis2407: a verified reply with first payload byte 00.
		boolean success=false;
		if(analyData.getState()){//命令校验通过
			byte[] data = analyData.getpReceiveBuffer();
			if(ByteHexHelper.byteToHexString(data[0]).equalsIgnoreCase("00")){
				success=true;
			}
		}else{
			System.out.println("2402返回失败");
		}
		System.out.println("2402返回的数据=="+success);
		return success;
	}
	
	/**
	 * @desc 解析2404命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2404(AnalysisData analyData){
		// Same rule as analysis2407: a verified reply with first payload byte 00.
		boolean success=false;
		if(analyData.getState()){//命令校验通过
			byte[] data = analyData.getpReceiveBuffer();
			if(ByteHexHelper.byteToHexString(data[0]).equalsIgnoreCase("00")){
				success=true;
			}
		}else{
			System.out.println("2404返回失败");
		}
		System.out.println("2404返回的数据=="+success);
		return success;
	}
	
	/**
	 * @desc 解析2405命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2405(AnalysisData analyData){
		// Same rule as analysis2407: a verified reply with first payload byte 00.
		boolean success=false;
		if(analyData.getState()){//命令校验通过
			byte[] data = analyData.getpReceiveBuffer();
			if(ByteHexHelper.byteToHexString(data[0]).equalsIgnoreCase("00")){
				success=true;
			}
		}else{
			System.out.println("2405返回失败");
		}
		System.out.println("2405返回的数据=="+success);
		return success;
	}
	
	/**
	 * @desc 解析2403命令
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2403(AnalysisData analyData){
		// Same rule as analysis2407: a verified reply with first payload byte 00.
		boolean success=false;
		if(analyData.getState()){//命令校验通过
			byte[] data = analyData.getpReceiveBuffer();
			if(ByteHexHelper.byteToHexString(data[0]).equalsIgnoreCase("00")){
				success=true;
			}
		}else{
			System.out.println("2403返回失败");
		}
		System.out.println("2403返回的数据=="+success);
		return success;
	}
	
	/**
	 * @desc 解析2103命令，获取DPU 信息
	 * @param analyData
	 * @return
	 */
	public static String[] analysis2103(AnalysisData analyData){
		// Reads up to five length-prefixed text fields from the payload, in this order: software
		// version, serial number, PCB version, production date and device type. Each is decoded
		// with the platform default charset through new String(byte[]).
		boolean state=false;
		//本地程序软件版本
		String proSofeVer="";
		//本地程序序列号
		String proSeriNum="";
		//本地程序PCB版本
		String pcbVerNum="";
		//本地程序生产日期
		String dateStr="";
		String deviceType="";
		StringBuffer sb=new StringBuffer();
		String[] dpuInfoStr =null;
		if(analyData.getState()){//命令校验通过
			//接收的数据
			byte[] data = analyData.getpReceiveBuffer();
			int lenght= data.length;
			if(lenght>0){
				if (lenght > 2){
					// The payload opens with a 2-byte length L for the first field, and nTmp
					// becomes the index just past that field. The field runs from index 2 to L+1,
					// but only its first L-1 bytes are copied, so its last byte is dropped.
					// Example: L=4 gives nTmp=6 and copies indices 2-4.
					int nTmp = ByteHexHelper.intPackLength(new byte[]{data[0], data[1]});
					nTmp += 2; 
					// The first field needs L of at least 1 and at least one byte after it.
					// Otherwise no field is read and the method returns null.
					if ( lenght > nTmp && nTmp >= 3 ){ //获取 本地程序软件版本
						int nVerLen= nTmp - 3;
						byte[]pTmp=new byte [nVerLen];
						int nIdx = 0;
						for ( int i = 2; i < nTmp - 1 ; i++ )
						{
							pTmp[nIdx] = data[i];
							nIdx++;
						}

						proSofeVer = new String( pTmp );
						sb.append(proSofeVer+" ");
						System.out.println("====" + proSofeVer);

						// Each later field starts with its own 2-byte length right after the
						// previous field. Adding 2 moves nTmp past that length, which then sits at
						// nTmp-2 and nTmp-1. Example: after the first field nTmp=6, so the length
						// is at 6-7; a length of 3 copies indices 8-9 and moves nTmp to 11.
						nTmp += 2;
						if ( lenght > nTmp && isFieldInRange(data, nTmp) ){//本地程序序列号
							int nTmpLen = ByteHexHelper.intPackLength(new byte[]{data[nTmp - 2], data[nTmp - 1]});
							byte[] tmpArray = new byte[nTmpLen - 1];
							nIdx = 0;
							for ( int i = nTmp; i < nTmp + nTmpLen - 1; i++){
								tmpArray[nIdx] = data[i];
								nIdx++;
							}
							proSeriNum=new String(tmpArray);
							sb.append(proSeriNum+" ");
							System.out.println("proSeriNum = "+proSeriNum);
							nTmp += nTmpLen;
						}

						// When a field is skipped, nTmp has still advanced by 2, so the following
						// fields are read from that shifted position.
						nTmp += 2;
						if ( lenght > nTmp && isFieldInRange(data, nTmp) ){//本地程序PCB版本
							int nTmpLen = ByteHexHelper.intPackLength(new byte[]{data[nTmp - 2], data[nTmp - 1]});
							byte[]tmpArray=new byte[nTmpLen-1];
							nIdx = 0;
							for ( int i = nTmp; i < nTmp + nTmpLen - 1; i++ )
							{
								tmpArray[nIdx] = data[i];
								nIdx++;
							}

							pcbVerNum=new String(tmpArray);
							sb.append(pcbVerNum+" ");
							System.out.println("pcbVerNum = "+pcbVerNum);
							nTmp += nTmpLen;
						}
						
						nTmp += 2;
						if ( lenght> nTmp && isFieldInRange(data, nTmp) ){//本地程序生产日期
							int nTmpLen = ByteHexHelper.intPackLength(new byte[]{data[nTmp - 2], data[nTmp - 1]});
							byte[] tmpArray = new byte[nTmpLen-1];
							nIdx = 0;
							for ( int i = nTmp; i < nTmp + nTmpLen - 1; i++ )
							{
								tmpArray[nIdx] = data[i];
								nIdx++;
							}

							dateStr= new String(tmpArray );
							sb.append(dateStr+" ");
							System.out.println("dateStr = "+dateStr);
							nTmp += nTmpLen;
						}
						
						nTmp += 2;
						if ( lenght> nTmp && isFieldInRange(data, nTmp) ){//本地程序设备类型
							int nTmpLen = ByteHexHelper.intPackLength(new byte[]{data[nTmp - 2], data[nTmp - 1]});
							byte[] tmpArray=new byte[nTmpLen-1];
							nIdx = 0;
							for ( int i = nTmp; i < nTmp + nTmpLen - 1; i++ )
							{
								tmpArray[nIdx] = data[i];
								nIdx++;
							}
							deviceType= new String(tmpArray);
							sb.append(deviceType+" ");
							System.out.println("deviceType.length() = "+deviceType.length()+"   deviceType = "+deviceType);
							nTmp += nTmpLen;
						}
					}
					
				}else{
					System.out.println("2103返回数据长度=="+lenght);
				}
			}else{
				System.out.println("2103===接收数据不正确");
			}
		}else{
			System.out.println("2103返回数据长度小于0");
		}
		// The fields are joined with spaces and split again. Array positions therefore match the
		// field order only when every earlier field was read and none contains a space. An empty
		// field in the middle yields an empty element, split drops trailing empty ones, and null
		// is returned when nothing was read.
		if(sb.length()>0){
			dpuInfoStr = sb.toString().split(" ");
		}
		
		if(dpuInfoStr!=null){
			for(String str:dpuInfoStr){
				System.out.println("2013 解析后的数据=="+str+"===");	
			}
		}
		
		return dpuInfoStr;
	}
	
	/**
	 * @desc 解析2109命令，还原DPU 至运行模式
	 * @param analyData
	 * @return
	 */
	public static Boolean analysis2109(AnalysisData analyData){
		// Succeeds when the reply echoes the request's first payload byte and its second byte is
		// 00. Any other status byte goes to returnParam, which only logs its meaning. A failed
		// frame check returns false without logging.
		boolean success=false;
		String paramStr;
		if(analyData.getState()){//命令校验通过
			byte[] sendDataWithCks=analyData.getpRequestBuffer();
			//接收的数据
			byte[] data = analyData.getpReceiveBuffer();
			if(data.length>0){
				if(sendDataWithCks.length>0){
					String mcommand=ByteHexHelper.byteToHexString(sendDataWithCks[0]);
					String commnadR=ByteHexHelper.byteToHexString(data[0]);
					if(mcommand.equalsIgnoreCase(commnadR)){
						System.out.println("2109 请求参数与返回参数相同=="+commnadR);
						if(data.length>1){
							String str=ByteHexHelper.byteToHexString(data[1]);
							if(str.equalsIgnoreCase("00")){
								System.out.println("复位dpu运行模式成功！");
								success=true;
							}else{
								returnParam(str);
							}
						}else{
							System.out.println("2109 返回的参数长度小于1");
						}
					}else{
						System.out.println("2109 请求参数与返回参数不同");
					}
				}else{
					System.out.println("2109 请求参数长度小于0");
				}
			}else{
				System.out.println("2109 返回的参数长度小于0");
			}
		}
		return success;
	}
	
	/**
	 * Reads the 2-byte length len stored just before offset and checks that the len-1 bytes
	 * analysis2103 copies from offset fit in data. Example: offset 8 with len 3 needs data.length
	 * of at least 10. len 0 is rejected because the caller would then allocate an array of size
	 * -1.
	 */
	private static boolean isFieldInRange(byte[] data, int offset){
		int len = ByteHexHelper.intPackLength(new byte[]{data[offset - 2], data[offset - 1]});
		return len >= 1 && offset + len - 1 <= data.length;
	}
	
	/**
	 * Parses param as a hex number and prints the description for status codes 0 to 20 (hex
	 * 00-14). Any other number prints nothing. A string that is not valid hex makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static void returnParam(String param){
		switch(Integer.parseInt(param,16)){
			case 0:System.out.println("00==接收数据正确，或准备好可以升级");	break;
			case 1:System.out.println("01==尚未获得安全校验，或安全校验错误"); break;
			case 2:System.out.println("02==数据已接收，接头在忙");	break;
			case 3:System.out.println("03==数据未接收，接头在忙");	break;
			case 4:System.out.println("04==存储空间不足");	break;
			case 5:System.out.println("05==文件已存在");	break;
			case 6:System.out.println("06==已存在该软件,版本相同，升级完成");	break;
			case 7:System.out.println("07==已存在该软件,版本相同，升级未完成");	break;
			case 8:System.out.println("08==数据长度校验错误，写入位置与已接收数据长度不符");	break;
			case 9:System.out.println("09==md5校验失败...");	break;
			case 10:System.out.println("0a==文件数量不正确...");	break;
			case 11:System.out.println("0b==其他异常....");	break;
			case 12:System.out.println("0c==分配空间不足");	break;
			case 13:System.out.println("0d==擦出失败");	break;
			case 14:System.out.println("0e==写失败");	break;
			case 15:System.out.println("0f==文件空");	break;
			case 16:System.out.println("10==文件长度问题");	break;
			case 17:System.out.println("11==设置出错");	break;
			case 18:System.out.println("12==密码不正确");	break;
			case 19:System.out.println("13==密码验证未通过");	break;
			case 20:System.out.println("14==密码错误次数过多");	break;
			default: break;
		}

	}
}
