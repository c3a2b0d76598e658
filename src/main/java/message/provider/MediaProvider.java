package message.provider;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.IOException;

/**
 * Files the chat makes on this phone.
 */
public class MediaProvider {

	/** A new picture file (name.jpg) in the user's picture folder, for the camera to write. */
	public static File createPictureFile(String name) throws IOException {
		File folder = new File(ApplicationConfig.SD_CARD_PATH + ApplicationConfig.ROOT + ApplicationConfig.getUserId()
				+ ApplicationConfig.PICTURE);
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("cannot make " + folder);
		}
		File file = new File(folder, name + ".jpg");
		file.createNewFile();
		return file;
	}
}
