package com.renvenix.mycar.jni;

/**
 * 数据流记录文件（.x431）的读写（native；没有加载它的库时调用会抛 UnsatisfiedLinkError）
 */
public class JniX431FileTest {
	/** 初始化，返回句柄 */
	public native int init();

	/** 创建记录文件，返回文件 Id（大于 0 为成功） */
	public native int creatFile(String fileName, String language, String version, String serialNo, int handle);

	/** 新建一组记录，返回组 Id */
	public native int writeNewGroup(int fileId, String softPackageId, String date);

	/** 该组的列数 */
	public native int readGroupItemColCount(int group);

	/** 该组的记录条数 */
	public native int readGroupItemCount(int group);

	/** 结束该组并关闭文件 */
	public native int writeEndCloseFile(int group, String date, int fileId, int handle, String fileName);
}
