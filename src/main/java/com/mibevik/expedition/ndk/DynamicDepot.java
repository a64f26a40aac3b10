package com.mibevik.expedition.ndk;

/**
 * 诊断引擎主入口（native，库由 LoadlibSo 加载）
 */
public class DynamicDepot {
	public native int DiagnoseMain();
}
