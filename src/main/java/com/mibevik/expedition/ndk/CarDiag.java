/*
 * Declares the native call that passes a mode buffer and its length into the diagnosis engine.
 */
package com.mibevik.expedition.ndk;

/**
 * 诊断引擎的模式设置（native，库由 LoadlibSo 加载）
 */
public class CarDiag {
	public static native int setDiagModeJNI(byte[] mode, int len);
}
