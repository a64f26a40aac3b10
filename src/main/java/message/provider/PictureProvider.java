package message.provider;

import com.renvenix.golo3.tools.FileTool;

import java.io.File;

/**
 * Files of the pictures taken for chat and group backgrounds and group avatars.
 */
public class PictureProvider {

	private static File dir() {
		File dir = new File(FileTool.getUserid4NamePath("background"));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File createPictureFile(String name) {
		return new File(dir(), name + ".jpg");
	}

	public static File createFile(String name) {
		return createPictureFile(name);
	}

	public static File getPictureFile(String name) {
		return createPictureFile(name);
	}
}
