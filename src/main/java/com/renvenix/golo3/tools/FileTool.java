/*
 * Extracts zip archives into a directory, and builds File paths for chat attachments under the
 * logged-in user's folder. unZipFiles copies each entry through an 8 KB buffer, skips any entry
 * whose resolved path would leave the target, and calls the listener only once the whole loop has
 * finished and the archive is closed. The three public create methods share one private builder.
 * It makes the kind/room folder and returns a File for the name, but does not create the file
 * itself.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具
 */
public class FileTool {

	/**
	 * 解压完成的监听
	 */
	public interface UnZipFileListener {
		/**
		 * @param zipFilePath 压缩文件路径
		 * @param targetFilePath 解压到的目录
		 */
		void onUnZipFileFinish(String zipFilePath, String targetFilePath);
	}

	/**
	 * 把 zip 文件解压到 targetPath 目录 (目录不存在就创建), 解压成功后通知 listener。
	 * 解压失败时不通知。
	 */
	public static void unZipFiles(File zipFile, String targetPath, UnZipFileListener listener) {
		// The target is created up front because the canonical base taken inside the try is built
		// from it.
		File target = new File(targetPath);
		if (!target.exists()) {
			target.mkdirs();
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			// The trailing separator keeps a sibling from matching: with base "/data/out/", the
			// entry "../out2/a" resolves to "/data/out2/a", which does not start with the base and
			// is skipped.
			String base = target.getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(target, entry.getName());
				// 不解压到目标目录之外
				if (!out.getCanonicalPath().startsWith(base)) {
					continue;
				}
				// A directory entry only makes its folder. A file entry can come before its
				// directory entry, which is why the parent is made again below.
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} catch (IOException e) {
			// Any IOException stops extraction partway through. Files already written stay on
			// disk, and the return skips the listener.
			GoloLog.e("FileTool", "unZipFiles " + zipFile + ": " + e);
			return;
		} finally {
			// zip stays null when the ZipFile constructor itself failed.
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
		}
		if (listener != null) {
			listener.onUnZipFileFinish(zipFile.getAbsolutePath(), target.getAbsolutePath());
		}
	}

	private static FileTool instance;

	public static synchronized FileTool getInstance() {
		if (instance == null) {
			instance = new FileTool();
		}
		return instance;
	}

	/**
	 * 聊天文件: a new file named name in the folder of its kind and room, under the logged-in
	 * user's folder (sd card/renvenix/golo3/user id/kind/room). Throws when the folder cannot be
	 * made (no sd card).
	 */
	private File createFile(String kind, String name, String roomId) throws FileNotFoundException {
		// The parts are joined as given, so any separators must already be part of the config
		// values. Only the folder is made here, never the file.
		File folder = new File(ApplicationConfig.SD_CARD_PATH + ApplicationConfig.ROOT + ApplicationConfig.getUserId()
				+ kind + "/" + roomId);
		// The exists check comes first, because mkdirs returns false for a folder that is already
		// there.
		if (!folder.exists() && !folder.mkdirs()) {
			throw new FileNotFoundException(folder.getPath());
		}
		return new File(folder, name);
	}

	public File createFile(String name, String roomId) throws FileNotFoundException {
		return createFile(ApplicationConfig.FILE, name, roomId);
	}

	public File createVoiceFile(String name, String roomId) throws FileNotFoundException {
		return createFile(ApplicationConfig.VOICE, name, roomId);
	}

	public File createPictureFile(String name, String roomId) throws FileNotFoundException {
		// ".jpg" is appended to the name, so "123" becomes "123.jpg".
		return createFile(ApplicationConfig.PICTURE, name + ".jpg", roomId);
	}
}
