/*
 * Reads and writes files in the app's cache directory through one shared instance that keeps no
 * state of its own. getCacheDir picks and creates the directory on every call, and the other
 * methods build their paths on it: createFile for arbitrary files, saveBitmap for PNG images, and
 * saveObject with readObject for Java-serialized objects stored as key plus .obj.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用文件：缓存目录下的文件、图片保存与对象缓存
 */
public class FileManager {

	private static FileManager instance;

	public static synchronized FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
		}
		return instance;
	}

	/** 应用缓存根目录（外部存储不可用时为内部缓存目录） */
	public File getCacheDir() {
		Context context = ApplicationConfig.context;
		// The external cache is null when shared storage is unavailable, so the internal cache
		// directory is used instead.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 缓存目录下名为 name 的文件（不创建） */
	public File getFile(String name) {
		return new File(getCacheDir(), name);
	}

	public File getCacheFile(String name) {
		return getFile(name);
	}

	/**
	 * 在 dir 目录（绝对路径，或缓存目录下的相对路径）创建文件 name；name 已是绝对路径时直接创建它。
	 * 创建不了时抛出 FileNotFoundException（调用处只捕获这一种）。
	 */
	public File createFile(String name, String dir) throws FileNotFoundException {
		File f;
		if (name.startsWith(File.separator)) {
			f = new File(name);
		} else {
			// Name "a.txt" with dir "logs" gives <cache>/logs/a.txt, with dir "/data/x" gives
			// /data/x/a.txt, and with dir null gives <cache>/a.txt.
			File d = dir == null ? getCacheDir() : (dir.startsWith(File.separator) ? new File(dir) : new File(getCacheDir(), dir));
			f = new File(d, name);
		}
		File d = f.getParentFile();
		if (d != null && !d.exists()) {
			d.mkdirs();
		}
		try {
			// An existing file is returned unchanged, its content not truncated.
			if (!f.exists() && !f.createNewFile()) {
				throw new FileNotFoundException(f.getAbsolutePath());
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(f.getAbsolutePath() + ": " + e.getMessage());
		}
		return f;
	}

	/** 图片以 PNG 保存到缓存目录，返回文件路径 */
	public String saveBitmap(String name, Bitmap bitmap) throws IOException {
		// Characters such as \ / : * ? " < > | & = become underscores, so "a/b:c" is saved as
		// a_b_c.png, replacing any earlier file of that name.
		String safe = name.replaceAll("[\\\\/:*?\"<>|&=]", "_");
		File f = new File(getCacheDir(), safe + ".png");
		FileOutputStream out = new FileOutputStream(f);
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		return f.getAbsolutePath();
	}

	/** 对象序列化保存到缓存目录 */
	public boolean saveObject(String key, Serializable obj) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(getFile(key + ".obj")));
			out.writeObject(obj);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/** 读取 saveObject 保存的对象，没有时返回 null；读取失败时抛出 IOException */
	public Object readObject(String key) throws IOException {
		File f = getFile(key + ".obj");
		if (!f.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(f);
			in = new ObjectInputStream(fin);
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} finally {
			// Closing the ObjectInputStream also closes fin; fin is closed on its own only when
			// the ObjectInputStream could not be built.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			} else if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
