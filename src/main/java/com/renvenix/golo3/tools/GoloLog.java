/*
 * Wraps android.util.Log and System.out behind static switches. The three-argument methods log
 * with a Throwable whenever isPrintLog is set. The two-argument methods also need logLevel at or
 * below their own level and add the calling stack frame to the text. The one-argument forms use
 * the fixed tag "Golo3.0Client". startCal and Cal share the static curTime to log elapsed
 * milliseconds between calls.
 */
package com.renvenix.golo3.tools;

import android.util.Log;

public class GoloLog {


    /**
     * 是否显示打印调试信息
     */
    private static final boolean isPrintLog = true;

    /**
     * Levels run 0 to 4 from verbose to error; a two-argument method logs only when logLevel <=
     * its level.
     */
    private static final int Log_Level_verbose = 0;
    private static final int Log_Level_debug = 1;
    private static final int Log_Level_info = Log_Level_verbose + 2;
    private static final int Log_Level_warn = Log_Level_verbose + 3;
    private static final int Log_Level_error = Log_Level_verbose + 4;

    /**
     * At 5, logLevel is above all the levels 0 to 4, so as set the level-gated methods print
     * nothing; setting it to 2 would enable i, w and e but not v or d.
     */
    private static int logLevel = Log_Level_verbose + 5;

    public final static String TAG = "golo";


    private static final boolean print = true;
    private static final boolean Log_WITH_POSTION = true;
    private static final boolean Log_IN_FILE = false;
    private static final String LOG_TAG = "Golo3.0Client";
    private static final String LOG_FILE = "Golo3.0Client.log";

    /**
     * Writes to standard output rather than logcat, gated only by the print flag.
     */
    public static void print(String msg) {
        if (print)
            System.out.print(msg);
    }

    public static void println(String msg) {
        if (print) {
            System.out.println(msg);
        }
    }

    /**
     * These Throwable overloads check only isPrintLog and never logLevel, so they log at any level
     * setting.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (isPrintLog) {
            Log.i(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isPrintLog) {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isPrintLog) {
            Log.e(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isPrintLog) {
            Log.v(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isPrintLog) {
            Log.w(tag, msg, tr);
        }
    }

    public static void startCal() {
        curTime = System.currentTimeMillis();
    }

    /**
     * Logs the milliseconds since the last startCal or Cal and restarts the span, so successive
     * calls time successive steps: startCal at 1000 and Cal("load") at 1250 give "load cost: 250".
     * The message goes through w, so logLevel gates it.
     */
    public static void Cal(String str) {
        long newTime = System.currentTimeMillis();
        w(str + " cost: " + (newTime - curTime));
        curTime = newTime;
    }

    /**
     * Shared by startCal and Cal; it stays zero until startCal first runs.
     */
    private static long curTime;

    /**
     * VERBOSE级别日志输出
     * 打印详细信息
     *
     * @param message : 打印信息
     */
    public static void v(String message) {
        v(LOG_TAG, message);
    }

    /**
     * VERBOSE级别日志输出
     * 打印详细信息
     *
     * @param tag : 标签
     * @param message : 打印信息
     */
    public static void v(String tag, String message) {
        if (isPrintLog && logLevel <= Log_Level_verbose) {
            // Frame 0 of a new Throwable is this method, so frame 1 is its direct caller; when
            // reached through v(String), that caller is the one-argument overload itself.
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            String msg = message + "::" + "on--->" + stackTraceElements[1].toString();
            android.util.Log.v(tag, msg);
        }
    }

    /**
     * DEBUG级别日志输出
     * 调试信息
     *
     * @param message : 打印信息
     */
    public static void d(String message) {
        d(LOG_TAG, message);
    }

    /**
     * DEBUG级别日志输出
     * 调试信息
     *
     * @param tag : 标签
     * @param message : 打印信息
     */
    public static void d(String tag, String message) {
        if (isPrintLog && logLevel <= Log_Level_debug) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            // Here message and frame are joined by a bare "on", so "hi" from Foo.bar reads
            // "hionFoo.bar(Foo.java:10)"; v uses "::on--->" and e uses " on ".
            String msg = message + "on" + stackTraceElements[1].toString();
            android.util.Log.d(tag, msg);
        }
    }

    /**
     * INFOR级别日志输出
     * 打印重要信息，例为前后台切换，网络连接状态，程序启动信息
     *
     * @param message : 打印信息
     */
    public static void i(String message) {
        i(LOG_TAG, message);
    }

    /**
     * INFOR级别日志输出
     * 打印重要信息，例为前后台切换，网络连接状态，程序启动信息
     *
     * @param tag : 标签
     * @param message : 打印信息
     */
    public static void i(String tag, String message) {
        if (isPrintLog && logLevel <= Log_Level_info) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            String msg = message + "on" + stackTraceElements[1].toString();
            android.util.Log.i(tag, msg);
        }
    }

    /**
     * WARN级别日志输出
     * 程序运行可重试的错误，例如网络连接错误，用户输入错误。
     * 警报用户修正输入，防止犯错，程序继续运行
     *
     * @param message : 打印信息
     */
    public static void w(String message) {
        w(LOG_TAG, message);
    }

    /**
     * WARN级别日志输出
     * 程序运行可重试的错误，例如网络连接错误，用户输入错误。
     * 警报用户修正输入，防止犯错，程序继续运行
     *
     * @param tag : 标签
     * @param message : 打印信息
     */
    public static void w(String tag, String message) {
        if (isPrintLog && logLevel <= Log_Level_warn) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            String msg = message + "on" + stackTraceElements[1].toString();
            android.util.Log.w(tag, msg);
        }
    }

    /**
     * ERROR级别日志输出
     * 严重错误，例如程序不能启动，代码错误
     *
     * @param message : 打印信息
     */
    public static void e(String message) {
        e(LOG_TAG, message);
    }

    /**
     * ERROR级别日志输出
     * 严重错误，例如程序不能启动，代码错误
     *
     * @param tag : 标签
     * @param message : 打印信息
     */
    public static void e(String tag, String message) {
        if (isPrintLog && logLevel <= Log_Level_error) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            String msg = message + " on " + stackTraceElements[1].toString();
            if (msg != null) {
                android.util.Log.e(tag, msg);
            } else {
                android.util.Log.e(LOG_TAG, "info null");
            }
        }
    }

    public static void e(String prefix, Exception exception) {
        // A null exception becomes the text "null", e.g. prefix "save" gives "save: null"; the
        // text is logged through e(String) under the fixed tag.
        String str = null == exception ? prefix + ": null" : prefix + ": " + exception.toString();
        e(str);
    }

    public static void ii(String tag, String content) {
        // Forwards to the level-gated i(tag, message).
        i(tag, content);
    }

}
