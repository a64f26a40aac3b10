/*
 * Loads six native libraries by name through System.loadLibrary, in a fixed order, and logs before
 * and after each attempt. Each load has its own try, so a library that fails to link is logged and
 * the rest are still tried. Failures are only logged, never rethrown, so the caller cannot tell
 * from this method which libraries loaded.
 */
package com.mibevik.expedition.ndk;

import com.mibevik.expedition.util.EricLogUtil;

public class LoadlibSo {

	public static void loadLibsNotDemoRemote() {
		try {
			EricLogUtil.e("LoadlibSo ---------> 加载 DIAG.");
			// The platform maps the name to a file, such as libDIAG.so on Linux or Android, and
			// searches the library path for it.
			System.loadLibrary("DIAG");
			EricLogUtil.e("LoadlibSo ---------> 加载 DIAG success.");
		} catch (UnsatisfiedLinkError e) {
			EricLogUtil.e("LoadlibSo ---------> 加载 DIAG 失败.");
		}
		try {
			EricLogUtil.e("LoadlibSo ---------> 加载 COMM_ABSTRACT_LAYER.");
			System.loadLibrary("COMM_ABSTRACT_LAYER");
			EricLogUtil.e("LoadlibSo ---------> 加载 COMM_ABSTRACT_LAYER success.");
		} catch (UnsatisfiedLinkError e) {
			EricLogUtil.e("LoadlibSo ---------> 加载 COMM_ABSTRACT_LAYER 失败.");
		}
		try {
			EricLogUtil.e("LoadlibSo ---------> 加载 DEVICEID.");
			System.loadLibrary("DEVICEID");
			EricLogUtil.e("LoadlibSo ---------> 加载 DEVICEID success.");
		} catch (UnsatisfiedLinkError e) {
			EricLogUtil.e("LoadlibSo ---------> 加载 DEVICEID 失败.");
		}

		try {
			EricLogUtil.e("LoadlibSo ---------> 加载 STD.");
			System.loadLibrary("STD");
			EricLogUtil.e("LoadlibSo ---------> 加载 STD success.");
		} catch (UnsatisfiedLinkError e) {
			EricLogUtil.e("LoadlibSo ---------> 加载 STD 失败.");
		}

		try {
			EricLogUtil.e("LoadlibSo ---------> 加载 SearchId.");
			System.loadLibrary("SearchId");
			EricLogUtil.e("LoadlibSo ---------> 加载 SearchId success.");
		} catch (UnsatisfiedLinkError e) {
			EricLogUtil.e("LoadlibSo ---------> 加载 SearchId 失败.");
		}
		try {
			// Last in the sequence; its failure, like the others, is only logged.
			EricLogUtil.e("LoadlibSo ---------> 加载 LICENSE.");
			System.loadLibrary("LICENSE");
			EricLogUtil.e("LoadlibSo ---------> 加载 LICENSE success.");
		} catch (UnsatisfiedLinkError e) {
			EricLogUtil.e("LoadlibSo ---------> 加载 LICENSE 失败.");
		}
	}

}
