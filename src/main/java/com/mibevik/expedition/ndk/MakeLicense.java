package com.mibevik.expedition.ndk;

/**
 * 车型软件授权文件生成（native，库由 LoadlibSo / LICENSE 加载）
 */
public class MakeLicense {
	public native int autoMakeLicense(String zipPath, String licensePath);
}
