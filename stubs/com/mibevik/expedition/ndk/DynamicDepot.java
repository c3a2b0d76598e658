// Stand-in for the connector's native diagnosis library (com.mibevik.expedition.ndk): the
// diagnosis run itself. Written from how the app calls it: it talks to the connector through
// CToJava.WriteAndRead2701 and hands its pages (103 progress, 104 result) to CToJava.getProtData.
package com.mibevik.expedition.ndk;

import com.mibevik.expedition.cto.CToJava;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs one diagnosis in the mode set through CarDiag:
 * <ul>
 * <li>checks (0x2A 0x03 fast: the OBD system; 0x2A 0x05 scope: engine 1, safety 2, body 3, engine+safety
 * 4, engine+body 5, safety+body 6, all 7) read the fault codes (request 0x01) and the data streams
 * (request 0x03) and send a 104 page with section 0x01 (faults) and section 0x03 (streams);</li>
 * <li>clears (0x2A 0x08 n types..., 0x2A 0x09 OBD, 0x2A 0x09 0xFF all) send request 0x02 with the
 * system types and a 104 page with section 0x02 (the systems with each fault's clear result).</li>
 * </ul>
 * Connector replies: faults/clears = system count(2) + [id(4) type(1) fault count(2) + [id(4)
 * state(4) result(1) text length(1) text]]; streams = system count(2) + [id(4) count(2) + [id(4)
 * value length(2) value]]. A failed exchange is reported with CToJava.notifyError(1011).
 */
public class DynamicDepot {
	public static final int ERROR_COMMAND_FAIL = 1011;
	private static final int WAIT = 5000;
	private static final byte[] OBD_SYSTEM = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
	private static final int[] ENGINE = { 1, 2, 3, 4, 5, 7, 15 };
	private static final int[] SAFETY = { 6, 8, 11, 12, 13, 18 };

	private int pageId = 0;

	public void DiagnoseMain() {
		byte[] mode = CarDiag.mode();
		if (!LoadlibSo.loaded() || mode.length < 2 || mode[0] != 0x2A) {
			CToJava.notifyError(ERROR_COMMAND_FAIL);
			return;
		}
		progress(5);
		int op = mode[1];
		if (op == 0x03 || op == 0x05) {
			int scope = op == 0x03 ? 0 : (mode.length > 2 ? mode[2] : 7);
			byte[] faults = request(new byte[] { 0x01 });
			if (faults == null) {
				return;
			}
			progress(40);
			byte[] streams = request(new byte[] { 0x03 });
			if (streams == null) {
				return;
			}
			progress(80);
			Set<String> systems = new HashSet<String>();
			byte[] keptFaults = filterFaults(faults, scope, systems);
			byte[] keptStreams = filterStreams(streams, systems);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			section(data, 0x01, keptFaults);
			section(data, 0x03, keptStreams);
			progress(95);
			CToJava.getProtData(page(104, data.toByteArray()));
		} else if (op == 0x08 || op == 0x09) {
			byte[] req;
			if (op == 0x08) {
				int n = mode.length > 2 ? mode[2] & 0xFF : 0;
				req = new byte[2 + n];
				req[1] = (byte) n;
				System.arraycopy(mode, 3, req, 2, Math.min(n, mode.length - 3));
			} else if (mode.length > 2 && mode[2] == (byte) 0xFF) {
				req = new byte[] { 0, (byte) 0xFF };
			} else {
				req = new byte[] { 0, 1, 0 };
			}
			req[0] = 0x02;
			progress(20);
			byte[] result = request(req);
			if (result == null) {
				return;
			}
			progress(90);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			section(data, 0x02, result);
			CToJava.getProtData(page(104, data.toByteArray()));
		} else {
			CToJava.notifyError(ERROR_COMMAND_FAIL);
		}
	}

	/** One exchange with the connector; null (after reporting the error) when it failed. */
	private byte[] request(byte[] req) {
		byte[] reply = CToJava.WriteAndRead2701(req, req.length, new byte[1024], 1024, WAIT);
		if (reply == null || reply.length == 0 || StdJni.stateCode() != 0) {
			CToJava.notifyError(ERROR_COMMAND_FAIL);
			return null;
		}
		return reply;
	}

	private void progress(int value) {
		byte[] text = "diagnosing".getBytes();
		byte[] data = new byte[2 + text.length + 1];
		data[0] = (byte) (value >> 8);
		data[1] = (byte) value;
		System.arraycopy(text, 0, data, 2, text.length);
		CToJava.getProtData(page(103, data));
	}

	private byte[] page(int type, byte[] data) {
		pageId++;
		byte[] p = new byte[6 + data.length];
		p[0] = (byte) (type >> 8);
		p[1] = (byte) type;
		p[2] = (byte) (pageId >> 8);
		p[3] = (byte) pageId;
		p[4] = (byte) (data.length >> 8);
		p[5] = (byte) data.length;
		System.arraycopy(data, 0, p, 6, data.length);
		return p;
	}

	private static void section(ByteArrayOutputStream out, int function, byte[] content) {
		out.write(function);
		out.write(content.length >> 8);
		out.write(content.length);
		out.write(content, 0, content.length);
	}

	private static boolean in(int v, int[] set) {
		for (int s : set) {
			if (s == v) {
				return true;
			}
		}
		return false;
	}

	/** Whether a system belongs to the check's scope; the OBD system counts as engine. */
	private static boolean inScope(byte[] id, int type, int scope) {
		boolean obd = java.util.Arrays.equals(id, OBD_SYSTEM);
		if (scope == 0) {
			return obd;
		}
		boolean engine = obd || in(type, ENGINE);
		boolean safety = !obd && in(type, SAFETY);
		boolean body = !engine && !safety;
		switch (scope) {
		case 1:
			return engine;
		case 2:
			return safety;
		case 3:
			return body;
		case 4:
			return engine || safety;
		case 5:
			return engine || body;
		case 6:
			return safety || body;
		default:
			return true;
		}
	}

	private static int u16(byte[] b, int pos) {
		return ((b[pos] & 0xFF) << 8) | (b[pos + 1] & 0xFF);
	}

	/** Keeps the systems in scope and records their ids. */
	private static byte[] filterFaults(byte[] faults, int scope, Set<String> kept) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = u16(faults, 0);
		int pos = 2;
		int keptCount = 0;
		for (int i = 0; i < count; i++) {
			int start = pos;
			byte[] id = new byte[4];
			System.arraycopy(faults, pos, id, 0, 4);
			int type = faults[pos + 4] & 0xFF;
			int n = u16(faults, pos + 5);
			pos += 7;
			for (int j = 0; j < n; j++) {
				pos += 9;
				pos += 1 + (faults[pos] & 0xFF);
			}
			if (inScope(id, type, scope)) {
				out.write(faults, start, pos - start);
				kept.add(java.util.Arrays.toString(id));
				keptCount++;
			}
		}
		byte[] body = out.toByteArray();
		byte[] result = new byte[2 + body.length];
		result[0] = (byte) (keptCount >> 8);
		result[1] = (byte) keptCount;
		System.arraycopy(body, 0, result, 2, body.length);
		return result;
	}

	/** Keeps the streams of the systems that were kept. */
	private static byte[] filterStreams(byte[] streams, Set<String> systems) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = u16(streams, 0);
		int pos = 2;
		int keptCount = 0;
		for (int i = 0; i < count; i++) {
			int start = pos;
			byte[] id = new byte[4];
			System.arraycopy(streams, pos, id, 0, 4);
			int n = u16(streams, pos + 4);
			pos += 6;
			for (int j = 0; j < n; j++) {
				pos += 4;
				pos += 2 + u16(streams, pos);
			}
			if (systems.contains(java.util.Arrays.toString(id))) {
				out.write(streams, start, pos - start);
				keptCount++;
			}
		}
		byte[] body = out.toByteArray();
		byte[] result = new byte[2 + body.length];
		result[0] = (byte) (keptCount >> 8);
		result[1] = (byte) keptCount;
		System.arraycopy(body, 0, result, 2, body.length);
		return result;
	}
}
