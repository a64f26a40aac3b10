/*
 * Decodes the fault-code reply to the 0x0104 command into FaultModel entries and hands them to
 * DiagnoseServiceUtil. parserDiagData checks the length header and looks for the 0xFFFF failure
 * marker. It then splits the codes into per-system DiagInfoModel records. For each system it
 * copies a GGP text library into private app storage if needed, opens it through SearchId, looks
 * up the system, fault and status texts by packed 32-bit IDs, and closes it. Once every system is
 * done, the data stream is opened and the collected list is delivered.
 */
package com.mibevik.expedition.util;

import android.content.Context;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.helper.service.FaultModel;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.PageInteractiveDataAnalysis;
import com.mibevik.expedition.model.DiagInfoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class DiagnoseUtil {

    public static final boolean isTest = true;
    /**
     * LOCAL_DIAG is a constant variable, so this forward reference through the class name still
     * reads 100, not 0. The field is mutable and shared by every caller.
     */
    public static int CURR_DIAG = DiagnoseUtil.LOCAL_DIAG;
    public static final int LOCAL_DIAG = 100;//本地诊断
    public static final int REMOTE_DIAG = 101;//远程诊断

    /**
     * 解读 0x0104 命令的数据  故障码
     */
    public static void parserDiagData(Context context, byte[] data) {

        EricLogUtil.e("DiagnoseUtil -------------> 104 故障码完整数据16进制:" + ByteHexHelper.bytesToHexString(data));

        //解析 诊断 故障码 系统
        if (data == null || data.length < 8) {
            EricLogUtil.e("DiagnoseUtil -------------> 104 数据长度不足");
            return;
        }
        // The two signed bytes are joined as decimal text, not added: bytes 0x01 and 0x02 log as
        // "12".
        EricLogUtil.e("DiagnoseUtil -------------> 104 故障码系统个数:" + data[6] + data[7]);
        // Bytes 4 and 5 give the length of the code block, which starts at offset 6.
        int length = ByteHexHelper.intPackLength(new byte[]{data[4], data[5]});
        EricLogUtil.e("DiagnoseUtil -------------> 104 故障码长度:" + length);
        // The block must fit in the bytes after offset 6. For example, a 20-byte packet allows a
        // length of at most 14. The minimum of 2 guarantees that codes[0] and codes[1] exist
        // below.
        if (length < 2 || length > data.length - 6) {
            EricLogUtil.e("DiagnoseUtil -------------> 104 故障码长度与数据不符");
            return;
        }
        byte[] codes = new byte[length];
        System.arraycopy(data, 6, codes, 0, length);
        EricLogUtil.e("DiagnoseUtil -------------> 104 故障码系统个数2:" + codes[0] + codes[1]);
        // A block that starts with 0xFF 0xFF means the system could not be entered. The error
        // callback fires and the method returns without opening the data stream or delivering
        // results.
        if (length >= 2 && codes[0] == (byte) 0xFF && codes[1] == (byte) 0xFF) {// 表示进入系统失败
            DiagnoseServiceUtil.getInstance(context).onDiagGoinSystemError();
            return;
        }

        //解析故障码系统个数
        ArrayList<DiagInfoModel> diagInfoModels = PageInteractiveDataAnalysis.parserDiagInfo104(codes);
        EricLogUtil.e("DiagnoseUtil -------------> 104 故障码系统  解析完成");
        SearchId SearchFaultID = new SearchId();
        // The hex string of these four 0xFF bytes is compared with each system ID to choose
        // between the OBD path and the SGM path.
        byte[] VersionByte = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

        // Holds the result of the latest ggpOpen call, which is only logged.
        int open = -1;
        ArrayList<FaultModel> models = new ArrayList<>();
        for (int i = 0; i < diagInfoModels.size(); i++) {
            DiagInfoModel diagInfoModel = diagInfoModels.get(i);
            String systemID = ByteHexHelper.bytesToHexString(diagInfoModel.getSysID());
            String versionByte = ByteHexHelper.bytesToHexString(VersionByte);
            EricLogUtil.e("DiagnoseUtil ------------->车系ID:" + ByteHexHelper.bytesToHexString(diagInfoModel.getSysID()));
            // An all-0xFF system is skipped whenever other systems are reported. The OBD library
            // is used only when it is the sole system.
            if (systemID.equalsIgnoreCase(versionByte) && diagInfoModels.size() > 1) { //ODB
                EricLogUtil.e("DiagnoseUtil ----> OBD 系统, 跳过执行下一个系统---->系统ID:" + ByteHexHelper.bytesToHexString(diagInfoModel.getSysID()));
            } else {
                String sysCode = "";
                if (systemID.equalsIgnoreCase(versionByte)) {// OBD版本读取公版GGP串库

                    EricLogUtil.e("DiagnoseUtil ---------------> ODB 车系");

                    String ggpName = "";
                    // Any language other than "CN", compared case-insensitively, selects the
                    // English file name.
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        ggpName = "OBD_EN.GGP";
                    } else {
                        ggpName = "OBD_CN.GGP";
                    }
                    File obdFile = context.getDir("obdfile", Context.MODE_PRIVATE);
                    // The raw resource is copied only when the target file is absent, so an
                    // existing file is reused as it is.
                    try (InputStream inputStream = context.getResources().openRawResource(R.raw.eobd2_cn)) {
                        File file = new File(obdFile, ggpName);
                        if (!file.exists()) {
                            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                byte[] mBuffer = new byte[1024];
                                int len = -1;
                                while ((len = inputStream.read(mBuffer)) != -1) {
                                    outputStream.write(mBuffer, 0, len);
                                }
                            } catch (Exception e) {
                                // Deletes a partly written file so that the next call retries the
                                // copy instead of reusing a truncated library.
                                file.delete();
                                throw e;
                            }
                        }
                    } catch (Exception e) {
                        // A failed copy is only printed; ggpOpen is still tried on the path below.
                        e.printStackTrace();
                    }

                    // Builds the same path as the copy target, from the directory's path string
                    // plus the file name.
                    String obdPath = obdFile + "/" + ggpName;
                    File obdFile2 = new File(obdPath);
                    if (!obdFile2.exists()) {
                        EricLogUtil.e("DiagnoseUtil ---------------> ODB 文件读取失败");
                    }
                    // The library must stay open for all the lookups of this system; it is closed
                    // after the fault loop.
                    open = SearchFaultID.ggpOpen(obdPath);
                    sysCode ="OBD系统";
                } else {// SGM版本读取SGM文件夹
                    EricLogUtil.e("DiagnoseUtil ---------------> SGM 车系");

                    // Builds the source library path from DiagnoseService.filePath and the current
                    // language.
                    String path = PageInteractiveDataAnalysis.getGGPPath(DiagnoseService.filePath, DataStreamUtil.getInstance(context).getLanguage());
                    String ggpName = "";
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        ggpName = "SGM_EN.GGP";
                    } else {
                        ggpName = "SGM_CN.GGP";
                    }
                    File obdFile = context.getDir("sgmfile", Context.MODE_PRIVATE);
                    // Uses the same copy-once pattern as the OBD branch, reading from the
                    // service's file path into the private "sgmfile" directory.
                    try (InputStream inputStream = new FileInputStream(path)) {
                        File file = new File(obdFile, ggpName);
                        if (!file.exists()) {
                            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                byte[] mBuffer = new byte[1024];
                                int len = -1;
                                while ((len = inputStream.read(mBuffer)) != -1) {
                                    outputStream.write(mBuffer, 0, len);
                                }
                            } catch (Exception e) {
                                file.delete();
                                throw e;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EricLogUtil.e("DiagnoseUtil ---------------> SGM 文件读取失败");
                    }

                    open = SearchFaultID.ggpOpen(obdFile + "/" + ggpName);
                }
                EricLogUtil.e("DiagnoseUtil ---------------> open result:" + open);

                // 检测System
                EricLogUtil.e("DiagnoseUtil ---------------> 保存的故障码个数:" + diagInfoModel.getFaultIDs().size());

                if (!systemID.equalsIgnoreCase(versionByte)) {
                    // Packs the four ID bytes big-endian into one int. For example, 01 02 03 04
                    // gives 0x01020304 = 16909060. The & 0xff keeps 0x80 as 128, not -128, and a
                    // top byte of 0x80 or higher wraps to a negative int with the same bit
                    // pattern.
                    int tempSysid = (Integer.valueOf(diagInfoModel.getSysID()[0]& 0xff))*(0x01000000) + (Integer.valueOf(diagInfoModel.getSysID()[1]& 0xff))*(0x00010000) + (Integer.valueOf(diagInfoModel.getSysID()[2]& 0xff))*(0x00000100) + (Integer.valueOf(diagInfoModel.getSysID()[3]& 0xff));
                    // The system name is looked up with selector 1. The fault text below uses 6
                    // and the state text uses 7.
                    byte[] sysBytes = SearchFaultID.getTextFromLibReturnByte(tempSysid, 1);
                    EricLogUtil.e("DiagnoseUtil ---------------> 系统16进制:" + ByteHexHelper.bytesToHexString(sysBytes));
                    EricLogUtil.e("DiagnoseUtil ---------------> 系统码:" + ByteHexHelper.byteToWord(sysBytes));
                    sysCode = ByteHexHelper.byteToWord(sysBytes);
                }

                // 解读故障码
                for (int j = 0; j < diagInfoModel.getFaultIDs().size(); j++) {

                    EricLogUtil.e("DiagnoseUtil ---------------> 故障码1:" + ByteHexHelper.bytesToHexString(diagInfoModel.getFaultIDs().get(j)));

                    // Packs fault ID j the same way as the system ID.
                    int temp = (Integer.valueOf(diagInfoModel.getFaultIDs().get(j)[0]& 0xff))*(0x01000000) + (Integer.valueOf(diagInfoModel.getFaultIDs().get(j)[1]& 0xff))*(0x00010000) + (Integer.valueOf(diagInfoModel.getFaultIDs().get(j)[2]& 0xff))*(0x00000100) + (Integer.valueOf(diagInfoModel.getFaultIDs().get(j)[3]& 0xff));
                    byte[] code = SearchFaultID.getTextFromLibReturnByte(temp, 6);
                    EricLogUtil.e("DiagnoseUtil ---------------> 故障码16进制:" + ByteHexHelper.bytesToHexString(code));
                    EricLogUtil.e("DiagnoseUtil ---------------> 故障码:" + ByteHexHelper.byteToWord(code));

                    // Reads faultStates by the same index j, so each state list must be at least
                    // as long as faultIDs.
                    int floatTemp = (Integer.valueOf(diagInfoModel.getFaultStates().get(j)[0]& 0xff))*(0x01000000) + (Integer.valueOf(diagInfoModel.getFaultStates().get(j)[1]& 0xff))*(0x00010000) + (Integer.valueOf(diagInfoModel.getFaultStates().get(j)[2]& 0xff))*(0x00000100) + (Integer.valueOf(diagInfoModel.getFaultStates().get(j)[3]& 0xff));
                    String faultStatus = "";
                    String temp0 = ByteHexHelper.bytesToHexString(diagInfoModel.getFaultStates().get(j));
                    EricLogUtil.e("DiagnoseUtil ------>"+temp0+"<-------");
                    EricLogUtil.e("DiagnoseUtil ----> 222------>"+floatTemp+"<-------");
                    // For OBD, only the raw states 3, 7 and 10 map to string resources. Any other
                    // value leaves the status empty.
                    if (systemID.equalsIgnoreCase(versionByte)) {
                        if (floatTemp == 3) {
                            faultStatus = context.getString(R.string.fault_state_3);
                        } else if (floatTemp == 7) {
                            faultStatus = context.getString(R.string.fault_state_7);
                        } else if (floatTemp == 10) {
                            faultStatus = context.getString(R.string.fault_state_a);
                        }
                    } else {
                        // 0xFFFFFFFF as an int is -1, the same value the hex check "FFFFFFFF"
                        // catches. Both that value and 0 mean there is no status text.
                        if (floatTemp == 0xFFFFFFFF|| floatTemp==0 ||temp0.equalsIgnoreCase("FFFFFFFF")) {
                            faultStatus = "";
                        }else {
                            byte[] stateBytes = SearchFaultID.getTextFromLibReturnByte(floatTemp, 7);
                            ByteHexHelper.byteToWord(stateBytes);
                            EricLogUtil.e("DiagnoseUtil ---------------> 故障码状态16进制:" + ByteHexHelper.bytesToHexString(stateBytes));
                            EricLogUtil.e("DiagnoseUtil ---------------> 故障码状态:" + ByteHexHelper.byteToWord(stateBytes));
                            faultStatus = ByteHexHelper.byteToWord(stateBytes);
                        }
                    }

                    // A blank lookup result drops this fault entirely.
                    String result = ByteHexHelper.byteToWord(code);
                    if (result != null && !result.trim().equals("")) {
                        // The text holds the code and its description separated by a NUL. Index 1
                        // needs that separator to be present. The status is placed in front of the
                        // description, joined by a space.
                        String[] codeNotice = result.split("\0");
                        models.add(new FaultModel(systemID, codeNotice[0], faultStatus + " " + codeNotice[1], sysCode, "-100"));
                    }
                }
                // Closes the library after each system, because the next system opens its own file
                // again.
                SearchFaultID.ggpClose();
            }
        }
        // 故障码解析完成后开启数据流诊断
        DataStreamUtil.getInstance(context).openDataStream();

        // Delivers the collected faults, which may be an empty list if no lookup produced text.
        DiagnoseServiceUtil.getInstance(context).setResult(models);
    }
}
