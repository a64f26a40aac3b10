package message.provider;

import com.renvenix.golo3.tools.FileTool;

import java.io.File;

/**
 * Files of the media the user takes for a chat (camera pictures).
 */
public class MediaProvider {

	/** A new picture file named name.jpg in the user's picture folder. */
	public static File createPictureFile(String name) {
		File dir = new File(FileTool.getUserid4NamePath("picture"));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name + ".jpg");
	}
}
