package com.mibevik.util;

import com.renvenix.golo3.tools.FileTool;

public class Common {
	
	public static int isMobile = 1;
	
	/**
	 * 替换字符串（按正则表达式匹配）
	 * @param oldtext 需要替换的字串
	 * @param newtext 替换字串
	 * @param source 源串
	 * @return 替换后的字符串，源串为null时返回空串
	 */
	public static String replace(String oldtext, String newtext, String source){
		if(source != null){
			// oldtext is a regular expression, so characters like "." or "(" need escaping. In
			// newtext, "$" and "\" are special to replaceAll.
			return source.replaceAll(oldtext, newtext);
		}else{
			return "";
		}
	}
	
	public static String getSdCardPath(){
		return FileTool.getSDRootPath()+"/";
	}

}
