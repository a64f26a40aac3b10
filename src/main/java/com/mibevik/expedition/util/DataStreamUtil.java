/*
 * Drives a data-stream session with a diagnostic device over BluetoothChatService's shared output
 * stream. openDataStream sends a mode switch and a fixed command with pauses between them, may
 * push a vehicle config, then arms a 60-second timeout. Every outgoing command goes through
 * sendData, which wraps it in a frame with a header, a length, a rolling counter and an XOR
 * checksum. parserDataStream takes a received frame, splits it into 2-byte id and 4-byte value
 * records, names each id from a GGP library file copied from raw resources, and hands the list to
 * DiagnoseServiceUtil. State is shared through the singleton, the static flags and a timer
 * HandlerThread. Parsing calls close(), which stops that thread, drops the pending timeout and
 * clears the singleton, so callers must call getInstance again before opening another stream.
 */
package com.mibevik.expedition.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.util.parser.DataStreamValueParser;
import com.mibevik.util.Common;
import com.mibevik.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 功能：处理数据流部分。
 */
public class DataStreamUtil {
    /**
     * Cleared by close(); the next getInstance call then builds a fresh instance with a new timer
     * thread.
     */
    private static DataStreamUtil mInstance;
    private Context context;
    /**
     * Set only by the data-stream timeout message; parserDataStream only logs it.
     */
    private boolean isTimerOutDataStream = false;
    private HandlerThread mTimerOutHandlerThread;
    /**
     * Handler bound to the timer_out thread's looper; it is null after closeTimerOut, so timeouts
     * can only be posted between construction and close.
     */
    private TimerOutHandler mTimerOutHandler ;
    public final static int MSG_TIME_OUT_DATA_STREAM = 1000;
    public final static int MSG_TIME_OUT_CONFIG = 1001;
    /**
     * Four-byte header that sendData places at the start of every frame; the checksum covers its
     * last two bytes but not its first two.
     */
    public final static byte[] PACKAGE_HADE = new byte[]{ 0x55, (byte) 0xAA, (byte) 0xF0, (byte) 0xF8 };
    /**
     * @Fields MODE_DIAG: 进打印模式
     */
    public static final byte[] MODE_DIAG = {0x21, 0x09, 0x01};
    /**
     * @Fields MODE_DATA_STREAM: 进入数据流模式
     */
    public static final byte[] MODE_DATA_STREAM = {0x21, 0x09, 0x07};
    public static int MODE_COUNT = 0;
    /**
     * @Fields MODE_6114: 进入6114模式
     */
    public static final byte[] MODE_6114 = {0x21, 0x14, 0x01};
    /**
     * @Fields FIXED_DATA: 发送固定值
     */
    public static final byte[] FIXED_DATA = {0x21, 0x11};
    public final static byte[] FIXED_DPU_VERSION = {0x21, 0x05};
    public final static byte[] MODE_FAST_DIAG = {0x2F, 0x0B};
    public final static byte DPU_RECEIVER = (byte) 0x6F;
    /** 快看支持的plus版本中： ELITECONNECT模式迷你车联网指令前缀 */
    public final static byte DIAG_BT_SEND = (byte) 0x2F;
    public final static byte CONNECT_DATA_STREAM = 0x00;
    /** 快看支持的plus版本中，支持数据流 */
    public final static byte SUPPROT_DATA_STREAM = 0x01;
    /** 快看支持的plus版本中，配置值 */
    public final static byte CONFIG_VALUE = 0x03;
    /** 快看支持的plus版本中，数据流数据 */
    public final static byte DATA_STREAM_VALUE = 0x02;
    /** 是否开始接受数据流 */
    public static boolean IS_PARSER_DATA_STREAM = false;
    /** 配置接收数据开始 */
    public static boolean IS_PARSER_CONFIG = false;
    /** 30秒超时 */
    public static final int TIMER_OUT_DELAY_CONFIG = 30 * 1000;
    /** 60s 超时 */
    public static final int TIMER_OUT_DELAY_DATA_STREAM = 60 * 1000;

    private DataStreamUtil(Context context) {
        this.context = context;
        initTimerOutThread();
    }

    /** 单例模式 */
    public static DataStreamUtil getInstance(Context context) {
        // The context from the first call is kept; later calls ignore their argument until close()
        // clears the instance.
        if (mInstance == null) {
            mInstance = new DataStreamUtil(context);
        }

        return mInstance;
    }

    public void initTimerOutThread() {
        // Does nothing while the thread exists, so the constructor's call and any later call share
        // one thread.
        if (mTimerOutHandlerThread == null) {
            mTimerOutHandlerThread = new HandlerThread("timer_out");
            mTimerOutHandlerThread.start();
            mTimerOutHandler = new TimerOutHandler(mTimerOutHandlerThread.getLooper());
        }
    }

    /**
     * 功能：开启数据流
     */
    public void openDataStream() {
        // Runs on a new thread because the sequence sleeps about five seconds: 1 s, mode switch, 3
        // s, fixed value, 1 s, then the config check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }

                // 进入数据流模式
                sendData(MODE_DATA_STREAM);

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                // 固定值
                sendData(FIXED_DATA);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 判断是否需要发送配置。

                boolean config_hava = DiagnoseService.spDiagConfig.getBoolean(
                        DiagnoseService.SerialNokey, false);
                EricLogUtil.i("DateStreamUtil --------------->配置文件值:" + config_hava);
                // A config is pushed only when no config flag is stored for this serial key, a
                // nonzero config id is known and the key contains that literal digit string.
                if (!config_hava && DiagnoseService.car_config_id != 0
                        && DiagnoseService.SerialNokey.contains("96749")) {
                    byte[] data = ByteHexHelper.intToFourHexBytes(DiagnoseService.car_config_id);
                    byte[] temp = new byte[data.length];

                    // Reverses the four bytes, so [a, b, c, d] becomes [d, c, b, a].
                    for (int i = 0; i < temp.length; i++) {
                        temp[i] = data[data.length - i - 1];
                    }

                    // setConfig starts its own thread, so the timeout below is armed without
                    // waiting for the config exchange.
                    setConfig(SUPPROT_DATA_STREAM, temp);
                }

                EricLogUtil.i("DateStreamUtil --------------> start timer out");
                // The flag is set before the 60 s timeout is posted; parserValue or the timeout
                // handler clears it, whichever runs first. A parse also quits the timer thread, so
                // the timeout does not fire after it.
                IS_PARSER_DATA_STREAM = true;
                mTimerOutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT_DATA_STREAM,
                        TIMER_OUT_DELAY_DATA_STREAM);

            }

        }).start();
    }

    /**
     * 发送配置值
     */
    private void setConfig(final byte type, final byte[] contents) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EricLogUtil.i("DateStreamUtil -------> 配置下发   begin <--------");
                IS_PARSER_CONFIG = true;
                isWaitRecConfig = true;
                // Payload layout is 0x2F, 0x03, type, then contents; four content bytes give a
                // 7-byte payload and a 15-byte frame once sendData wraps it.
                byte[] config_data = new byte[3 + contents.length];
                config_data[0] = DIAG_BT_SEND;
                config_data[1] = CONFIG_VALUE;
                config_data[2] = type;
                System.arraycopy(contents, 0, config_data, 3, contents.length);
                
                // Sends at most twice and waits 30 s after each send while isWaitRecConfig stays
                // true; once the flag is false the loop returns early, and the IS_PARSER_CONFIG
                // reset at the end is not reached.
                for (int i = 0; i < 2; i++) {
                    if (!isWaitRecConfig) {
                        return;

                    } else {
                        sendData(config_data);
                        
                        try {
                            // Checked again so that no wait happens if the flag was cleared during
                            // sendData.
                            if (isWaitRecConfig)
                                Thread.sleep(TIMER_OUT_DELAY_CONFIG);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                
                IS_PARSER_CONFIG = false;
                EricLogUtil.i("DateStreamUtil -------> 配置下发   end <--------");
                
            }
        }).start();

    }

    /**
     * Also called from parserValue, so each parsed frame ends the session: the timer thread stops
     * and the next getInstance call creates a new instance.
     */
    private void close() {
        closeTimerOut();

        if (mInstance != null)
            mInstance = null;

    }

    private void closeTimerOut() {
        if (mTimerOutHandlerThread != null) {
            // quit() discards queued messages, so a pending timeout posted by openDataStream is
            // dropped.
            mTimerOutHandlerThread.quit();
            mTimerOutHandlerThread = null;
            mTimerOutHandler = null;
        }
    }

    /**
     * Frame counter; only its low 8 bits are sent, so it wraps every 256 frames, and it advances
     * only after a successful write.
     */
    int sendCount = 0;

    /**
     * 功能：发送并打印数据
     */
    public void sendData(byte data[]) {
        try {
            byte data1[] = PACKAGE_HADE;
            // Frame size is header (4) + length (2) + counter (1) + payload + checksum (1), that
            // is payload + 8.
            byte dataSend[] = new byte[data1.length + 3 + data.length + 1];

            System.arraycopy(data1, 0, dataSend, 0, data1.length);

            // The length field counts the payload plus the counter byte, big-endian, low 16 bits
            // only; a 2-byte payload gives 00 03.
            byte[] dataOne = int2byteArray(data.length + 1);

            dataSend[4] = dataOne[2];
            dataSend[5] = dataOne[3];
            dataSend[6] = (byte) sendCount;

            System.arraycopy(data, 0, dataSend, 7, data.length);

            byte s = 0x00;

            // XOR of every byte from index 2 up to, but not including, the checksum slot. For
            // FIXED_DATA with counter 0 the frame is 55 AA F0 F8 00 03 00 21 11, and
            // F0^F8^00^03^00^21^11 = 0x3B.
            for (int i = 2; i < (dataSend.length - 1); i++) {
                if (i == 2) {
                    s = dataSend[i];
                } else {
                    s ^= dataSend[i];
                }
            }

            dataSend[dataSend.length - 1] = s;

            if (BluetoothChatService.outputStream != null) {
                // Only when isMobile is 0 and isWIFI is set does the frame pass through
                // StringUtils.changeByte before writing; every other case writes the raw frame.
                if (Common.isMobile == 0) {
                    if (BluetoothChatService.isWIFI) {
                        BluetoothChatService.outputStream.write(StringUtils.changeByte(dataSend));

                    } else {
                        BluetoothChatService.outputStream.write(dataSend);
                    }
                } else {
                    BluetoothChatService.outputStream.write(dataSend);
                }

            } else {
                // Nothing is written and sendCount does not advance when the stream is missing.
                ErrorLogUtils.log("DataStreamUtil", "写入失败  output = null", "ing");
                return;
            }

            String temp;
            StringBuffer buffer = new StringBuffer();

            // Logs each byte as two uppercase hex digits followed by " . ", so 0x0B becomes "0B .
            // ".
            for (int i = 0; i < dataSend.length; i++) {
                temp = Integer.toHexString(dataSend[i] & 0xFF);

                if (temp.length() == 1)
                    temp = "0" + temp;

                buffer.append(temp.toUpperCase() + " . ");
            }

            ErrorLogUtils.log("DataStreamUtil", "发送的数据:" + buffer.toString(), "ing");

            sendCount++;

        } catch (IOException e) {
            e.printStackTrace();
            ErrorLogUtils.log("DataStreamUtil", "发送数据失败", "ing");
        }
    }

    /**
     * @param b
     * @return 最后将返回值转换成int类型；
     */
    public static int byteArray2int(byte[] b) {
        // Right-aligns b into four bytes: shorter arrays get leading zeros and longer ones keep
        // only their last four bytes. {0x01, 0x2C} gives 0x0000012C = 300.
        byte[] a = new byte[4];
        int i = a.length - 1, j = b.length - 1;

        for (; i >= 0; i--, j--) { // 从b的尾部(即int值的最后一位)开始copy数据
            if (j >= 0)
                a[i] = b[j];
            else
                a[i] = 0; // 如果b.length不足4,则将高位补0
        }

        int v0 = (a[0] & 0xff) << 24; // &0xff将byte值无差异转成int,避免java自动类型提升后,会保留高位的符号位
        int v1 = (a[1] & 0xff) << 16;
        int v2 = (a[2] & 0xff) << 8;
        int v3 = (a[3] & 0xff);

        // The four shifted parts never overlap, so the sum equals a bitwise OR; a leading byte of
        // 0x80 or above yields a negative int.
        return v0 + v1 + v2 + v3;
    }

    // 只读取前4个字节, offset 未使用
    public static double getDouble(byte[] bytes, int offset) {
        // Bytes 0 to 2 form the low 24 bits, little-endian. Byte 3 is sign-extended before its
        // shift, so at 0x80 or above bits 32 to 63 are set as well, and the resulting long is read
        // as raw double bits.
        long b0 = (long) (bytes[0] & 0xff);
        long b1 = (long) bytes[1];
        long b2 = (long) bytes[2];
        long b3 = (long) bytes[3];

        long long_bits = ((((b0 | (b1 << 8)) & 0xffffL) | (b2 << 16)) & 0xffffffL) | (b3 << 24);

        return Double.longBitsToDouble(long_bits);
    }

    /**
     * One record from a received frame, filled by parserValue: a 2-byte id and a 4-byte raw value.
     */
    class DataStreamArrayByte {
        byte[] dataStreamID; // 数据流id
        byte[] dataStreamVal;
    }

    /**
     * Gate for setConfig's retry loop: setConfig sets it when a config send starts, and the loop
     * stops resending once it is false.
     */
    public boolean isWaitRecConfig = false;

    private ArrayList<DataStreamArrayByte> parserValue(byte[] data) {
        EricLogUtil.d("DateStreamUtil ---------->parserValue data长度:" + data.length);

        // 获取数据长度
        int length = 0;
        // Reads the length from bytes 4 and 5, the slot sendData writes, as a big-endian unsigned
        // value.
        if (data.length > 5) {
            byte[] dataLength = new byte[] { data[4], data[5] };
            length = DataStreamUtil.byteArray2int(dataLength);
        }

        EricLogUtil.d("DateStreamUtil ---------->parserValue 包有效数据长度:" + length);

        // 去掉包头 数据长度 length 3个
        int hexLength = length - 2;
        // Records start at offset 9. hexLength is the length field minus 2, forced to 0 when below
        // 2 or when it would run past the end of data; a length of 16 gives 14 bytes at
        // data[9..22].
        if (hexLength < 2 || hexLength > data.length - (7 + 2)) {
            hexLength = 0;
        }
        byte[] hex = new byte[hexLength];

        System.arraycopy(data, 7 + 2, hex, 0, hex.length);

        int count = 0;
        // The first two bytes of hex are the record count, clamped to the whole 6-byte records
        // present: 14 bytes allow (14 - 2) / 6 = 2 records even if the count says 5.
        if (hex.length >= 2) {
            byte[] dataStreamCount = new byte[] { hex[0], hex[1] };
            count = DataStreamUtil.byteArray2int(dataStreamCount);
            int maxCount = (hex.length - 2) / 6;
            if (count > maxCount) {
                count = maxCount;
            }
        }
        // Read cursor into hex, starting after the 2-byte count.
        int dataLongth = 2;

        EricLogUtil.d("DateStreamUtil ---------->parserValue 数据流个数:" + count);

        ArrayList<DataStreamArrayByte> alData = new ArrayList<DataStreamArrayByte>();

        for (int i = 0; i < count; i++) {
            DataStreamArrayByte mArrayByte = this.new DataStreamArrayByte();
            byte[] datastreamId = new byte[2];
            System.arraycopy(hex, dataLongth, datastreamId, 0, datastreamId.length);
            dataLongth += 2;
            mArrayByte.dataStreamID = datastreamId;
            mArrayByte.dataStreamVal = new byte[4];

            System.arraycopy(hex, dataLongth, mArrayByte.dataStreamVal, 0,
                    mArrayByte.dataStreamVal.length);
            dataLongth += 4;

            alData.add(mArrayByte);

        }

        EricLogUtil.d("DateStreamUtil -----------------> 数据流数量:" + alData.size());
        // Clears the stream flag and closes the singleton, so the timer thread stops and any
        // pending 60 s timeout is dropped.
        IS_PARSER_DATA_STREAM = false;
        close();

        return alData;
    }

    /**
     * 功能：解析数据流
     * 
     * @param data
     *            数据
     */

    public void parserDataStream(byte[] data) {
        String ggpName = "OUDS_EN.GGP";
        EricLogUtil.d("DateStreamUtil --------------> 超时了吗:" + isTimerOutDataStream);

        // 显示的数据
        ArrayList<DataStreamArrayByte> mRealArrayByte = parserValue(data);
        SearchId library = new SearchId();
        // The private directory obdfile holds the library file copied from raw resources.
        File data_str = context.getDir("obdfile", Context.MODE_PRIVATE);

        InputStream ggpInput = null;
        File ggpFile = null;

        try {
            // Only the exact code CN from getLanguage selects the Chinese file; HK and every other
            // language use the English one.
            if ("CN".equals(getLanguage())) {// 条件成立是中文
                ggpInput = context.getResources().openRawResource(R.raw.eobd2_cn);
                ggpFile = new File(data_str, "OUDS_CN.GGP");
                ggpName = "OUDS_CN.GGP";
            } else {
                ggpInput = context.getResources().openRawResource(R.raw.obd2_en);
                ggpFile = new File(data_str, "OUDS_EN.GGP");
            }

            // The copy happens only when the file is absent; an existing file is reused without
            // any comparison.
            if (!ggpFile.exists()) {
                FileOutputStream outputOBD = new FileOutputStream(ggpFile);
                boolean copied = false;

                try {
                    int len = -1;
                    byte[] buf = new byte[1024];

                    while ((len = ggpInput.read(buf)) != -1) {
                        outputOBD.write(buf, 0, len);
                    }
                    copied = true;
                } finally {
                    outputOBD.close();
                    // A failed copy deletes the partial file, so the next call copies again
                    // instead of opening a truncated library.
                    if (!copied) {
                        ggpFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ggpInput != null) {
                try {
                    ggpInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String path = data_str + "/" + ggpName;
        File ggp = new File(path);

        // A missing file is only logged; ggpOpen and the lookups below still run.
        if (!ggp.exists()) {
            EricLogUtil.e("DateStreamUtil ---------------> ODB 文件读取失败");
        }

        EricLogUtil.e("DateStreamUtil ---------------> open result:" + library.ggpOpen(path));

        ArrayList<DataStreamModel> list = new ArrayList<DataStreamModel>();
        String pid = "";

        for (int i = 0; i < mRealArrayByte.size(); i++) {
            DataStreamArrayByte dataStream = mRealArrayByte.get(i);
            EricLogUtil.e("DateStreamUtil ---------------> 数据流 1:"
                    + ByteHexHelper.bytesToHexString(dataStream.dataStreamVal));
            EricLogUtil.e("DateStreamUtil ---------------> 数据流Id:"
                    + ByteHexHelper.bytesToHexString(dataStream.dataStreamID));
            // pid is "P" followed by the hex of the two id bytes.
            pid = "P" + ByteHexHelper.bytesToHexString(dataStream.dataStreamID);

            int dataStreamID = dataStream.dataStreamID[0] & 0xFF;
            int dataStreamID_2 = dataStream.dataStreamID[1] & 0xFF;
            // Big-endian id used as the library key: bytes 0x01 0x0C give 1 * 256 + 12 = 268.
            int dataID_2 = (dataStreamID * 256) + dataStreamID_2;

            String valueA = DataStreamValueParser.parserDsValue(context, dataStream.dataStreamID,
                    dataStream.dataStreamVal);
            byte[] bytes = library.getTextFromLibReturnByte(dataID_2, 3);

            EricLogUtil.e("DateStreamUtil ---------------> 数据流16进制:"
                    + ByteHexHelper.bytesToHexString(bytes));

            String name = ByteHexHelper.byteToWord(bytes);

            EricLogUtil.e("DateStreamUtil ---------------> 数据流:" + name);
            EricLogUtil.e("DateStreamUtil ---------------> 数据流值:" + valueA);
            // Each model carries the pid, the library name and the value text from
            // DataStreamValueParser.
            list.add(new DataStreamModel(pid, name, valueA));// 有真实值
        }

        library.ggpClose();

        // The list, possibly empty, replaces the data-stream list held by DiagnoseServiceUtil; the
        // timeout handler makes the same call with an empty list.
        DiagnoseServiceUtil.getInstance(context).setDataStreamList(list);

    }

    // 获取真实语言
    public String getLanguage() {
        // When the app id constant equals that literal, CN is returned whatever the locale.
        if (Constant.MINIDIAG_APP_ID.equals("YOUR_MINIPLUS_APP_ID")) {
            return "CN";
        }
        String language = Locale.getDefault().getLanguage();

        // Non-Chinese locales return their bare language code, such as en or de; Chinese falls
        // through to the country check.
        if (language != null && !language.contains("zh")) {
            return language;
        }

        // Chinese outside country CN, such as zh_TW, reports HK.
        if (!Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
            return "HK";
        }

        return "CN";
    }

    /**
     * 功能：超时处理类
     * 
     */
    private class TimerOutHandler extends Handler {
        /**
         * Bound to the timer_out looper, so delayed messages run on that thread and not on the
         * caller's.
         */
        public TimerOutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case MSG_TIME_OUT_DATA_STREAM:// 数据流超时处理

                // On timeout, consumers receive an empty list through the same call that
                // parserDataStream makes with real data.
                isTimerOutDataStream = true;
                IS_PARSER_DATA_STREAM = false;
                EricLogUtil.e("DateStreamUtil ---------------> 数据流超时了.......");

                ArrayList<DataStreamModel> list2 = new ArrayList<DataStreamModel>();
                DiagnoseServiceUtil.getInstance(context).setDataStreamList(list2);
                break;

            case MSG_TIME_OUT_CONFIG:// 配置超时处理
                // Sends a frame with an empty payload: 55 AA F0 F8 00 01, then the counter and the
                // checksum.
                sendData(new byte[0]);

                break;

            }

        }
    }

    public byte[] int2byteArray(int i) {
        // Big-endian split: 300 gives {0x00, 0x00, 0x01, 0x2C}. sendData uses only indices 2 and
        // 3.
        byte[] result = new byte[4];
        result[0] = (byte) (i >>> 24);// 取最高8位放到0下标
        result[1] = (byte) (i >>> 16);// 取次高8位放到1下标
        result[2] = (byte) (i >>> 8); // 取次低8位放到2下标
        result[3] = (byte) (i); // 取最低8位放到3下标

        return result;
    }
}
