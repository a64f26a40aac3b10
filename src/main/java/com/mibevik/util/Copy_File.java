/*
 * Recursive file helpers built on java.io.File. copy mirrors a file or tree into a target path,
 * and findAllSoFile walks a tree and appends every .so path to the shared static list. delectFile
 * removes a file or tree, deleting children before their directory.
 */
package com.mibevik.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 诊断软件文件的复制、查找与删除
 */
public class Copy_File {

	/** findAllSoFile 找到的 .so 文件的绝对路径 */
	public static ArrayList<String> list = new ArrayList<String>();

	/** 复制文件或目录（递归），成功返回 0，失败返回 -1 */
	public static int copy(String fromPath, String toPath) {
		File from = new File(fromPath);
		if (!from.exists()) {
			// A missing source is reported as -1 before anything is created.
			return -1;
		}
		try {
			copyFile(from, new File(toPath));
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			// A failure part-way leaves in place whatever was already copied.
			return -1;
		}
	}

	private static void copyFile(File from, File to) throws IOException {
		if (from.isDirectory()) {
			// An existing target directory is reused; only a failed mkdirs aborts with an
			// IOException.
			if (!to.exists() && !to.mkdirs()) {
				throw new IOException("mkdirs " + to);
			}
			File[] children = from.listFiles();
			if (children != null) {
				for (File child : children) {
					copyFile(child, new File(to, child.getName()));
				}
			}
			return;
		}
		File parent = to.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** 把目录下（递归）所有 .so 文件的路径加入 list */
	public static void findAllSoFile(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					findAllSoFile(child.getAbsolutePath());
				}
			}
		} else if (file.isFile() && file.getName().endsWith(".so")) {
			// Entries accumulate across calls; nothing in this class clears the list.
			list.add(file.getAbsolutePath());
		}
	}

	/** 删除文件或目录（递归） */
	public static void delectFile(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delectFile(child.getAbsolutePath());
				}
			}
		}
		// Runs after the children are removed, because File.delete does not remove a non-empty
		// directory.
		file.delete();
	}
}
