// Stand-in for the diagnosis library's text-library reader (native, part of the connector's diagnosis
// library, not available here). It reads the plain text library files this build ships
// (res/raw/obd2_en.ggp, res/raw/eobd2_cn.ggp, and the *.GGP files of a vehicle configuration):
// UTF-8 lines "<type> <id as 8 hex digits> <field>|<field>|...", '#' starts a comment.
package com.renvenix.dbs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks up texts by (id, type). A text is returned as its fields joined with 0x00 and ended
 * with 0x00; an id that is not in the library gives an empty array.
 */
public class SearchId {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private Map<String, byte[]> texts = new HashMap<String, byte[]>();

	/**
	 * @return 0 when the library was read, -1 when it cannot be read
	 */
	public int ggpOpen(String path) {
		texts.clear();
		if (path == null) {
			return -1;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), UTF8));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\s+", 3);
				if (parts.length < 3) {
					continue;
				}
				int type = Integer.parseInt(parts[0]);
				int id = (int) Long.parseLong(parts[1], 16);
				texts.put(key(id, type), encode(parts[2]));
			}
			return 0;
		} catch (IOException e) {
			return -1;
		} catch (NumberFormatException e) {
			return -1;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// closing a read-only file
				}
			}
		}
	}

	public byte[] getTextFromLibReturnByte(int id, int type) {
		byte[] text = texts.get(key(id, type));
		return text == null ? new byte[0] : text.clone();
	}

	public void ggpClose() {
		texts.clear();
	}

	private static String key(int id, int type) {
		return type + ":" + id;
	}

	private static byte[] encode(String fields) {
		String[] parts = fields.split("\\|", -1);
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			sb.append(p).append('\0');
		}
		return sb.toString().getBytes(UTF8);
	}
}
