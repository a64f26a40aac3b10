/*
 * Declares native hooks that give the diagnosis engine a callback path and communication state
 * codes.
 */
package com.mibevik.expedition.ndk;

/**
 * 诊断引擎的回调环境与通信状态（native，库由 LoadlibSo 加载）
 */
public class StdJni {
	public native int setCallbackEnv(String path);

	public native void setStateCode(int code);
}
