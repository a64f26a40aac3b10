/*
 * Keeps one process-wide window display style that callers set and read back.
 */
package com.mibevik.expeditionphone;

public class WindowDisplayPreferenceUtil{
    private static String windowDisplayStyle;
    public static final String FULL_SCREEN = "fullScreen";//全屏模式
    public static final String NORMAL_SCREEN = "normalScreen";//正常模式
    public static final String MINIMIZE_SCREEN = "minimizeScreen";//悬浮模式
    
    /**
     * Accepts any string, not only the three constants; the getter returns null before the first
     * call.
     */
    public static void setWindowDisplayStyle(String style){
    	windowDisplayStyle = style;
    }
    
    public static String getWindowDisplayStyle(){
    	return windowDisplayStyle;
    }
    
}
