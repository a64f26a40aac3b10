/*
 * Carries the transfer progress of upgrade files as plain mutable values. Every setter stores its
 * argument and returns the same object, so a caller can chain several settings in one expression,
 * and every getter returns what was last stored. Nothing is derived here: until set, the file is
 * null and every number is zero.
 */
package com.mibevik.expeditionphone;

import java.io.File;

/**
 * 升级文件的传输进度
 */
public class ProgressInfo {
	private File file;
	private int current;
	private int fileSum;
	private int totalBytes;
	private int sentBytes;
	/**
	 * Remaining time is stored already split into three parts; this class does no splitting or
	 * carrying between them.
	 */
	private int leftHours;
	private int leftMinites;
	private int leftSeconds;
	private int percent;

	public ProgressInfo setFile(File file) { this.file = file; return this; }
	public ProgressInfo setCurrent(int current) { this.current = current; return this; }
	public ProgressInfo setFileSum(int fileSum) { this.fileSum = fileSum; return this; }
	public ProgressInfo setTotalBytes(int totalBytes) { this.totalBytes = totalBytes; return this; }
	public ProgressInfo setSentBytes(int sentBytes) { this.sentBytes = sentBytes; return this; }
	public ProgressInfo setLeftHours(int leftHours) { this.leftHours = leftHours; return this; }
	public ProgressInfo setLeftMinites(int leftMinites) { this.leftMinites = leftMinites; return this; }
	public ProgressInfo setLeftSeconds(int leftSeconds) { this.leftSeconds = leftSeconds; return this; }
	public ProgressInfo setPercent(int percent) { this.percent = percent; return this; }

	public File getFile() { return file; }
	public int getCurrent() { return current; }
	public int getFileSum() { return fileSum; }
	public int getTotalBytes() { return totalBytes; }
	public int getSentBytes() { return sentBytes; }
	public int getLeftHours() { return leftHours; }
	public int getLeftMinites() { return leftMinites; }
	public int getLeftSeconds() { return leftSeconds; }
	public int getPercent() { return percent; }
}
