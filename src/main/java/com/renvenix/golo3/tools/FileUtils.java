/*
 * Writes an input stream to a file path, creating missing parent folders first and overwriting any
 * existing file.
 */
package com.renvenix.golo3.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 把输入流写入文件（上级目录不存在时创建，已有文件被覆盖），写完关闭输入流
	 *
	 * @param path 文件路径
	 * @param in 输入流
	 * @return 写好的文件
	 */
	public static File getFile4In(String path, InputStream in) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		// parent is null for a bare name such as "a.txt", which is then written relative to the
		// working directory.
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("can not create " + parent);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Both streams are closed in finally, so the caller's stream is closed even when a
			// read or write fails.
			out.close();
			in.close();
		}
		return file;
	}
}
