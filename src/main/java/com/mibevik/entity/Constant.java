/*
 * Holds process-wide static state that the diagnostic code shares: the OBD bridge, the Bluetooth
 * service, service URLs, the current menu path, language, and selection lists for data streams and
 * trouble tests. Most fields are mutable and start at a default. Any class can read or reassign
 * them, so their values depend on the order in which callers write them.
 */
package com.mibevik.entity;

import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.util.CarDiagnoseBridge;

import java.util.ArrayList;
import java.util.HashMap;

public class Constant {

    /**
     * Starts as null, so readers must handle null until a bridge is assigned.
     */
    public static CarDiagnoseBridge bridge = null; // obd bridge

    /**
     * Both base URLs end with a slash, so a path appended to them should not begin with one.
     */
    public static final String urlBusiness = "http://business.example/";

    public static final String urlUser = "http://users.example/";

    public static final String REMOTE_SOFT_DOWNLOCAD_URL = "http://downloads.example:8080/old/services";//软件下载路径

    /**
     * 判断此连接acp诊断或者ggp诊断,针对于动态命令的
     */
    public static String OBD2_EN_GGP_PATH = "";

    /**
     * 标识菜单的位置，包含每个选项的之间关系
     */
    public static byte[] previousMenu = {(byte) 0xff, (byte) 0xff};

    public static byte[] continueObtain = {0x00};// 多界面

    public static byte[] feedback = null;// 界面给出的回答

    /**
     * Starts with the same single byte as noInterruptStreamCode but is a separate array, so
     * writing into one leaves the other unchanged.
     */
    public static byte[] streamNextCode = {0x00};

    /**
     * final fixes only the reference; the array's element can still be overwritten.
     */
    public static final byte[] noInterruptStreamCode = {0x00};

    /**
     * Starts equal to noButton, again as a separate array.
     */
    public static byte[] activeNextCode = {(byte) 0xff};

    public static final byte[] noButton = {(byte) 0xff};

    public static byte[] progressbarBox = {0x00};

    public static byte[] nullDatas = {0x00};

    public static byte[] continueSpecia = {(byte) 0xff};

    /**
     * Nine bytes long; the fourth is written in decimal (11, which is 0x0B) while the others are
     * in hex.
     */
    public static byte[] spt_data_stream = new byte[]{(byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 11, (byte) 0x00, (byte) 0x03,
            (byte) 0xff, (byte) 0xFF, (byte) 0xF0};

    public static byte[] spt_data_stream_button = {0x00};

    public static byte[] noWaitMessageButton = {0x00};

    /**
     * 当前诊断界面的路径信息
     */
    public static String path = "";

    /**
     * IDENTITY_M and IDENTITY_S are the strings "0" and "1", so compare them with equals rather
     * than as numbers.
     */
    public static final String IDENTITY_M = "0";

    public static final String IDENTITY_S = "1";

    /**
     * 语言环境（台湾版、大陆版，英语）
     */
    public static String language = "zh-CN";

    /**
     * bluetoothService
     */
    public static BluetoothChatService mChatService = null;

    /**
     * Two zero bytes, the same length as previousMenu.
     */
    public static byte[] CombinationMenu = {0x00, 0x00};

    /**
     * 数据流页面调用时候需要一个传入的filetype类型
     */
    public static int spt_datastream_id_ex_page = -1;

    public static int pageType = 0;

    /**
     * 驱动反馈的是否是本地帮助文件1是0否
     */
    public static boolean isLocalDiag = false;

    /**
     * 驱动表明切換單位的命令
     */
    public static int unit = 0x00;

    /**
     * 記錄數據流選中的動作
     */
    public static HashMap<Integer, Integer> streamSelectHashMap = new HashMap<Integer, Integer>();

    /**
     * 记录数据流当前界面选中项的下标
     */
    public static ArrayList<Integer> streamIsSelectedList = new ArrayList<Integer>();

    /**
     * 当前用那个软件输出数据流，比如柴油仨用ABS做的
     */
    public static ArrayList<String> car_diagnose_two_titel = new ArrayList<String>();

    /**
     * 执行测试界面当前所有json对象的数组
     */
    public static ArrayList<SptTroubleTest> troubleTestList = new ArrayList<SptTroubleTest>();

    /**
     * 执行测试界面当前所有trouble的id
     */
    public static ArrayList<String> troubleDiffID = new ArrayList<String>();

    public static boolean obdStart = false;

    public static int obdType = 0;

    public static boolean isKillProcess = false;

    public static String MINIDIAG_APP_ID = "YOUR_MINIDIAG_APP_ID";

}
