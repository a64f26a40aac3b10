/*
 * Estimates the remaining upload time from the average rate over every chunk reported so far. The
 * totals only grow and are never reset.
 */
package com.mibevik.expedition.BluetoothOrder;

/**
 * 升级传输速度统计，估算剩余时间
 */
public class StatisticHelper {

	private long totalBytes = 0;
	private long totalMillis = 0;
	private long restSeconds = 0;

	/**
	 * @param restBytes 剩余字节数
	 * @param sentBytes 本次发送的字节数
	 * @param startTime 本次开始时间(ms)
	 * @param endTime 本次结束时间(ms)
	 */
	public void calcResults(long restBytes, long sentBytes, long startTime, long endTime) {
		totalBytes += sentBytes;
		totalMillis += Math.max(0, endTime - startTime);
		if (totalBytes <= 0 || totalMillis <= 0) {
			restSeconds = 0;
			return;
		}
		double bytesPerMs = (double) totalBytes / totalMillis;
		// The rate is computed over all calls combined. For example, 10000 B in 2000 ms is 5 B/ms,
		// so 9,000,000 remaining bytes take 1800 s: 0 h, 30 min, 0 s.
		restSeconds = (long) Math.ceil(restBytes / bytesPerMs / 1000d);
	}

	public int getRestHours() {
		return (int) (restSeconds / 3600);
	}

	public int getRestMinutes() {
		return (int) ((restSeconds % 3600) / 60);
	}

	public int getRestSeconds() {
		return (int) (restSeconds % 60);
	}
}
