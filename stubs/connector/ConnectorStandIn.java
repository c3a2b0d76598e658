// Stand-in for the car's connector box (a device): its diagnosis socket (the Bluetooth/Wi-Fi link
// the app's BluetoothChatService opens), its Wi-Fi JSON-RPC API (ObdApiManage) and its UDP
// announcement (SocketUDP). A plain local program for runs and tests; not part of the app.
package connector;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The car and its connector are described by a JSON data file (see stubs/connector/car.json):
 * serial number, firmware (DPU) version, ignition, the car's systems with their fault codes, data
 * streams and OBD PID values, the box's Wi-Fi and admin account. Clearing fault codes removes them
 * (except those marked "permanent"), a firmware upload changes the version; nothing is written back.
 * <p>
 * Diagnosis socket frames: 55 AA F0 F8 (from the app) / 55 AA F8 F0 (replies), length(2) =
 * counter + content, counter(1), content, XOR checksum from the third byte. The reply to command
 * word XX YY is (XX|0x40) YY with the same counter. A 4G box over Wi-Fi speaks the same frames as
 * lines of hex text. Commands answered: 2109 set mode (status 00, or 01 with the ignition off),
 * 2111 OBD PIDs, 2F03 stream configuration, 2701 diagnosis library requests (01 read faults, 02 clear
 * the listed system types, 03 read streams), 2114 run mode, 2505 boot mode, 2502/2503 upgrade
 * handshake, 2401/2403/2404 firmware file name, chunks and MD5, 2105 firmware version.
 * </p>
 */
public final class ConnectorStandIn {
	private final JSONObject car;
	private ServerSocket diagServer;
	private HttpServer httpServer;
	private DatagramSocket udpSocket;
	private final List<Socket> clients = new ArrayList<>();
	private volatile boolean running;
	/** Firmware upload in progress. */
	private ByteArrayOutputStream upload;
	private String uploadName = "";
	private byte[] upgradeKey;
	private boolean bootMode;
	private String apikey;
	/** The app's UDP listening port, where the box also announces its address. */
	private volatile int announcePort;
	/** Frames received, as hex text, in order. */
	private final List<String> received = new ArrayList<>();

	public ConnectorStandIn(String dataFile) throws IOException {
		car = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
	}

	public synchronized JSONObject car() {
		return car;
	}

	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	/**
	 * Starts listening on 127.0.0.1: the diagnosis socket, the JSON-RPC HTTP port and the UDP port;
	 * 0 takes a free port. Returns the three ports.
	 */
	public synchronized int[] start(int diagPort, int httpPort, int udpPort) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		running = true;
		diagServer = new ServerSocket(diagPort, 5, loopback);
		Thread accept = new Thread(this::acceptLoop, "connector-accept");
		accept.setDaemon(true);
		accept.start();
		httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		httpServer.createContext("/", this::handleHttp);
		httpServer.start();
		udpSocket = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
		Thread udp = new Thread(this::udpLoop, "connector-udp");
		udp.setDaemon(true);
		udp.start();
		return new int[] { diagServer.getLocalPort(), httpServer.getAddress().getPort(), udpSocket.getLocalPort() };
	}

	public void setAnnouncePort(int port) {
		announcePort = port;
	}

	public synchronized void stop() {
		running = false;
		try {
			if (diagServer != null) {
				diagServer.close();
			}
			for (Socket s : clients) {
				s.close();
			}
		} catch (IOException e) {
			// closing
		}
		clients.clear();
		if (httpServer != null) {
			httpServer.stop(0);
		}
		if (udpSocket != null) {
			udpSocket.close();
		}
	}

	// ---- diagnosis socket ----

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = diagServer.accept();
				synchronized (this) {
					clients.add(s);
				}
				Thread t = new Thread(() -> serve(s), "connector-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			int first = in.read();
			boolean text = first == '5';
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b = first;
			List<Byte> buffer = new ArrayList<>();
			while (b >= 0) {
				if (text) {
					if (b == '\n') {
						byte[] frame = hex(new String(line.toByteArray(), StandardCharsets.US_ASCII).trim());
						line.reset();
						if (frame != null) {
							reply(out, frame, true);
						}
					} else {
						line.write(b);
					}
				} else {
					buffer.add((byte) b);
					byte[] frame = takeFrame(buffer);
					if (frame != null) {
						reply(out, frame, false);
					}
				}
				b = in.read();
			}
		} catch (IOException e) {
			// the app closed the link
		}
	}

	/** A whole frame from the front of the buffer, or null while incomplete. */
	private static byte[] takeFrame(List<Byte> buffer) {
		while (buffer.size() >= 2 && !(buffer.get(0) == 0x55 && buffer.get(1) == (byte) 0xAA)) {
			buffer.remove(0);
		}
		if (buffer.size() < 6) {
			return null;
		}
		int length = ((buffer.get(4) & 0xFF) << 8) | (buffer.get(5) & 0xFF);
		int total = 6 + length + 1;
		if (buffer.size() < total) {
			return null;
		}
		byte[] frame = new byte[total];
		for (int i = 0; i < total; i++) {
			frame[i] = buffer.remove(0);
		}
		return frame;
	}

	private void reply(OutputStream out, byte[] frame, boolean text) throws IOException {
		byte[] content = new byte[frame.length - 8];
		System.arraycopy(frame, 7, content, 0, content.length);
		byte[] answer;
		synchronized (this) {
			received.add(hexText(frame));
			answer = answer(content);
		}
		if (answer == null) {
			return;
		}
		byte[] r = frame(frame[6], answer);
		synchronized (out) {
			out.write(text ? (hexText(r) + "\r\n").getBytes(StandardCharsets.US_ASCII) : r);
			out.flush();
		}
	}

	private static byte[] frame(byte counter, byte[] content) {
		byte[] b = new byte[7 + content.length + 1];
		b[0] = 0x55;
		b[1] = (byte) 0xAA;
		b[2] = (byte) 0xF8;
		b[3] = (byte) 0xF0;
		int length = content.length + 1;
		b[4] = (byte) (length >> 8);
		b[5] = (byte) length;
		b[6] = counter;
		System.arraycopy(content, 0, b, 7, content.length);
		byte x = 0;
		for (int i = 2; i < b.length - 1; i++) {
			x ^= b[i];
		}
		b[b.length - 1] = x;
		return b;
	}

	/** The reply content to a command, or null for none. */
	private byte[] answer(byte[] c) {
		if (c.length < 2) {
			return null;
		}
		int cmd = ((c[0] & 0xFF) << 8) | (c[1] & 0xFF);
		byte[] args = new byte[c.length - 2];
		System.arraycopy(c, 2, args, 0, args.length);
		switch (cmd) {
		case 0x2109:
			return reply(cmd, car.getBooleanValue("ignition") ? 0x00 : 0x01);
		case 0x2111:
			return reply(cmd, pids());
		case 0x2F03:
			car.put("config_id", hexText(args));
			return reply(cmd, 0x00);
		case 0x2701:
			return reply(cmd, diag(args));
		case 0x2114:
			return reply(cmd, bootMode ? 0x00 : 0x01);
		case 0x2505:
			bootMode = true;
			return reply(cmd, 0x00);
		case 0x2502:
			upgradeKey = new byte[4];
			new Random().nextBytes(upgradeKey);
			return reply(cmd, upgradeKey);
		case 0x2503:
			return reply(cmd, upgradeKey != null && java.util.Arrays.equals(upgradeKey, args) ? 0x00 : 0x01);
		case 0x2401:
			return reply(cmd, startUpload(args));
		case 0x2403:
			return reply(cmd, chunk(args));
		case 0x2404:
			return reply(cmd, finishUpload(args));
		case 0x2105:
			return reply(cmd, text(car.getString("dpu_version")));
		default:
			return reply(cmd, 0xFF);
		}
	}

	private static byte[] reply(int cmd, int status) {
		return reply(cmd, new byte[] { (byte) status });
	}

	private static byte[] reply(int cmd, byte[] data) {
		byte[] r = new byte[2 + data.length];
		r[0] = (byte) ((cmd >> 8) | 0x40);
		r[1] = (byte) cmd;
		System.arraycopy(data, 0, r, 2, data.length);
		return r;
	}

	private static byte[] text(String s) {
		byte[] t = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
		byte[] r = new byte[t.length + 1];
		System.arraycopy(t, 0, r, 0, t.length);
		return r;
	}

	/** OBD PIDs: count(2) + [01 pid, value(4)]. */
	private byte[] pids() {
		JSONArray list = car.getJSONArray("pids");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int n = list == null ? 0 : list.size();
		u16(out, n);
		for (int i = 0; i < n; i++) {
			JSONObject p = list.getJSONObject(i);
			out.write(0x01);
			out.write(Integer.parseInt(p.getString("pid"), 16));
			out.write(hex(p.getString("value")), 0, 4);
		}
		return out.toByteArray();
	}

	/** Diagnosis library request: 01 faults, 02 n types... clear, 03 streams. */
	private byte[] diag(byte[] req) {
		if (req.length == 0 || !car.getBooleanValue("ignition")) {
			return new byte[0];
		}
		switch (req[0]) {
		case 0x01:
			return systems(false);
		case 0x02:
			return clear(req);
		case 0x03:
			return streams();
		default:
			return new byte[0];
		}
	}

	private JSONArray systemList() {
		JSONArray list = car.getJSONArray("systems");
		return list == null ? new JSONArray() : list;
	}

	/** Systems with their faults; after a clear, the cleared systems with each fault's result (01 kept). */
	private byte[] systems(boolean cleared) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JSONArray list = systemList();
		List<JSONObject> chosen = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			JSONObject sys = list.getJSONObject(i);
			if (!cleared || sys.containsKey("_cleared")) {
				chosen.add(sys);
			}
		}
		u16(out, chosen.size());
		for (JSONObject sys : chosen) {
			out.write(hex(sys.getString("id")), 0, 4);
			out.write(sys.getIntValue("type"));
			JSONArray faults = cleared ? sys.getJSONArray("_cleared") : sys.getJSONArray("faults");
			int n = faults == null ? 0 : faults.size();
			u16(out, n);
			for (int j = 0; j < n; j++) {
				JSONObject f = faults.getJSONObject(j);
				out.write(hex(f.getString("id")), 0, 4);
				out.write(hex(f.getString("state")), 0, 4);
				out.write(cleared && f.getBooleanValue("permanent") ? 0x01 : 0x00);
				byte[] code = f.getString("code").getBytes(StandardCharsets.UTF_8);
				out.write(code.length);
				out.write(code, 0, code.length);
			}
		}
		for (JSONObject sys : chosen) {
			sys.remove("_cleared");
		}
		return out.toByteArray();
	}

	/** Clears the faults of the listed system types (0 is the OBD system, FF all). */
	private byte[] clear(byte[] req) {
		int n = req.length > 1 ? req[1] & 0xFF : 0;
		List<Integer> types = new ArrayList<>();
		for (int i = 0; i < n && 2 + i < req.length; i++) {
			types.add(req[2 + i] & 0xFF);
		}
		JSONArray list = systemList();
		for (int i = 0; i < list.size(); i++) {
			JSONObject sys = list.getJSONObject(i);
			if (n != 0xFF && !types.contains(sys.getIntValue("type"))) {
				continue;
			}
			JSONArray faults = sys.getJSONArray("faults");
			JSONArray before = faults == null ? new JSONArray() : (JSONArray) faults.clone();
			JSONArray left = new JSONArray();
			for (int j = 0; j < before.size(); j++) {
				if (before.getJSONObject(j).getBooleanValue("permanent")) {
					left.add(before.get(j));
				}
			}
			sys.put("faults", left);
			sys.put("_cleared", before);
		}
		return systems(true);
	}

	/** Streams: system count(2) + [id(4) count(2) + [id(4) length(2) value]]. */
	private byte[] streams() {
		JSONArray list = car.getJSONArray("streams");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int n = list == null ? 0 : list.size();
		u16(out, n);
		for (int i = 0; i < n; i++) {
			JSONObject sys = list.getJSONObject(i);
			out.write(hex(sys.getString("system")), 0, 4);
			JSONArray items = sys.getJSONArray("items");
			u16(out, items.size());
			for (int j = 0; j < items.size(); j++) {
				JSONObject item = items.getJSONObject(j);
				out.write(hex(item.getString("id")), 0, 4);
				byte[] value = item.getString("value").getBytes(StandardCharsets.UTF_8);
				u16(out, value.length);
				out.write(value, 0, value.length);
			}
		}
		return out.toByteArray();
	}

	private int startUpload(byte[] args) {
		int end = 0;
		while (end < args.length && args[end] != 0) {
			end++;
		}
		uploadName = new String(args, 0, end, StandardCharsets.UTF_8);
		upload = new ByteArrayOutputStream();
		return 0x00;
	}

	private int chunk(byte[] args) {
		if (upload == null || args.length < 6) {
			return 0x01;
		}
		int offset = ((args[0] & 0xFF) << 24) | ((args[1] & 0xFF) << 16) | ((args[2] & 0xFF) << 8) | (args[3] & 0xFF);
		int length = ((args[4] & 0xFF) << 8) | (args[5] & 0xFF);
		if (offset != upload.size() || args.length < 6 + length) {
			return 0x01;
		}
		upload.write(args, 6, length);
		return 0x00;
	}

	/** Checks the MD5; a good file becomes the firmware, its version taken from the file name. */
	private int finishUpload(byte[] args) {
		if (upload == null) {
			return 0x01;
		}
		int end = 0;
		while (end < args.length && args[end] != 0) {
			end++;
		}
		String md5 = new String(args, 0, end, StandardCharsets.US_ASCII);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(upload.toByteArray());
			if (!hexText(digest).equalsIgnoreCase(md5)) {
				return 0x01;
			}
		} catch (Exception e) {
			return 0x01;
		}
		Matcher m = Pattern.compile("V\\d+(\\.\\d+)+").matcher(uploadName);
		if (m.find()) {
			car.put("dpu_version", m.group());
		}
		upload = null;
		bootMode = false;
		return 0x00;
	}

	private static void u16(ByteArrayOutputStream out, int v) {
		out.write(v >> 8);
		out.write(v);
	}

	private static byte[] hex(String s) {
		if (s == null) {
			return null;
		}
		s = s.replaceAll("\\s", "");
		if (s.length() == 0 || s.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hexText(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	// ---- Wi-Fi JSON-RPC (/json-rpc/admin/login, /admin/logout, /wifi/set, /wifi/status, /status) ----

	private void handleHttp(HttpExchange exchange) throws IOException {
		JSONObject answer = new JSONObject(true);
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			String key = null;
			if (query != null) {
				for (String pair : query.split("&")) {
					if (pair.startsWith("apikey=")) {
						key = pair.substring(7);
					}
				}
			}
			byte[] body = readAll(exchange.getRequestBody());
			JSONObject req = body.length > 0 ? JSON.parseObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
			JSONObject result = null;
			int code = 0;
			synchronized (this) {
				JSONObject admin = car.getJSONObject("admin");
				if (path.endsWith("/admin/login")) {
					if (admin != null && admin.getString("username").equals(req.getString("username"))
							&& admin.getString("password").equals(req.getString("password"))) {
						apikey = Long.toHexString(new Random().nextLong());
						result = new JSONObject();
						result.put("apikey", apikey);
					} else {
						code = 20101;
					}
				} else if (path.endsWith("/status") && !path.endsWith("/wifi/status")) {
					result = new JSONObject();
					result.put("ssid", car.getString("ssid"));
					result.put("sn", car.getString("serial_no"));
					result.put("model", car.getString("model"));
				} else if (apikey == null || !apikey.equals(key)) {
					code = 10005;
				} else if (path.endsWith("/admin/logout")) {
					apikey = null;
				} else if (path.endsWith("/wifi/set")) {
					car.put("ssid", req.getString("ssid"));
					car.put("wifi_password", new String(Base64.getDecoder().decode(req.getString("password")), StandardCharsets.UTF_8));
				} else if (path.endsWith("/wifi/status")) {
					result = new JSONObject();
					result.put("ssid", car.getString("ssid"));
					result.put("password", Base64.getEncoder().encodeToString(
							car.getString("wifi_password").getBytes(StandardCharsets.UTF_8)));
				} else {
					code = 10002;
				}
			}
			answer.put("errorCode", String.valueOf(code));
			answer.put("errorDesc", code == 0 ? "" : "error " + code);
			if (result != null) {
				answer.put("result", result);
			}
		} catch (RuntimeException e) {
			answer.put("errorCode", "10003");
			answer.put("errorDesc", String.valueOf(e));
		}
		byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ---- UDP: any datagram is answered with the box's address, to its sender and the app's port ----

	private void udpLoop() {
		byte[] buf = new byte[100];
		while (running) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udpSocket.receive(p);
				byte[] ip = udpSocket.getLocalAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII);
				udpSocket.send(new DatagramPacket(ip, ip.length, p.getSocketAddress()));
				if (announcePort > 0) {
					udpSocket.send(new DatagramPacket(ip, ip.length, p.getAddress(), announcePort));
				}
			} catch (SocketException e) {
				return;
			} catch (IOException e) {
				// next datagram
			}
		}
	}

	// ---- command line ----

	/**
	 * Arguments: [diag port [http port [udp port [data file]]]]; by default the ports of
	 * app_six.properties (18091, 18092, 18093, the app listening on 18094) and stubs/connector/car.json.
	 */
	public static void main(String[] args) throws Exception {
		int diag = args.length > 0 ? Integer.parseInt(args[0]) : 18091;
		int http = args.length > 1 ? Integer.parseInt(args[1]) : 18092;
		int udp = args.length > 2 ? Integer.parseInt(args[2]) : 18093;
		String file = args.length > 3 ? args[3] : "stubs/connector/car.json";
		ConnectorStandIn box = new ConnectorStandIn(file);
		box.setAnnouncePort(18094);
		int[] ports = box.start(diag, http, udp);
		System.out.println("connector stand-in on 127.0.0.1 diag " + ports[0] + " http " + ports[1] + " udp " + ports[2]);
		new CountDownLatch(1).await();
	}
}
